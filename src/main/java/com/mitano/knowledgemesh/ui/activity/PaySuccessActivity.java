/*
 * Handles the screen shown after a payment, with two buttons. The home button opens the home
 * screen. The order button opens order details for the order id received under the "OrderId"
 * extra, then closes this screen.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mitano.knowledgemesh.R;
import com.hjq.shape.view.ShapeTextView;

import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity{

    public ShapeTextView homeButton, orderButton;

    public String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.pay_success_activity;
    }

    @Override
    public void initData() {
        // Null when the launching intent has no "OrderId" extra. The value is passed on unchanged
        // to the order details screen.
        orderId = getIntent().getStringExtra("OrderId");
    }

    @Override
    public void initView() {
        homeButton = findViewById(R.id.pay_success_home);
        orderButton = findViewById(R.id.pay_success_order);
        setOnClickListener(homeButton, orderButton);
        setTitle(null);
    }

    // Repeated clicks within the SingleClick interval are ignored
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == homeButton){
            HomeActivity.start(getContext());
        }else if (view == orderButton){
            startActivity(new Intent(getContext(), OrderDetailsActivity.class).putExtra("OrderId", orderId));
            // Only this branch closes the screen; the home branch leaves it on the back stack.
            finish();
        }
    }

}
