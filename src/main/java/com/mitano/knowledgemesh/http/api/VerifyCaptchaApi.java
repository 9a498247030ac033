/*
 * Request for the two captcha endpoints plus its response bean: flag true targets the base captcha
 * path and false the verify path, while phone, width and x are the fields sent. VerifyCaptchaBean
 * holds the returned image1, image2 and success values.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

/**
 * className：VerifyCaptchaApi
 * <p>
 * 描述：获取或校验验证码
 */
public final class VerifyCaptchaApi implements IRequestApi {
  private String phone;
  private String width;
  private String x;
  @HttpIgnore
  private boolean flag;

  @Override
  public String getApi() {
    // flag defaults to false, so a request built without setFlag goes to the verify path.
    return flag ? "zw-public/captcha/" : "zw-public/captcha/verify";
  }

  public VerifyCaptchaApi setFlag(boolean flag) {
    this.flag = flag;
    return this;
  }

  public VerifyCaptchaApi setPhone(String phone) {
    this.phone = phone;
    return this;
  }

  public VerifyCaptchaApi setWidth(String width) {
    this.width = width;
    return this;
  }

  public VerifyCaptchaApi setX(String x) {
    this.x = x;
    return this;
  }

  public static final class VerifyCaptchaBean {

    private String image1;
    private String image2;
    private boolean success;

    public String getImage1() {
      return image1;
    }

    public String getImage2() {
      return image2;
    }

    public boolean isSuccess() {
      return success;
    }

    public void setImage1(String image1) {
      this.image1 = image1;
    }

    public void setImage2(String image2) {
      this.image2 = image2;
    }

    /**
     * Unlike the other setters in this bean, this one returns the bean so calls can be chained.
     */
    public VerifyCaptchaBean setSuccess(boolean success) {
      this.success = success;
      return this;
    }
  }

}
