package com.mitano.knowledgemesh.http.api;

import da.b_2;

import ga.a_2;

/**
 * className：SubmitNoticeRemarkApi
 * <p>
 * 描述：flag 为 false 编辑期刊公告，为 true 更新期刊介绍
 */
public final class SubmitNoticeRemarkApi implements a_2 {

  private String notice;
  private String periodicalIntro;
  @b_2
  private boolean flag;

  /**
   * Only flag picks the endpoint, and it defaults to false, which is updateNotice. Notice and
   * intro are set separately and are not cleared when flag changes.
   */
  @Override
  public String getApi() {
    return flag ? "zw-user/periodical/updateIntro" : "zw-user/periodical/updateNotice";
  }

  /**
   * True sends the request to updateIntro and false sends it to updateNotice. Set it to match
   * whichever text field was filled in.
   */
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
