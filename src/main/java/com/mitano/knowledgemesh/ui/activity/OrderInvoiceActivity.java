/*
 * Shows two contact panels, each with a remote image and a tappable phone number, and picks the
 * screen title from the boolean Flag extra. initView binds the views and registers both phone
 * views for clicks. initData sets the title and starts both image loads. onClick maps the tapped
 * view to its number and hands it to the system dialer.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.mitano.knowledgemesh.R;

import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.other.ImageLoader;
import com.mitano.base.KeyboardUtils;

public class OrderInvoiceActivity extends BaseActivity {

    public LinearLayout bookContainer;

    public ImageView bookCode;
    public LinearLayout invoiceContainer;
    public ImageView invoiceCode;
    public TextView bookPhone;
    public TextView invoicePhone;

    @Override
    public int getLayoutId() {
        return R.layout.order_invoice_activity;
    }

    @Override
    public void initView() {
        bookContainer = findViewById(R.id.book);
        bookCode = findViewById(R.id.book_code);
        invoiceContainer = findViewById(R.id.invoice);
        invoiceCode = findViewById(R.id.invoice_code);
        bookPhone = findViewById(R.id.book_phone);
        invoicePhone = findViewById(R.id.invoice_phone);

        setOnClickListener(bookPhone, invoicePhone);
    }

    @Override
    public void initData() {
        // A missing Flag extra defaults to true, which gives the after-sales title; false gives
        // the invoice-request title. Both branches show both panels.
        if (getIntent().getBooleanExtra("Flag", true)) {
            bookContainer.setVisibility(View.VISIBLE);
            invoiceContainer.setVisibility(View.VISIBLE);
            setTitle("退换/售后");
        } else {
            bookContainer.setVisibility(View.VISIBLE);
            invoiceContainer.setVisibility(View.VISIBLE);
            setTitle("申请开票");
        }

        // Each load uses the error drawable both while loading and on failure, skips the fade-in,
        // and center-crops the result into its image view.
        ImageLoader.with(getContext()).load("https://cdn.example/group2/M00/0B/3F/rBF-bmS-LWaAJx83AAENB_xYsbU146.png").placeholder(R.drawable.image_error_ic).error(R.drawable.image_error_ic).dontAnimate().centerCrop().into(bookCode);
        ImageLoader.with(getContext()).load("https://cdn.example/group1/M00/08/F9/rBETW2S-LWGAdF5nAADyfW9MWYU009.png").placeholder(R.drawable.image_error_ic).error(R.drawable.image_error_ic).dontAnimate().centerCrop().into(invoiceCode);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this, view);
        String phone;
        if (view.getId() == R.id.book_phone) {
            phone = "010-55501234";
        } else if (view.getId() == R.id.invoice_phone) {
            phone = "010-55505678";
        } else {
            // Any view other than the two phone views returns here, so no number is dialed.
            return;
        }
        // PhoneUtils.dial opens the dialer with the number filled in and leaves the user to place
        // the call.
        PhoneUtils.dial(phone);
    }
}
