/*
 * Application form for a management system: four required fields, three fixed feature cards in a
 * RecyclerView, and a bottom submit bar. initView does all the setup. It marks each label's
 * trailing asterisk in red, caps three inputs with InputLengthFilter, fills the card adapter and
 * hides the bottom bar while the soft keyboard is open. initData is empty, and submitting only
 * shows a toast.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitano.base.KeyboardUtils;

import com.mitano.knowledgemesh.R;
import com.mitano.widget.view.RegexEditText;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.InputLengthFilter;

import com.mitano.knowledgemesh.ui.adapter.CardAdapter;

/**
 * 类描述 : 申请管理系统页面
 */
public class ManagerSystemActivity extends BaseActivity {
    public TextView accountNameTitle;
    public RegexEditText accountName;
    public TextView orgNameTitle;
    public RegexEditText orgName;
    public TextView manageNameTitle;
    public RegexEditText manageName;
    public TextView managePhoneTitle;
    public RegexEditText managePhone;
    public RecyclerView manageRecycler;
    public RelativeLayout bottomLayout;
    public AppCompatButton submitButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_system;
    }

    @Override
    public void initView() {
        accountNameTitle = findViewById(R.id.account_name_title);
        accountName = findViewById(R.id.account_name);
        orgNameTitle = findViewById(R.id.org_name_title);
        orgName = findViewById(R.id.org_name);
        manageNameTitle = findViewById(R.id.manage_name_title);
        manageName = findViewById(R.id.manage_name);
        managePhoneTitle = findViewById(R.id.manage_phone_title);
        managePhone = findViewById(R.id.manage_phone);
        manageRecycler = findViewById(R.id.manage_system_recycle);
        bottomLayout = findViewById(R.id.bottom_botton);
        submitButton = findViewById(R.id.auth_submit);
        // Enables keyboard handling on the status bar config and registers onKeyboardToggled, so
        // the submit bar makes way for the keyboard.
        getStatusBarConfig().keyboardEnable(true)
                .setOnKeyboardListener(this::onKeyboardToggled).init();
        // Each label ends in "*" because buildRequiredLabel colours only the last character.
        accountNameTitle.setText(buildRequiredLabel("账号*"));
        // 机构名称
        orgNameTitle.setText(buildRequiredLabel("机构名称*"));
        // 管理名称
        manageNameTitle.setText(buildRequiredLabel("管理员名称*"));
        // 联系电话
        managePhoneTitle.setText(buildRequiredLabel("联系电话*"));

        // setFilters replaces any filters the field already had. These three fields are capped at
        // 20 with a field name passed along. managePhone gets no filter here.
        accountName.setFilters(new InputFilter[]{new InputLengthFilter(20, "账号")});
        orgName.setFilters(new InputFilter[]{new InputLengthFilter(20, "机构名称")});
        manageName.setFilters(new InputFilter[]{new InputLengthFilter(20, "管理员名称")});
        //展示内容
        CardAdapter adapter = new CardAdapter(getContext(), 1);
        // Three fixed cards are added in display order, each with a title, a description and a
        // drawable.
        adapter.addItem(new CardAdapter.CardItem("打造敏捷化投审稿应用场景", "期刊社可根据自身的组织结构和业务流程设置出版流程和编辑权限，所有稿件均可按照设置流程由具有相关权限的编辑审核。", getDrawable(R.drawable.equity_account_img)));
        adapter.addItem(new CardAdapter.CardItem("“三审三校”流程全程记录留痕、可追溯", "平台充分考虑初审、复审、终审环节的不同特性，有针对性设置审核意见、推荐栏目、复审评价、申请外审等功能。不同角色进入同一平台，留痕可见，便于溯源。", getDrawable(R.drawable.equity_book_img)));
        adapter.addItem(new CardAdapter.CardItem("一键生成和管理数据", "平台能够实现期刊文献数据、作者数据、业务数据、财务数据等统计数据的存储和管理，并提供数据可视化功能，实现期刊社对自有数据资源的积累、便捷管理和再利用。", getDrawable(R.drawable.equity_meeting_img)));
        manageRecycler.setAdapter(adapter);
        // The submit button is the only view routed to onClick.
        setOnClickListener(submitButton);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this, v);
        if (v == submitButton) {
            // Submitting only shows a toast; the field values are not read here.
            toast("提交");
        }
    }

    private void onKeyboardToggled(boolean isPopup, int keyboardHeight) {
        // The bottom bar is hidden while the keyboard is up and shown again when it closes. The
        // keyboard height is not used.
        bottomLayout.setVisibility(isPopup ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard when the page leaves the foreground.
        hideKeyboard(submitButton);
    }

    /**
     * 创建必填项样式
     *
     * @param label 内容
     */
    public final SpannableStringBuilder buildRequiredLabel(String label) {
        // Colours the last character of the label red. For "账号*" (length 3) the span covers [2,
        // 3), which is just the asterisk. The label must be non-empty, because an empty one gives
        // a start of -1, which SpannableStringBuilder rejects with an exception.
        SpannableStringBuilder builder = new SpannableStringBuilder(label);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.common_red_unread)), label.length() - 1, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
