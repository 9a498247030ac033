/*
 * Builds a form-encoded request with mobile, pwd and validateCode, and the constructor flag picks
 * the path. With false it uses the same retrieval path as an EditPasswordApi built with any mode
 * other than 2.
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
public final class EditPhoneApi  implements IRequestApi, IRequestBodyType {

	public EditPhoneApi(boolean changePhone) {
		this.changePhone=changePhone;
	}

	/**
	 * Ignored as a request field; it exists only to choose the path in getApi.
	 */
	@HttpIgnore
	private boolean changePhone;
	private String mobile;
	private String pwd;
	private String validateCode;

	@NonNull
	@Override
	public BodyType getBodyType() {
		return BodyType.FORM;
	}

	@Override
	public String getApi() {
		return (changePhone) ? "zw-user/reset/userResetAccountPwd" : "zw-user/reset/nf/userRetrievePwd";
	}

	public EditPhoneApi setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}

	public EditPhoneApi setPwd(String pwd) {
		this.pwd = pwd;
		return this;
	}

	public EditPhoneApi setValidateCode(String validateCode) {
		this.validateCode = validateCode;
		return this;
	}
}
