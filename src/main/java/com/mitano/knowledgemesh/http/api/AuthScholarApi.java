/*
 * Builds the request sent to zw-user/scholar/authScholar; none of AuthScholarApi's own fields is
 * marked to be skipped, so all of them belong to the request object. A caller fills it through
 * chaining setters such as setUserInfo, setTitles, setSubjects and setScholarPresentUnits, plus
 * setOriginalUnits, which returns nothing. The nested beans give the shape of each entry: user
 * details, title and subject levels, present units, and original units with numeric ids. Lists are
 * stored by reference, not copied, so changes a caller makes after setting them still reach the
 * request.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

public final class AuthScholarApi implements IRequestApi {
    private List<TitlesBean> titles;
    private List<OriginalUnitsBean> originalUnits;
    private UserInfoBean userInfo;
    /**
     * Held as a plain String, so whatever text the caller passes is kept as is; nothing here
     * checks it against a fixed set of values.
     */
    private String userInfoReviewStatusEnum;
    //单位信息
    private List<ScholarPresentUnitsBean> scholarPresentUnits;
    //研究方向
    private List<SubjectsBean> subjects;

    @Override
    public String getApi() {
        return "zw-user/scholar/authScholar";
    }

    /**
     * Unlike the other setters of this class, this one returns void, so it can't sit in the middle
     * of a chain; call it as its own statement.
     */
    public void setOriginalUnits(List<OriginalUnitsBean> originalUnits) {
        this.originalUnits = originalUnits;
    }

    public List<OriginalUnitsBean> getOriginalUnits() {
        return originalUnits;
    }

    /**
     * Holds three String fields; unlike the other nested beans, it does not implement
     * Serializable.
     */
    public static class UserInfoBean {

        /**
         * headPhoto : string
         * realname : string
         * researchDirection : string
         */

        private String headPhoto;
        private String realname;
        private String researchDirection;

        /**
         * Each value is wrapped in quotes, so a null prints as realname='null' and an empty string
         * as realname=''.
         */
        @Override
        public String toString() {
            return "UserInfoBean{" +
                    "headPhoto='" + headPhoto + '\'' +
                    ", realname='" + realname + '\'' +
                    ", researchDirection='" + researchDirection + '\'' +
                    '}';
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public String getRealname() {
            return realname;
        }

        public String getResearchDirection() {
            return researchDirection;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setResearchDirection(String researchDirection) {
            this.researchDirection = researchDirection;
        }


    }

    /**
     * Two-level title entry; levelOne is a String even though the sample shows 1, so numeric codes
     * travel as text.
     */
    public static class TitlesBean implements Serializable {
        /**
         * levelOne : 1
         * levelOneName : string
         * levelTwo : string
         */

        private String levelOne;
        private String levelOneName;
        private String levelTwo;

        /**
         * levelOne is printed without quotes, so a value of 1 shows as levelOne=1 and a null as
         * levelOne=null, while the two other fields are quoted.
         */
        @Override
        public String toString() {
            return "TitlesBean{" +
                    "levelOne=" + levelOne +
                    ", levelOneName='" + levelOneName + '\'' +
                    ", levelTwo='" + levelTwo + '\'' +
                    '}';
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

        public void setLevelOne(String levelOne) {
            this.levelOne = levelOne;
        }

        public void setLevelOneName(String levelOneName) {
            this.levelOneName = levelOneName;
        }

        public void setLevelTwo(String levelTwo) {
            this.levelTwo = levelTwo;
        }
    }

    /**
     * Has the same fields as TitlesBean plus levelTwoName, which the sample comment above does not
     * list.
     */
    public static class SubjectsBean implements Serializable {
        /**
         * levelOne : 1
         * levelOneName : string
         * levelTwo : string
         */

        private String levelOne;
        private String levelOneName;
        private String levelTwo;
        private String levelTwoName;

        /**
         * levelOne and levelTwo print unquoted here, while the two name fields are quoted.
         */
        @Override
        public String toString() {
            return "SubjectsBean{" +
                    "levelOne=" + levelOne +
                    ", levelOneName='" + levelOneName + '\'' +
                    ", levelTwo=" + levelTwo +
                    ", levelTwoName='" + levelTwoName + '\'' +
                    '}';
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
    }

    /**
     * City and province are String codes stored next to their display names; defaultStatus is a
     * primitive boolean, so an entry that never sets it reads false.
     */
    public static class ScholarPresentUnitsBean implements Serializable {
        /**
         * address : string
         * city : 1
         * cityName : string
         * job : string
         * postCode : string
         * province : 1
         * provinceName : string
         * unitEnName : string
         */

        private String address;
        private String city;
        private String cityName;
        private String job;
        private String postCode;
        private String province;
        private String provinceName;
        private String unitName;
        private boolean defaultStatus;

        @Override
        public String toString() {
            return "ScholarPresentUnitsBean{" +
                    "address='" + address + '\'' +
                    ", city='" + city + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", job='" + job + '\'' +
                    ", postCode='" + postCode + '\'' +
                    ", province='" + province + '\'' +
                    ", provinceName='" + provinceName + '\'' +
                    ", unitEnName='" + unitName + '\'' +
                    '}';
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCityName() {
            return cityName;
        }

        public String getJob() {
            return job;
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

        /**
         * Returns this so a unit can be built in one expression, for example new
         * ScholarPresentUnitsBean().setUnitName(name).setDefaultStatus(true); the other setters of
         * this bean return void and have to be called separately.
         */
        public ScholarPresentUnitsBean setDefaultStatus(boolean defaultStatus) {
            this.defaultStatus = defaultStatus;
            return this;
        }

        public void setJob(String job) {
            this.job = job;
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

        public ScholarPresentUnitsBean setUnitName(String unitName) {
            this.unitName = unitName;
            return this;
        }
    }

    /**
     * Carries the same address, job and unit fields as ScholarPresentUnitsBean, plus numeric ids
     * and a status flag; every setter here returns void.
     */
    public static class OriginalUnitsBean implements Serializable {
        /**
         * Both flags are primitive booleans and read false until set; nothing here ties one to the
         * other.
         */
        private boolean status;
        private boolean defaultStatus;
        /**
         * These ids are long, so a nineteen-digit id such as 1347388246328823810 fits.
         */
        private long id;
        /**
         * userId and orgId are longs like id, and read 0 when never set.
         */
        private long userId;
        private long orgId;
        /**
         * province and city are String codes stored next to their display names.
         */
        private String province;
        private String provinceName;
        private String city;
        private String cityName;
        private String address;
        private String postCode;
        private String job;
        private String unitName;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCityName() {
            return cityName;
        }

        public long getId() {
            return id;
        }

        public String getJob() {
            return job;
        }

        public long getOrgId() {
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

        public long getUserId() {
            return userId;
        }

        public boolean isDefaultStatus() {
            return defaultStatus;
        }

        public boolean isStatus() {
            return status;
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

        public void setId(long id) {
            this.id = id;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setOrgId(long orgId) {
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

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

    /**
     * Empty final class with no fields or methods.
     */
    public static final class AuthScholarBean {

    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getUserInfoReviewStatusEnum() {
        return userInfoReviewStatusEnum;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes what this request
     * holds.
     */
    public List<ScholarPresentUnitsBean> getScholarPresentUnits() {
        return scholarPresentUnits;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public List<TitlesBean> getTitles() {
        return titles;
    }


    /**
     * Chaining setter; it stores the list reference without copying or checking it, so a null or
     * empty list is kept as given.
     */
    public AuthScholarApi setScholarPresentUnits(List<ScholarPresentUnitsBean> scholarPresentUnits) {
        this.scholarPresentUnits = scholarPresentUnits;
        return this;
    }

    public AuthScholarApi setSubjects(List<SubjectsBean> subjects) {
        this.subjects = subjects;
        return this;
    }

    public AuthScholarApi setTitles(List<TitlesBean> titles) {
        this.titles = titles;
        return this;
    }

    public AuthScholarApi setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public AuthScholarApi setUserInfoReviewStatusEnum(String userInfoReviewStatusEnum) {
        this.userInfoReviewStatusEnum = userInfoReviewStatusEnum;
        return this;
    }
}
