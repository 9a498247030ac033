/*
 * Names the user-detail path with no request fields. The reply nests one DetailBean under detail,
 * and DetailBean groups the account record (SysUserBean), the profile (UserInfoBean), typed lists
 * of present units, subjects and titles, and several lists whose element type is left open. Each
 * bean is a plain holder: getters return the stored reference and setters replace it, with no
 * copying or checks.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class GetDetailsAuthApi implements IRequestApi {
	@Override
	public String getApi() {
		return "zw-user/getUserDetail";
	}

	/**
	 * Outer reply holder with a single detail field; it adds only that wrapper level.
	 */
	public static final class GetDetailsAuthBean {

		/**
		 * The whole payload hangs off this one field; it is null until set, so callers must check
		 * it before reading any nested bean.
		 */
		private DetailBean detail;

		public DetailBean getDetail() {
			return detail;
		}

		public void setDetail(DetailBean detail) {
			this.detail = detail;
		}

		/**
		 * Each list in this bean is null until set, not empty, so a null check must come before
		 * size() or a loop.
		 */
		public static class DetailBean {
			/**
			 * Declared as List<?>, so this class fixes no element type; code reading these lists
			 * cannot add to them and must cast each element itself.
			 */
			private List<?> scholarExperiences;
			private List<?> scholarOriginalUnit;
			/**
			 * Typed lists, unlike the wildcard ones: each element here is a
			 * ScholarPresentUnitBean.
			 */
			private List<ScholarPresentUnitBean> scholarPresentUnit;
			private SysUserBean sysUser;
			private List<?> sysUserCertificate;
			private List<?> sysUserDiploma;
			private List<?> sysUserExperience;
			/**
			 * Subjects and titles are separate typed lists with nearly the same fields; only
			 * SysUserSubjectBean carries levelTwoName.
			 */
			private List<SysUserSubjectBean> sysUserSubject;
			private List<SysUserTitleBean> sysUserTitle;
			/**
			 * A single object rather than a list, like sysUser.
			 */
			private UserInfoBean userInfo;

			public List<?> getScholarExperiences() {
				return scholarExperiences;
			}

			public List<?> getScholarOriginalUnit() {
				return scholarOriginalUnit;
			}

			public List<ScholarPresentUnitBean> getScholarPresentUnit() {
				return scholarPresentUnit;
			}

			/**
			 * Returns the stored bean itself, so changes made through it show in this DetailBean.
			 */
			public SysUserBean getSysUser() {
				return sysUser;
			}

			public List<?> getSysUserCertificate() {
				return sysUserCertificate;
			}

			public List<?> getSysUserDiploma() {
				return sysUserDiploma;
			}

			public List<?> getSysUserExperience() {
				return sysUserExperience;
			}

			public List<SysUserSubjectBean> getSysUserSubject() {
				return sysUserSubject;
			}

			public List<SysUserTitleBean> getSysUserTitle() {
				return sysUserTitle;
			}

			public UserInfoBean getUserInfo() {
				return userInfo;
			}

			/**
			 * Setters store the given list reference as is, so later changes to the caller's list
			 * show up here too.
			 */
			public void setScholarExperiences(List<?> scholarExperiences) {
				this.scholarExperiences = scholarExperiences;
			}

			public void setScholarOriginalUnit(List<?> scholarOriginalUnit) {
				this.scholarOriginalUnit = scholarOriginalUnit;
			}

			public void setScholarPresentUnit(List<ScholarPresentUnitBean> scholarPresentUnit) {
				this.scholarPresentUnit = scholarPresentUnit;
			}

			public void setSysUser(SysUserBean sysUser) {
				this.sysUser = sysUser;
			}

			public void setSysUserCertificate(List<?> sysUserCertificate) {
				this.sysUserCertificate = sysUserCertificate;
			}

			public void setSysUserDiploma(List<?> sysUserDiploma) {
				this.sysUserDiploma = sysUserDiploma;
			}

			public void setSysUserExperience(List<?> sysUserExperience) {
				this.sysUserExperience = sysUserExperience;
			}

			public void setSysUserSubject(List<SysUserSubjectBean> sysUserSubject) {
				this.sysUserSubject = sysUserSubject;
			}

			public void setSysUserTitle(List<SysUserTitleBean> sysUserTitle) {
				this.sysUserTitle = sysUserTitle;
			}

			public void setUserInfo(UserInfoBean userInfo) {
				this.userInfo = userInfo;
			}

			/**
			 * One title entry: levelOne is paired with levelOneName, but levelTwo has no matching
			 * name field in this bean.
			 */
			public static class SysUserTitleBean {
				private String id;
				private String levelOne;
				private String levelOneName;
				private String levelTwo;
				private String userId;

				public String getId() {
					return id;
				}

				public String getLevelOne() {
					return levelOne;
				}

				public String getLevelOneName() {
					return levelOneName;
				}

				public String getLevelTwo() {
					return levelTwo;
				}

				public String getUserId() {
					return userId;
				}

				public void setId(String id) {
					this.id = id;
				}

				public void setLevelOne(String levelOne) {
					this.levelOne = levelOne;
				}

				public void setLevelOneName(String levelOneName) {
					this.levelOneName = levelOneName;
				}

				public void setLevelTwo(String levelTwo) {
					this.levelTwo = levelTwo;
				}

				public void setUserId(String userId) {
					this.userId = userId;
				}
			}

			/**
			 * One subject entry with the same shape as SysUserTitleBean plus levelTwoName, so both
			 * levels carry a paired name field.
			 */
			public static class SysUserSubjectBean {
				private String id;
				private String levelOne;
				private String levelOneName;
				private String levelTwo;
				private String levelTwoName;
				/**
				 * userId is kept per entry as a string; nothing here checks that it matches the
				 * owning record's user.
				 */
				private String userId;

				public String getId() {
					return id;
				}

				public String getLevelOne() {
					return levelOne;
				}

				public String getLevelOneName() {
					return levelOneName;
				}

				public String getLevelTwo() {
					return levelTwo;
				}

				public String getLevelTwoName() {
					return levelTwoName;
				}

				public String getUserId() {
					return userId;
				}

				public void setId(String id) {
					this.id = id;
				}

				public void setLevelOne(String levelOne) {
					this.levelOne = levelOne;
				}

				public void setLevelOneName(String levelOneName) {
					this.levelOneName = levelOneName;
				}

				public void setLevelTwo(String levelTwo) {
					this.levelTwo = levelTwo;
				}

				public void setLevelTwoName(String levelTwoName) {
					this.levelTwoName = levelTwoName;
				}

				public void setUserId(String userId) {
					this.userId = userId;
				}
			}

			/**
			 * Account fields for the user; the ints and booleans here are primitives, so an unset
			 * customerType or status reads 0 and an unset deleted or isHide reads false.
			 */
			public static class SysUserBean {
				private String createTime;
				private int customerType;
				private boolean deleted;
				private String id;
				/**
				 * The field name keeps its is prefix, so the accessors are isIsHide and setIsHide
				 * while the property name stays isHide.
				 */
				private boolean isHide;
				private String loginTime;
				private String mobileToken;
				private String password;
				private int status;
				private String updateTime;
				/**
				 * username and the time strings are plain text with no format check here.
				 */
				private String username;

				public String getCreateTime() {
					return createTime;
				}

				public int getCustomerType() {
					return customerType;
				}

				public String getId() {
					return id;
				}

				public String getLoginTime() {
					return loginTime;
				}

				public String getMobileToken() {
					return mobileToken;
				}

				public String getPassword() {
					return password;
				}

				public int getStatus() {
					return status;
				}

				public String getUpdateTime() {
					return updateTime;
				}

				public String getUsername() {
					return username;
				}

				/**
				 * Boolean getters use the is prefix, so these are isDeleted and isIsHide rather
				 * than get methods.
				 */
				public boolean isDeleted() {
					return deleted;
				}

				public boolean isIsHide() {
					return isHide;
				}

				public void setCreateTime(String createTime) {
					this.createTime = createTime;
				}

				public void setCustomerType(int customerType) {
					this.customerType = customerType;
				}

				public void setDeleted(boolean deleted) {
					this.deleted = deleted;
				}

				public void setId(String id) {
					this.id = id;
				}

				public void setIsHide(boolean isHide) {
					this.isHide = isHide;
				}

				public void setLoginTime(String loginTime) {
					this.loginTime = loginTime;
				}

				public void setMobileToken(String mobileToken) {
					this.mobileToken = mobileToken;
				}

				public void setPassword(String password) {
					this.password = password;
				}

				public void setStatus(int status) {
					this.status = status;
				}

				public void setUpdateTime(String updateTime) {
					this.updateTime = updateTime;
				}

				public void setUsername(String username) {
					this.username = username;
				}
			}

			/**
			 * One present work unit; province and city each come with a matching name field, and
			 * defaultStatus is a primitive boolean that reads false when unset.
			 */
			public static class ScholarPresentUnitBean {
				private String address;
				private String city;
				private String cityName;
				private boolean defaultStatus;
				private String id;
				private String job;
				private String orgId;
				private String postCode;
				private String province;
				private String provinceName;
				private String unitName;
				private String userId;

				public String getAddress() {
					return address;
				}

				public String getCity() {
					return city;
				}

				public String getCityName() {
					return cityName;
				}

				public String getId() {
					return id;
				}

				public String getJob() {
					return job;
				}

				public String getOrgId() {
					return orgId;
				}

				public String getPostCode() {
					return postCode;
				}

				public String getProvince() {
					return province;
				}

				public String getProvinceName() {
					return provinceName;
				}

				public String getUnitName() {
					return unitName;
				}

				public String getUserId() {
					return userId;
				}

				/**
				 * The only boolean in this bean, read through isDefaultStatus.
				 */
				public boolean isDefaultStatus() {
					return defaultStatus;
				}

				public void setAddress(String address) {
					this.address = address;
				}

				public void setCity(String city) {
					this.city = city;
				}

				public void setCityName(String cityName) {
					this.cityName = cityName;
				}

				public void setDefaultStatus(boolean defaultStatus) {
					this.defaultStatus = defaultStatus;
				}

				public void setId(String id) {
					this.id = id;
				}

				public void setJob(String job) {
					this.job = job;
				}

				public void setOrgId(String orgId) {
					this.orgId = orgId;
				}

				public void setPostCode(String postCode) {
					this.postCode = postCode;
				}

				public void setProvince(String province) {
					this.province = province;
				}

				public void setProvinceName(String provinceName) {
					this.provinceName = provinceName;
				}

				public void setUnitName(String unitName) {
					this.unitName = unitName;
				}

				public void setUserId(String userId) {
					this.userId = userId;
				}
			}

			/**
			 * Profile fields for the user; fromSource, infoRate, reviewStatus and topSort are
			 * primitive ints, so each reads 0 when unset, which cannot be told apart from a sent
			 * 0.
			 */
			public static class UserInfoBean {
				private int fromSource;
				/**
				 * headPhoto is stored as a plain string; this class neither checks nor loads it.
				 */
				private String headPhoto;
				private String id;
				/**
				 * Stored as a whole int with no range check in this class.
				 */
				private int infoRate;
				private String mailing;
				private String mobile;
				private String realname;
				private String researchDirection;
				private int reviewStatus;
				/**
				 * reviewTime is plain text; this class neither parses it nor ties it to
				 * reviewStatus.
				 */
				private String reviewTime;
				private int topSort;
				/**
				 * Both this bean and SysUserBean carry an id; userId here is a separate field, and
				 * nothing in this class links it to the id in sysUser.
				 */
				private String userId;

				public int getFromSource() {
					return fromSource;
				}

				public String getHeadPhoto() {
					return headPhoto;
				}

				public String getId() {
					return id;
				}

				public int getInfoRate() {
					return infoRate;
				}

				public String getMailing() {
					return mailing;
				}

				public String getMobile() {
					return mobile;
				}

				public String getRealname() {
					return realname;
				}

				public String getResearchDirection() {
					return researchDirection;
				}

				public int getReviewStatus() {
					return reviewStatus;
				}

				public String getReviewTime() {
					return reviewTime;
				}

				public int getTopSort() {
					return topSort;
				}

				public String getUserId() {
					return userId;
				}

				public void setFromSource(int fromSource) {
					this.fromSource = fromSource;
				}

				public void setHeadPhoto(String headPhoto) {
					this.headPhoto = headPhoto;
				}

				public void setId(String id) {
					this.id = id;
				}

				public void setInfoRate(int infoRate) {
					this.infoRate = infoRate;
				}

				public void setMailing(String mailing) {
					this.mailing = mailing;
				}

				public void setMobile(String mobile) {
					this.mobile = mobile;
				}

				public void setRealname(String realname) {
					this.realname = realname;
				}

				public void setResearchDirection(String researchDirection) {
					this.researchDirection = researchDirection;
				}

				public void setReviewStatus(int reviewStatus) {
					this.reviewStatus = reviewStatus;
				}

				public void setReviewTime(String reviewTime) {
					this.reviewTime = reviewTime;
				}

				public void setTopSort(int topSort) {
					this.topSort = topSort;
				}

				public void setUserId(String userId) {
					this.userId = userId;
				}
			}
		}
	}

}
