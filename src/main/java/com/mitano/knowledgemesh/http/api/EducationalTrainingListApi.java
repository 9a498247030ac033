/*
 * Requests one page of curriculum goods: the caller sets pageNo and pageSize, and getApi returns a
 * fixed list path. The nested EducationalTrainingBean is a flat holder of item fields whose
 * numeric members use wrapper types, so an unset value stays null.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final class EducationalTrainingListApi  implements IRequestApi {

	/**
	 * Page number and size are kept as strings, so callers pass text such as
	 * setPageNo("1").setPageSize("10") rather than ints; no range is checked here.
	 */
	private String pageNo;
	private String pageSize;

	@Override
	public String getApi() {
		return "zw-information/articleCurriculum/goodsPageList";
	}

	public EducationalTrainingListApi setPageNo(String pageNo) {
		this.pageNo = pageNo;
		return this;
	}

	public EducationalTrainingListApi setPageSize(String pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	/**
	 * Every numeric field is an Integer or Double, not a primitive, so an absent value reads as
	 * null, and unboxing it, as in int t = bean.getStatus(), throws NullPointerException.
	 */
	public final static class EducationalTrainingBean {
		private Integer auditStatus;
		private String auditStatusTime;
		/**
		 * Time fields such as beginTime, createTime and auditStatusTime are plain strings with no
		 * parsing or format check.
		 */
		private String beginTime;
		private String companyId;
		private String cover;
		private String createTime;
		private String createUser;
		/**
		 * The curriculum price is text while salePrice, minPrice and maxPrice are Double, so
		 * comparing them needs this string parsed first.
		 */
		private String curriculumPrice;
		private Integer curriculumType;
		/**
		 * Enrollment is also a string, not a number.
		 */
		private String enrollment;
		private Integer expirationDay;
		private String goodsId;
		private String id;
		/**
		 * minPrice and maxPrice are stored apart from salePrice; this class derives none of them
		 * from the others and keeps no order between min and max.
		 */
		private Double maxPrice;
		private Double minPrice;
		private Integer modality;
		private String publisher;
		private Double salePrice;
		private Integer saleType;
		private Integer startType;
		private Integer status;
		private Integer subOrMain;
		private String title;
		/**
		 * totalHours is stored as text, so any arithmetic on it needs a parse.
		 */
		private String totalHours;
		private Integer userType;
		private Integer validType;

		/**
		 * auditStatus, saleType, startType, status and the other Integer codes are returned
		 * exactly as stored; this class gives no meaning to their values.
		 */
		public Integer getAuditStatus() {
			return auditStatus;
		}

		public String getAuditStatusTime() {
			return auditStatusTime;
		}

		public String getBeginTime() {
			return beginTime;
		}

		public String getCompanyId() {
			return companyId;
		}

		public String getCover() {
			return cover;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getCreateUser() {
			return createUser;
		}

		public String getCurriculumPrice() {
			return curriculumPrice;
		}

		public Integer getCurriculumType() {
			return curriculumType;
		}

		public String getEnrollment() {
			return enrollment;
		}

		public Integer getExpirationDay() {
			return expirationDay;
		}

		public String getGoodsId() {
			return goodsId;
		}

		public String getId() {
			return id;
		}

		public Double getMaxPrice() {
			return maxPrice;
		}

		public Double getMinPrice() {
			return minPrice;
		}

		public Integer getModality() {
			return modality;
		}

		public String getPublisher() {
			return publisher;
		}

		/**
		 * Returns null rather than 0.0 when no sale price was set.
		 */
		public Double getSalePrice() {
			return salePrice;
		}

		public Integer getSaleType() {
			return saleType;
		}

		public Integer getStartType() {
			return startType;
		}

		public Integer getStatus() {
			return status;
		}

		public Integer getSubOrMain() {
			return subOrMain;
		}

		public String getTitle() {
			return title;
		}

		public String getTotalHours() {
			return totalHours;
		}

		public Integer getUserType() {
			return userType;
		}

		public Integer getValidType() {
			return validType;
		}

		public void setAuditStatus(Integer auditStatus) {
			this.auditStatus = auditStatus;
		}

		public void setAuditStatusTime(String auditStatusTime) {
			this.auditStatusTime = auditStatusTime;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public void setCompanyId(String companyId) {
			this.companyId = companyId;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setCreateUser(String createUser) {
			this.createUser = createUser;
		}

		public void setCurriculumPrice(String curriculumPrice) {
			this.curriculumPrice = curriculumPrice;
		}

		public void setCurriculumType(Integer curriculumType) {
			this.curriculumType = curriculumType;
		}

		/**
		 * Unlike every other setter in this bean, setEnrollment returns the bean, so only it can
		 * start a chain.
		 */
		public EducationalTrainingBean setEnrollment(String enrollment) {
			this.enrollment = enrollment;
			return this;
		}

		public void setExpirationDay(Integer expirationDay) {
			this.expirationDay = expirationDay;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setMaxPrice(Double maxPrice) {
			this.maxPrice = maxPrice;
		}

		public void setMinPrice(Double minPrice) {
			this.minPrice = minPrice;
		}

		public void setModality(Integer modality) {
			this.modality = modality;
		}

		public void setPublisher(String publisher) {
			this.publisher = publisher;
		}

		public void setSalePrice(Double salePrice) {
			this.salePrice = salePrice;
		}

		public void setSaleType(Integer saleType) {
			this.saleType = saleType;
		}

		public void setStartType(Integer startType) {
			this.startType = startType;
		}

		public void setStatus(Integer status) {
			this.status = status;
		}

		public void setSubOrMain(Integer subOrMain) {
			this.subOrMain = subOrMain;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTotalHours(String totalHours) {
			this.totalHours = totalHours;
		}

		public void setUserType(Integer userType) {
			this.userType = userType;
		}

		public void setValidType(Integer validType) {
			this.validType = validType;
		}
	}
}
