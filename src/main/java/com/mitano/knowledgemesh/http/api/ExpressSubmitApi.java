/*
 * Builds an after-sales shipment request whose path ends with the order id; the other two setters
 * fill the express company and waybill number.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final class ExpressSubmitApi  implements IRequestApi {
	private String afterSalesOrderId;
	private String expressCompany;
	private String waybillNumber;

	@Override
	public String getApi() {
		// The path is built on each call, so the id must be set first; a null id makes append
		// write the text null into the path.
		return new StringBuilder("zw-order/afterSalesOrder/buyerShipments/")
				.append(afterSalesOrderId)
				.toString();
	}

	public ExpressSubmitApi setAfterSalesOrderId(String afterSalesOrderId) {
		this.afterSalesOrderId = afterSalesOrderId;
		return this;
	}

	public ExpressSubmitApi setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
		return this;
	}

	public ExpressSubmitApi setWaybillNumber(String waybillNumber) {
		this.waybillNumber = waybillNumber;
		return this;
	}

}
