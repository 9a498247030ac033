/*
 * Account-safety screen. onResume parses the stored user-info JSON, hides the password row, shows
 * a masked phone number and hides the logout row for customer types 4 and 5. The phone row opens
 * EditPhoneActivity with "Flag" set to true, the logout row opens CloseAccountActivity, and both
 * password rows show a confirmation dialog that leads to SetPassWordActivity.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.widget.layout.SettingBar;

import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.base.BaseDialog;
import com.mitano.base.AnimAction;

/**
 *   账号安全
 */
public class AccountSafeActivity extends BaseActivity {

    public SettingBar phoneBar;
    public SettingBar passwordBar;
    public SettingBar editPasswordBar;
    public SettingBar logoutBar;

    /**
     * Set in onResume and shown in the verify dialog. It stays null if no user info is stored.
     */
    public String maskedPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void initView() {
        phoneBar = findViewById(R.id.account_phone);
        passwordBar = findViewById(R.id.account_password);
        editPasswordBar = findViewById(R.id.account_edit_password);
        logoutBar = findViewById(R.id.account_logout);

        setOnClickListener(phoneBar,passwordBar,editPasswordBar,logoutBar);

    }

    @Override
    public void initData() {


    }

    @SingleClick
    @Override
    public void onClick(View v) {

        if (v == phoneBar){
            Intent intent = new Intent(getContext(), EditPhoneActivity.class);
            intent.putExtra("Flag",true);
            startActivity(intent);
        }else if (v == passwordBar || v == editPasswordBar){
            showVerifyDialog();
        }else if (v == logoutBar){
            startActivity(CloseAccountActivity.class);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        String userInfo = AppConfig.getUserInfo();
        // With no stored user info, the rows keep their layout state and maskedPhone is not set.
        if (userInfo == null || TextUtils.isEmpty(userInfo)){
           return;
        }

        UserInfoApi.UserInfoContentBean userInfoContentBean = GsonUtils.getGson().fromJson(userInfo, UserInfoApi.UserInfoContentBean.class);
        //密码
        passwordBar.setVisibility(View.GONE);
        //手机号
        String phoneNum = userInfoContentBean.getAccount();
        // Keeps the first three characters and everything from index 7 onward: "13812345678"
        // becomes "138****5678". An account shorter than seven characters makes substring throw.
        maskedPhone = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
        phoneBar.setRightText(maskedPhone);
        //用户类型
        UserInfoApi.UserInfoContentBean.UserBean user = userInfoContentBean.getUser();
        int customerType = user.getCustomerType();
        // Customer types 4 and 5 cannot see the logout row. Every other type sees it.
        logoutBar.setVisibility(customerType == 4 || customerType == 5 ? View.GONE : View.VISIBLE);

    }

    public final void showVerifyDialog(){

        // The dialog text includes maskedPhone. The confirm button opens the password screen, and
        // the cancel button only dismisses the dialog.
        new BaseDialog.BaseDialogBuilder<>(getContext())
                .setContentView(R.layout.custom_dialog_edit)
                .setAnimStyle(AnimAction.DIALOG_ANIM)
                .setText(R.id.dialog_tv,"将给手机"+maskedPhone+"发送验证码")
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                    openSetPassword(dialog,button);
                })
                .setOnClickListener(R.id.btn_dialog_custom_false,(dialog, button) -> dialog.dismiss())
                .show();

    }

    private void openSetPassword(BaseDialog dialog, View v){
        // Passes isSetPassword as 2, then closes the dialog that triggered the call.
        startActivity(new Intent(getContext(), SetPassWordActivity.class).putExtra("isSetPassword",2));
        dialog.dismiss();
    }

    public static void dismissDialog(BaseDialog dialog, View v) {

        dialog.dismiss();

    }

}
