/*
 * Fetches the sign-up details for a meeting and defines the detailed member record returned. The
 * request holds a meeting id, a pay batch id and a creator user id, each set through a chaining
 * setter. The HTTP library sends them to the path from getApi using its default body encoding,
 * because this class does not implement IRequestBodyType. The reply maps into
 * MeetingApplyDetailsBean, whose subject and title lists hold SubjectListDTO and TitleListDTO
 * entries. Every reply type declared here implements Serializable, so a whole record with its
 * lists can be handed between screens.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public final class MeetingApplyDetailsApi implements IRequestApi {
    /**
     * Each of these three fields is sent under its own name, and any field left unset stays null;
     * nothing in this class checks which of them are filled.
     */
    private String meetingId;
    private String payBatchId;
    private String createUserId;

    @Override
    public String getApi() {
        return "zw-information/articleMeetingMember/select";
    }

    public MeetingApplyDetailsApi setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
        return this;
    }

    public MeetingApplyDetailsApi setMeetingId(String meetingId) {
        this.meetingId = meetingId;
        return this;
    }

    public MeetingApplyDetailsApi setPayBatchId(String payBatchId) {
        this.payBatchId = payBatchId;
        return this;
    }

    /**
     * Record of one applicant. Numeric flags use Integer, so null means the reply had no value,
     * which is distinct from 0.
     */
    public final static class MeetingApplyDetailsBean implements Serializable {

        private Integer status;
        private String remark;
        private String orderId;
        private String idCard;
        private String id;
        private String meetingId;
        private String createTime;
        private String mailbox;
        private String phone;
        private String nation;
        private String headPhoto;
        /**
         * Boxed like status, so unboxing a null here into an int, as in int s = bean.getInStudy(),
         * throws NullPointerException.
         */
        private Integer inStudy;
        private String orgName;
        private String sex;
        private String education;
        private String job;
        private String name;
        private String memberId;
        private String birthday;
        /**
         * Exact decimal price. Compare prices with compareTo, because equals also checks scale and
         * treats 10.0 and 10.00 as different.
         */
        private BigDecimal skuPrice;
        private String skuName;
        private String school;
        /**
         * Stored separately from birthday; setting one never updates the other.
         */
        private String birthdayYear;

        /**
         * Text forms: titles, subjects and researchDirections are separate from titleList,
         * subjectList and researchDirectionList below, and nothing here keeps each pair
         * consistent.
         */
        private String titles;
        private String subjects;
        private String researchDirections;

        /**
         * Element types must stay Serializable, or serializing the whole bean fails with
         * NotSerializableException.
         */
        private List<TitleListDTO> titleList;
        private List<SubjectListDTO> subjectList;
        private List<String> researchDirectionList;

        public String getBirthday() {
            return birthday;
        }

        public String getBirthdayYear() {
            return birthdayYear;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEducation() {
            return education;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public String getId() {
            return id;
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

        public String getMailbox() {
            return mailbox;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getName() {
            return name;
        }

        public String getNation() {
            return nation;
        }

        public String getOrderId() {
            return orderId;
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

        public List<String> getResearchDirectionList() {
            return researchDirectionList;
        }

        public String getResearchDirections() {
            return researchDirections;
        }

        public String getSchool() {
            return school;
        }

        public String getSex() {
            return sex;
        }

        public String getSkuName() {
            return skuName;
        }

        public BigDecimal getSkuPrice() {
            return skuPrice;
        }

        public Integer getStatus() {
            return status;
        }

        public List<SubjectListDTO> getSubjectList() {
            return subjectList;
        }

        public String getSubjects() {
            return subjects;
        }

        public List<TitleListDTO> getTitleList() {
            return titleList;
        }

        public String getTitles() {
            return titles;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * The setters for birthdayYear, idCard, orderId, remark, subjectList and titleList return
         * this; the rest return void, so a chain can use only these six.
         */
        public MeetingApplyDetailsBean setBirthdayYear(String birthdayYear) {
            this.birthdayYear = birthdayYear;
            return this;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public void setId(String id) {
            this.id = id;
        }

        public MeetingApplyDetailsBean setIdCard(String idCard) {
            this.idCard = idCard;
            return this;
        }

        public void setInStudy(Integer inStudy) {
            this.inStudy = inStudy;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setMailbox(String mailbox) {
            this.mailbox = mailbox;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public MeetingApplyDetailsBean setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public MeetingApplyDetailsBean setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public void setResearchDirectionList(List<String> researchDirectionList) {
            this.researchDirectionList = researchDirectionList;
        }

        public void setResearchDirections(String researchDirections) {
            this.researchDirections = researchDirections;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setSkuPrice(BigDecimal skuPrice) {
            this.skuPrice = skuPrice;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public MeetingApplyDetailsBean setSubjectList(List<SubjectListDTO> subjectList) {
            this.subjectList = subjectList;
            return this;
        }

        public void setSubjects(String subjects) {
            this.subjects = subjects;
        }

        public MeetingApplyDetailsBean setTitleList(List<TitleListDTO> titleList) {
            this.titleList = titleList;
            return this;
        }

        public void setTitles(String titles) {
            this.titles = titles;
        }

        /**
         * Holds two levels, and each level has a plain field plus a matching Name field.
         */
        public static class SubjectListDTO implements Serializable {

            private String levelTwoName;
            private String levelTwo;
            private String levelOneName;
            private String levelOne;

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
         * Same level layout as SubjectListDTO but with no levelTwoName field, so there is nowhere
         * to hold a second-level name for a title entry.
         */
        public static class TitleListDTO implements Serializable {

            private String levelOne;
            private String levelOneName;
            private String levelTwo;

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

            /**
             * Only this setter in TitleListDTO returns this; setLevelOne and setLevelTwo return
             * void.
             */
            public TitleListDTO setLevelOneName(String levelOneName) {
                this.levelOneName = levelOneName;
                return this;
            }

            public void setLevelTwo(String levelTwo) {
                this.levelTwo = levelTwo;
            }
        }
    }
}
