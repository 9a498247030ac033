/*
 * Sends a password change as a form-encoded request carrying mobile, pwd and validateCode. The
 * mode given to the constructor only chooses which of two paths getApi returns.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

import com.hjq.http.annotation.HttpIgnore;

/**
 *    desc   : 忘记密码（修改密码）
 */
public final class EditPasswordApi  implements IRequestApi, IRequestBodyType {

	/**
	 * Only mode 2 selects the reset endpoint. Any other value, including 0, selects the retrieval
	 * endpoint.
	 */
	public EditPasswordApi(int mode) {
		isSetPassword = mode;
	}

	@HttpIgnore
	private int isSetPassword;
	private String mobile;
	private String pwd;
	private String validateCode;

	@NonNull
	@Override
	public BodyType getBodyType() {
		// FORM makes the fields go as key-value pairs rather than as a JSON body.
		return BodyType.FORM;
	}

	@Override
	public String getApi() {
		return (isSetPassword == 2) ? "zw-user/reset/userResetPwd" : "zw-user/reset/nf/userRetrievePwd";
	}

	public EditPasswordApi setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}

	public EditPasswordApi setPwd(String pwd) {
		this.pwd = pwd;
		return this;
	}

	public EditPasswordApi setValidateCode(String validateCode) {
		this.validateCode = validateCode;
		return this;
	}
}
