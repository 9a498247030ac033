/*
 * Bundles a type string, a list of member records and one selected SKU record. It implements no
 * request interface, so it carries no endpoint path and acts as a plain model. Each nested class
 * is a field holder with getters and setters; only setType and the SkuDataDTO setters for
 * chargeWay, goodsTitle and skuId return this for chaining, while every other setter returns void.
 * Price appears twice with different types: a String on each member and a BigDecimal on the SKU.
 */
package com.mitano.knowledgemesh.http.api;

import java.math.BigDecimal;
import java.util.List;

/**
 * 支付页面接口的参数
 */
public class ConfirmOrderDataMode {


    /**
     * Null until setType is called.
     */
    private String type;

    /**
     * Returns this, but setMeetingMemberList and setSkuData return void, so a chain such as new
     * ConfirmOrderDataMode().setType("x").setSkuData(sku) cannot be assigned back to a variable.
     */
    public ConfirmOrderDataMode setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Both are null unless set or bound; setMeetingMemberList stores the list reference it is
     * given.
     */
    private List<MeetingMemberListDTO> meetingMemberList;
    private SkuDataDTO skuData;

    public List<MeetingMemberListDTO> getMeetingMemberList() {
        return meetingMemberList;
    }

    public SkuDataDTO getSkuData() {
        return skuData;
    }

    public String getType() {
        return type;
    }

    public void setMeetingMemberList(List<MeetingMemberListDTO> meetingMemberList) {
        this.meetingMemberList = meetingMemberList;
    }

    public void setSkuData(SkuDataDTO skuData) {
        this.skuData = skuData;
    }

    /**
     * One member record, matched by field name to its JSON keys.
     */
    public static class MeetingMemberListDTO {

        private String birthday;
        private String birthdayYear;
        private String education;
        private String headPhoto;
        private String idCard;
        /**
         * inStudy and status are Integer wrappers and stay null when missing, so unboxing them
         * into int throws NullPointerException.
         */
        private Integer inStudy;
        private String job;
        private String name;
        private String nation;
        private String orgName;
        private String phone;
        private String remark;
        private String school;
        private String sex;
        private String skuId;
        private String skuName;
        /**
         * skuPrice is a String here but a BigDecimal on SkuDataDTO; turning "19.90" into a number
         * needs new BigDecimal(skuPrice), which throws NumberFormatException on non-numeric text.
         */
        private String skuPrice;
        private Integer status;
        private List<SubjectsDTO> subjects;
        private List<TitlesDTO> titles;
        /**
         * The wildcard lists have no element type, so Gson fills them with its generic values
         * (maps, lists, strings and Double numbers), which the caller has to cast.
         */
        private List<?> fileList;
        private List<?> researchDirections;
        /**
         * A typed list kept alongside the untyped researchDirections; the two are separate keys
         * and either can be null on its own.
         */
        private List<ResearchDirectionsListDTO> researchDirectionsList;

        public String getBirthday() {
            return birthday;
        }

        public String getBirthdayYear() {
            return birthdayYear;
        }

        public String getEducation() {
            return education;
        }

