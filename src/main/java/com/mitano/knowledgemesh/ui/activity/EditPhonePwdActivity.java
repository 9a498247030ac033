/*
 * Lets the user set a new password for a phone number and verification code passed in the intent,
 * then either rebinds the phone or resets the password and signs in. A click on the submit button
 * goes through a repeat-click filter, a password format check and a network check, and only then
 * is the update request posted. SetPasswordCallback then either opens the account-security screen
 * or calls p, which checks the network again and posts a login handled by LoginCallback. The
 * join-point parts and cached annotations are static and shared by every instance. The filter's
 * last time and tag live on the SingleClickAspect instance.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.aop.CheckNetAspect;
import com.mitano.knowledgemesh.aop.SingleClickAspect;
import com.mitano.knowledgemesh.http.api.EditPhoneApi;
import com.mitano.knowledgemesh.http.api.LoginApi;
import com.mitano.widget.view.PasswordEditText;

import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;

import com.mitano.knowledgemesh.other.RegexUtils;
import com.mitano.knowledgemesh.other.DeviceUtils;
import com.mitano.knowledgemesh.other.PasswordFilter;

import com.mitano.knowledgemesh.manager.AppManager;
import com.mitano.knowledgemesh.manager.FormValidator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import java.lang.annotation.Annotation;
import java.util.Objects;

public class EditPhonePwdActivity extends BaseActivity {
    /**
     * Built once by initJoinPoints in the static initializer. Each part is paired with an
     * annotation that is read lazily by reflection and then cached, for onClick, z and p
     * respectively.
     */
    public static JoinPoint.StaticPart onClickPart;
    public static Annotation onClickAnnotation;
    public static JoinPoint.StaticPart setPasswordPart;
    public static Annotation setPasswordAnnotation;
    public static JoinPoint.StaticPart loginPart;
    public static Annotation loginAnnotation;
    // 是否换绑手机号（否=注册或找回密码）
    public boolean changePhone;
    // 手机号
    public String phone;
    // 验证码
    public String validateCode;
    // 密码输入的editView
    public PasswordEditText passwordEdit;
    // 确定的按钮
    public AppCompatButton submitButton;
    @Override
    public int getLayoutId() {
        return R.layout.edit_phone_pwd_activity;
    }

    /**
     * "Flag" defaults to true when absent, so a missing extra is handled as phone rebinding.
     * setFilters leaves PasswordFilter as the only input filter on the password field.
     * FormValidator ties that field to submitButton as its main view.
     */
    @Override
    public void initView() {
        changePhone = getIntent().getBooleanExtra("Flag", true);
        phone = getIntent().getStringExtra("Phone");
        validateCode = getIntent().getStringExtra("Code");
        passwordEdit = findViewById(R.id.new_password);
        passwordEdit.setFilters(new InputFilter[]{new PasswordFilter()});
        submitButton = findViewById(R.id.edit_phone);
        FormValidator.with(this)
                .addView(new FormValidator.Field(false, passwordEdit))
                .setMain(submitButton)
                .build();
        setOnClickListener(submitButton);
        // Outside rebinding the title is an empty string and the button shows the login wording.
        setTitle(changePhone? "更换手机号" : "");
        submitButton.setText(changePhone ? R.string.edit_phone_submit : R.string.edit_phone_submit_login);
    }

    @Override
    public void initData() {

    }

    // 点击先经过 SingleClickAspect 过滤快速重复点击，再执行 handleSubmitClick
    @SingleClick
    @Override
    public void onClick(View view) {
        // Builds a join point for this call and takes the annotation from the static cache,
        // reading it by reflection the first time. It then hands both to aroundSingleClick. Any
        // Throwable, including the checked NoSuchMethodException, is rethrown unchanged through
        // sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = EditPhonePwdActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            aroundSingleClick(this, view, joinPoint, singleClickAspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 先经过 CheckNetAspect 检查网络，再提交新密码
    @CheckNet
    public final void z() throws NoSuchMethodException {
        // Follows the same pattern as onClick but with no arguments. It declares
        // NoSuchMethodException instead of wrapping it, which is why handleSubmitClick declares it
        // too.
        JoinPoint joinPoint = Factory.makeJP(setPasswordPart, this, this);
        CheckNetAspect checkNetAspect = CheckNetAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Annotation annotation = setPasswordAnnotation;
        if (annotation == null) {
            annotation = EditPhonePwdActivity.class.getDeclaredMethod("z").getAnnotation(CheckNet.class);
            setPasswordAnnotation = annotation;
        }
        checkNetForSetPassword(this, joinPoint, checkNetAspect, proceedingJoinPoint, (CheckNet) annotation);
    }

    // 先经过 CheckNetAspect 检查网络，再用新密码登录
    @CheckNet
    public final void p(String phone, String newPassword) {
        // Carries the phone and password as join-point arguments through checkNetForLogin to
        // requestLogin. It is called by SetPasswordCallback after a successful reset and by the
        // static login helper.
        try {
            JoinPoint joinPoint = Factory.makeJP(loginPart, this, this, phone, newPassword);
            CheckNetAspect checkNetAspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = loginAnnotation;
            if (annotation == null) {
                annotation = EditPhonePwdActivity.class.getDeclaredMethod("p", String.class, String.class)
                        .getAnnotation(CheckNet.class);
                loginAnnotation = annotation;
            }
            checkNetForLogin(this, phone, newPassword, joinPoint, checkNetAspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The tag is the declaring class, the method name and each argument's toString, so repeated
     * clicks on the same view produce the same tag. A click is dropped only if it arrives within
     * singleClick.value() milliseconds of the stored time and carries the stored tag. For example,
     * with a value of 500, a repeat 300 ms later is logged and ignored, while one at 600 ms goes
     * through. Dropped clicks leave the stored time unchanged, so the window counts from the last
     * accepted click.
     */
    public static final void aroundSingleClick(EditPhonePwdActivity editPhonePwdActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
        Signature signature = proceedingJoinPoint.getSignature();
        StringBuilder sb = new StringBuilder();
        Signature signature2 = (MethodSignature) signature;
        String name = signature2.getDeclaringType().getName();
        String methodName = signature2.getName();
        sb.append(name);
        sb.append(".");
        sb.append(methodName);
        name = sb.toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(name);
        sb2.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        for (int i = 0; i < length; i++) {
            Object arg = args[i];
            if (i != 0) {
                sb2.append(", ");
            }
            sb2.append(arg);
        }
        sb2.append(")");
        String tag = sb2.toString();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect) < singleClick.value()) {
            if (tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
                Timber.tag("SingleClick");
                Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), tag);
                return;
            }
        }
        // Time and tag are stored before the handler runs, so a handler that throws still counts
        // as the last click.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_mitano_knowledgemesh_aop_SingleClickAspect$com_mitano_knowledgemesh_aop_SingleClickAspect$mLastTag(singleClickAspect, tag);

        handleSubmitClick(editPhonePwdActivity, view, proceedingJoinPoint);
    }

    /**
     * Sends changePhone, the intent's phone and code, and the trimmed password to EditPhoneApi.
     * requireNonNull throws a NullPointerException if the field's text is null. The activity is
     * both the request's lifecycle owner and the callback's target.
     */
    public static final void doSetPassword(EditPhonePwdActivity editPhonePwdActivity, JoinPoint joinPoint) {
        EasyHttp.post(editPhonePwdActivity)
                .api(new EditPhoneApi(editPhonePwdActivity.changePhone)
                        .setMobile(editPhonePwdActivity.phone)
                        .setValidateCode(editPhonePwdActivity.validateCode)
                        .setPwd(Objects.requireNonNull(editPhonePwdActivity.passwordEdit.getText()).toString().trim()))
                .request(new SetPasswordCallback(editPhonePwdActivity, editPhonePwdActivity));
    }

    // 无网络时提示并中止，否则继续执行
    public static final void checkNetForSetPassword(EditPhonePwdActivity editPhonePwdActivity, JoinPoint joinPoint, CheckNetAspect checkNetAspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // Blocks only when a ConnectivityManager is found and reports no connected active network.
        // If the Application or the manager is null, the request goes ahead without any check.
        Application application = AppManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        doSetPassword(editPhonePwdActivity, proceedingJoinPoint);
    }

    /**
     * Logs in by password: the device ID from DeviceUtils is the mobile flag, the phone is the
     * username, and the validate code is null.
     */
    public static final void requestLogin(EditPhonePwdActivity editPhonePwdActivity, String phone, String newPassword, JoinPoint joinPoint) {
        EasyHttp.post(editPhonePwdActivity)
                .api(new LoginApi().setMobileFlag(DeviceUtils.getUniqueID(editPhonePwdActivity))
                        .setUsername(phone)
                        .setPassword(newPassword)
                        .setValidateCode(null))
                .request(new LoginCallback(editPhonePwdActivity, editPhonePwdActivity));
    }

    // 无网络时提示并中止，否则继续执行
    public static final void checkNetForLogin(EditPhonePwdActivity editPhonePwdActivity, String phone, String newPassword, JoinPoint joinPoint, CheckNetAspect checkNetAspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // Uses the same rule as checkNetForSetPassword, and on success starts the login request
        // instead.
        Application application = AppManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        requestLogin(editPhonePwdActivity, phone, newPassword, proceedingJoinPoint);
    }

    /**
     * Hides the keyboard for any view, but only the submit button leads further. A password
     * accepted by RegexUtils.isLetterDigitNew goes to z. Otherwise the field shakes and a toast
     * asks for a 6-16 character letters-and-digits password, and no request is sent.
     */
    public static final void handleSubmitClick(EditPhonePwdActivity editPhonePwdActivity, View view, JoinPoint joinPoint) throws NoSuchMethodException {
        editPhonePwdActivity.hideKeyboard(editPhonePwdActivity.getCurrentFocus());
        if (view == editPhonePwdActivity.submitButton) {
            String password = editPhonePwdActivity.passwordEdit.getText().toString().trim();
            if (RegexUtils.isLetterDigitNew(password)) {
                editPhonePwdActivity.z();
                return;
            } else {
                // 新密码错误
                editPhonePwdActivity.passwordEdit.startAnimation(AnimationUtils.loadAnimation(editPhonePwdActivity.getContext(), R.anim.shake_anim));
                editPhonePwdActivity.toast("请输入6-16位字母数字密码");
            }
        }
    }

    /**
     * Runs from the static initializer, so all three parts exist before any instance method builds
     * a join point from them.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("EditPhonePwdActivity.java", EditPhonePwdActivity.class);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitano.knowledgemesh.ui.activity.EditPhonePwdActivity", "android.view.View", "view", "", "void"), 79);
        setPasswordPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setPassword", "com.mitano.knowledgemesh.ui.activity.EditPhonePwdActivity", "", "", "", "void"), 94);
        loginPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "Login", "com.mitano.knowledgemesh.ui.activity.EditPhonePwdActivity", "java.lang.String:java.lang.String", "phone:newPassword", "", "void"), 114);
    }

    static {
        initJoinPoints();
    }

    /**
     * This accessor and the two below let SetPasswordCallback read the mode, the phone and the
     * password field.
     */
    public static boolean isChangePhone(EditPhonePwdActivity editPhonePwdActivity) {
        return editPhonePwdActivity.changePhone;
    }

    public static String getPhone(EditPhonePwdActivity editPhonePwdActivity) {
        return editPhonePwdActivity.phone;
    }

    public static PasswordEditText getPasswordEdit(EditPhonePwdActivity editPhonePwdActivity) {
        return editPhonePwdActivity.passwordEdit;
    }

    /**
     * Goes through p, so the network check applies to this login too.
     */
    public static void login(EditPhonePwdActivity editPhonePwdActivity, String phone, String newPassword) {
        editPhonePwdActivity.p(phone, newPassword);
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never raises a ClassCastException. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) even though the
        // method never returns.
        throw (T) thrown;
    }
}
