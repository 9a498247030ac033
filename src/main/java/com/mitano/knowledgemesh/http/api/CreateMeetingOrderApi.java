/*
 * Names the meeting sign-up path with no request fields of its own, and its nested bean has the
 * same fields as CreateBookOrderBean.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final class CreateMeetingOrderApi  implements IRequestApi {

	@Override
	public String getApi() {
		return "zw-information/articleGoods/meetingSignUp";
	}

	public static final class CreateMeetingOrderBean {

		private String createTime;
		private String payBatchid;
		private boolean payStatus;

		public String getCreateTime() {
			return createTime;
		}

		public String getPayBatchid() {
			return payBatchid;
		}

		public boolean isPayStatus() {
			return payStatus;
		}

		/**
		 * As in CreateBookOrderBean, only setCreateTime returns the bean; the other setters return
		 * void, and payStatus defaults to false.
		 */
		public CreateMeetingOrderBean setCreateTime(String createTime) {
			this.createTime = createTime;
			return this;
		}

		public void setPayBatchid(String payBatchid) {
			this.payBatchid = payBatchid;
		}

		public void setPayStatus(boolean payStatus) {
			this.payStatus = payStatus;
		}
	}
}