        public List<?> getFileList() {
            return fileList;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public String getIdCard() {
            return idCard;
        }

        public Integer getInStudy() {
            return inStudy;
        }

        public String getJob() {
            return job;
        }

        public String getName() {
            return name;
        }

        public String getNation() {
            return nation;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemark() {
            return remark;
        }

        public List<?> getResearchDirections() {
            return researchDirections;
        }

        public List<ResearchDirectionsListDTO> getResearchDirectionsList() {
            return researchDirectionsList;
        }

        public String getSchool() {
            return school;
        }

        public String getSex() {
            return sex;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public Integer getStatus() {
            return status;
        }

        public List<SubjectsDTO> getSubjects() {
            return subjects;
        }

        public List<TitlesDTO> getTitles() {
            return titles;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setBirthdayYear(String birthdayYear) {
            this.birthdayYear = birthdayYear;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setFileList(List<?> fileList) {
            this.fileList = fileList;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setInStudy(Integer inStudy) {
            this.inStudy = inStudy;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResearchDirections(List<?> researchDirections) {
            this.researchDirections = researchDirections;
        }

        public void setResearchDirectionsList(List<ResearchDirectionsListDTO> researchDirectionsList) {
            this.researchDirectionsList = researchDirectionsList;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setSkuPrice(String skuPrice) {
            this.skuPrice = skuPrice;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setSubjects(List<SubjectsDTO> subjects) {
            this.subjects = subjects;
        }

        public void setTitles(List<TitlesDTO> titles) {
            this.titles = titles;
        }


        /**
         * Three string values for one subject entry.
         */
        public static class SubjectsDTO {

            private String fieldValue;
            private String levelOne;
            private String levelTwo;

            public String getFieldValue() {
                return fieldValue;
            }

            public String getLevelOne() {
                return levelOne;
            }

            public String getLevelTwo() {
                return levelTwo;
            }

            public void setFieldValue(String fieldValue) {
                this.fieldValue = fieldValue;
            }

            public void setLevelOne(String levelOne) {
                this.levelOne = levelOne;
            }

            public void setLevelTwo(String levelTwo) {
                this.levelTwo = levelTwo;
            }
        }

        /**
         * levelOne is an Integer here but a String on SubjectsDTO, so a value read from one cannot
         * be assigned to the other without conversion.
         */
        public static class TitlesDTO {

            private Integer levelOne;
            private String levelTwo;

            public Integer getLevelOne() {
                return levelOne;
            }

            public String getLevelTwo() {
                return levelTwo;
            }

            public void setLevelOne(Integer levelOne) {
                this.levelOne = levelOne;
            }

            public void setLevelTwo(String levelTwo) {
                this.levelTwo = levelTwo;
            }
        }

        /**
         * Wraps a single research direction string so the list binds from JSON objects rather than
         * bare strings.
         */
        public static class ResearchDirectionsListDTO {
            private String researchDirection;

            public String getResearchDirection() {
                return researchDirection;
            }

            public void setResearchDirection(String researchDirection) {
                this.researchDirection = researchDirection;
            }
        }
    }

    /**
     * The selected SKU; its fields bind from JSON keys of the same names.
     */
    public static class SkuDataDTO {

        private String chargeWay;
        private String desc;
        /**
         * Boolean wrapper, null when unset, so if (getFromApp()) throws NullPointerException until
         * a value is stored.
         */
        private Boolean fromApp;
        private String goodsTitle;
        /**
         * isExamine is a String, not a boolean, so test it with equals against the expected text.
         */
        private String isExamine;
        private String meetingId;
        private String pictureUrl;
        private Integer selectedNum;
        private String selectedText;
        private String shopsName;
        private List<?> signUps;
        private String skuId;
        /**
         * Compare prices with compareTo, not equals: 19.9 and 19.90 are unequal under equals
         * because their scales differ, yet compareTo returns 0.
         */
        private BigDecimal skuPrice;
        private Integer stock_num;

        public String getChargeWay() {
            return chargeWay;
        }

        public String getDesc() {
            return desc;
        }

        public Boolean getFromApp() {
            return fromApp;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public String getIsExamine() {
            return isExamine;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public Integer getSelectedNum() {
            return selectedNum;
        }

        public String getSelectedText() {
            return selectedText;
        }

        public String getShopsName() {
            return shopsName;
        }

        public List<?> getSignUps() {
            return signUps;
        }

        public String getSkuId() {
            return skuId;
        }

        public BigDecimal getSkuPrice() {
            return skuPrice;
        }

        public Integer getStock_num() {
            return stock_num;
        }

        /**
         * Returns this, as do setGoodsTitle and setSkuId; the other setters here return void, so a
         * chain has to end at one of them.
         */
        public SkuDataDTO setChargeWay(String chargeWay) {
            this.chargeWay = chargeWay;
            return this;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFromApp(Boolean fromApp) {
            this.fromApp = fromApp;
        }

        public SkuDataDTO setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
            return this;
        }

        public void setIsExamine(String isExamine) {
            this.isExamine = isExamine;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setSelectedNum(Integer selectedNum) {
            this.selectedNum = selectedNum;
        }

        public void setSelectedText(String selectedText) {
            this.selectedText = selectedText;
        }

        public void setShopsName(String shopsName) {
            this.shopsName = shopsName;
        }

        public void setSignUps(List<?> signUps) {
            this.signUps = signUps;
        }

        /**
         * Returns this, so setChargeWay, setGoodsTitle and setSkuId can be chained in any order.
         */
        public SkuDataDTO setSkuId(String skuId) {
            this.skuId = skuId;
            return this;
        }

        public void setSkuPrice(BigDecimal skuPrice) {
            this.skuPrice = skuPrice;
        }

        public void setStock_num(Integer stock_num) {
            this.stock_num = stock_num;
        }
    }
}
