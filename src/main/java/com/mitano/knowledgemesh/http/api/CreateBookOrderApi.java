/*
 * Describes one order-generation request: callers chain the fluent setters to fill the body
 * fields, and getApi returns a fixed relative path. The nested CreateBookOrderBean holds the reply
 * fields for the created order.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class CreateBookOrderApi  implements IRequestApi {
	private String email;
	/**
	 * Items are typed as plain Object, so this class fixes no shape for each entry.
	 */
	private List<Object> list;
	private String originProject;
	private String remark;
	private String sysUserAddressId;
	/**
	 * Also typed as Object, so this class sets no structure for the invoice data the caller
	 * supplies.
	 */
	private Object userInvoiceInfo;

	@Override
	public String getApi() {
		return "zw-order/order/nf/generate";
	}

	public CreateBookOrderApi setEmail(String email) {
		this.email = email;
		return this;
	}

	public CreateBookOrderApi setList(List<Object> list) {
		this.list = list;
		return this;
	}

	public CreateBookOrderApi setOriginProject(String originProject) {
		this.originProject = originProject;
		return this;
	}

	public CreateBookOrderApi setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	public CreateBookOrderApi setSysUserAddressId(String sysUserAddressId) {
		this.sysUserAddressId = sysUserAddressId;
		return this;
	}

	public CreateBookOrderApi setUserInvoiceInfo(Object userInvoiceInfo) {
		this.userInvoiceInfo = userInvoiceInfo;
		return this;
	}

	public static final class CreateBookOrderBean {

		private String createTime;
		private String payBatchid;
		/**
		 * A primitive boolean, so it reads false whenever no value has been set.
		 */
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
		 * Only this setter returns the bean for chaining; setPayBatchid and setPayStatus return
		 * void.
		 */
		public CreateBookOrderBean setCreateTime(String createTime) {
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
