/*
 * Request that saves either a notice or an intro text; the path depends on flag, which setFlag
 * should set before sending, and @HttpIgnore keeps flag out of the sent fields.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

/**
 * className：SubmitNoticeRemarkApi
 * <p>
 * 描述：flag 为 false 编辑期刊公告，为 true 更新期刊介绍
 */
public final class SubmitNoticeRemarkApi implements IRequestApi {

  private String notice;
  private String periodicalIntro;
  @HttpIgnore
  private boolean flag;

  @Override
  public String getApi() {
    // flag defaults to false, so without setFlag the notice path is used.
    return flag ? "zw-user/periodical/updateIntro" : "zw-user/periodical/updateNotice";
  }

  public SubmitNoticeRemarkApi setFlag(boolean flag) {
    this.flag = flag;
    return this;
  }

  public SubmitNoticeRemarkApi setNotice(String notice) {
    this.notice = notice;
    return this;
  }

  public SubmitNoticeRemarkApi setPeriodicalIntro(String periodicalIntro) {
    this.periodicalIntro = periodicalIntro;
    return this;
  }

}
