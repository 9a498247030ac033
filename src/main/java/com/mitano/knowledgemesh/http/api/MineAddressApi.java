/*
 * Builds a form-encoded request that looks up addresses by user id on the "getByUserId" path, and
 * defines a serializable holder for one address. The caller sets userId through a chaining setter
 * before sending. The bean keeps region codes as Integers and names as Strings, with a getter and
 * setter for each field.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class MineAddressApi implements IRequestApi, IRequestBodyType {

    /**
     * Sent as a String form pair, while the bean's userId is an Integer. Convert between the two
     * explicitly.
     */
    private String userId;

    @Override
    public String getApi() {
        return "zw-user/sysUserAddress/getByUserId";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    /**
     * Returns this so the request can be built in one expression. A null or empty id is not
     * rejected.
     */
    public MineAddressApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Serializable, because every field is a String or an Integer, so a whole address can be
     * passed, for example, as an Intent extra.
     */
    public final static class MineAddressBean implements Serializable {

        /**
         * Region codes are boxed Integers and may be null. A code with leading zeros would not
         * keep them as a number.
         */
        private Integer cityCode;
        private String  cityName;
        private String  consignee;
        private String  createTime;
        private String  detailAddress;
        private Integer districtCode;
        private String  districtName;
        private String  id;
        /**
         * The default marker is a boxed Integer, not a Boolean. Compare it with equals and
         * null-check it before unboxing.
         */
        private Integer isDefault;
        private String  phone;
        /**
         * Kept as a String, so leading zeros survive, for example "012345" stays six characters
         * long.
         */
        private String  postalCode;
        private Integer provinceCode;
        private String  provinceName;
        private Integer streetCode;
        private String  streetName;
        /**
         * An Integer here, unlike the String userId on the request. Anything over
         * Integer.MAX_VALUE cannot be stored.
         */
        private Integer userId;

        /**
         * The getters return the stored values unchanged, or null for a field never set.
         */
        public Integer getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public Integer getDistrictCode() {
            return districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getId() {
            return id;
        }

        public Integer getIsDefault() {
            return isDefault;
        }

        public String getPhone() {
            return phone;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public Integer getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public Integer getStreetCode() {
            return streetCode;
        }

        public String getStreetName() {
            return streetName;
        }

        public Integer getUserId() {
            return userId;
        }

        /**
         * The setters assign directly with no validation, and all of them return void.
         */
        public void setCityCode(Integer cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setDistrictCode(Integer districtCode) {
            this.districtCode = districtCode;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDefault(Integer isDefault) {
            this.isDefault = isDefault;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public void setProvinceCode(Integer provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setStreetCode(Integer streetCode) {
            this.streetCode = streetCode;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

    }
}
