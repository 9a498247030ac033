/*
 * Reads or saves the scholar profile through one endpoint, and flag tells the two apart. A save
 * sends userInfo with the four lists of titles, subjects, present units and original units. A read
 * leaves those unset, and its answer parses into GetUserDetailsApiBean, reached through detail,
 * then scholarBaseInfo (the review state), then baseInfo (the profile). The request's userInfo and
 * lists use the same types as the answer's, so a loaded profile can be edited through
 * UserInfoBean's setters and sent back.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The scholar profile of the signed-in user. With flag true (and no other field) it reads
 * content.detail; with flag false it saves the given user info and lists for review.
 */
public final class GetUserDetailsApi implements IRequestApi {

    /**
     * A primitive, so it is false unless setFlag(true) is called; a request built without that
     * call is a save, not a read.
     */
    private boolean flag;
    /**
     * Each of these stays null unless set, and a read sets none of them.
     */
    private List<AuthScholarApi.TitlesBean> titles;
    private List<AuthScholarApi.SubjectsBean> subjects;
    private List<AuthScholarApi.ScholarPresentUnitsBean> scholarPresentUnits;
    private List<AuthScholarApi.OriginalUnitsBean> originalUnits;
    /**
     * Same class as the answer's UserInfoBean, so the object from getUserInfo() can be passed here
     * after its setters have changed it.
     */
    private GetUserDetailsApiBean.DetailBean.UserInfoBean userInfo;

    @Override
    public String getApi() {
        return "zw-user/scholar/nf/baseInfo";
    }

    /**
     * Every setter returns this, so a save chains as
     * setFlag(false).setUserInfo(info).setTitles(titles) and so on before sending.
     */
    public GetUserDetailsApi setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public GetUserDetailsApi setTitles(List<AuthScholarApi.TitlesBean> titles) {
        this.titles = titles;
        return this;
    }

    public GetUserDetailsApi setSubjects(List<AuthScholarApi.SubjectsBean> subjects) {
        this.subjects = subjects;
        return this;
    }

    public GetUserDetailsApi setScholarPresentUnits(List<AuthScholarApi.ScholarPresentUnitsBean> scholarPresentUnits) {
        this.scholarPresentUnits = scholarPresentUnits;
        return this;
    }

    public GetUserDetailsApi setOriginalUnits(List<AuthScholarApi.OriginalUnitsBean> originalUnits) {
        this.originalUnits = originalUnits;
        return this;
    }

    public GetUserDetailsApi setUserInfo(GetUserDetailsApiBean.DetailBean.UserInfoBean userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    /**
     * Answer root; each level below it is null when its key is absent, so a caller checks detail,
     * scholarBaseInfo and baseInfo in turn before reading the profile.
     */
    public static final class GetUserDetailsApiBean {

        private DetailBean detail;

        public DetailBean getDetail() {
            return detail;
        }

        public static final class DetailBean {

            private ScholarBaseInfoBean scholarBaseInfo;

            public ScholarBaseInfoBean getScholarBaseInfo() {
                return scholarBaseInfo;
            }

            /** The profile's review state (auditStatus "0" pending, "1" passed, "2" rejected with cause). */
            public static final class ScholarBaseInfoBean {

                /**
                 * A String: compare it with equals, e.g. "2".equals(getAuditStatus()) before
                 * showing the cause.
                 */
                private String auditStatus;
                private String cause;
                private BaseInfoBean baseInfo;

                public String getAuditStatus() {
                    return auditStatus;
                }

                public String getCause() {
                    return cause;
                }

                public BaseInfoBean getBaseInfo() {
                    return baseInfo;
                }
            }

            /** The profile: user info and its four lists, empty lists when none. */
            public static final class BaseInfoBean {

                private UserInfoBean userInfo;
                private List<AuthScholarApi.TitlesBean> titles;
                private List<AuthScholarApi.SubjectsBean> subjects;
                private List<AuthScholarApi.ScholarPresentUnitsBean> scholarPresentUnits;
                /**
                 * Each list keeps the element type that the request's setters take, so it can be
                 * handed to setTitles, setSubjects, setScholarPresentUnits and setOriginalUnits
                 * unchanged.
                 */
                private List<AuthScholarApi.OriginalUnitsBean> originalUnits;

                public UserInfoBean getUserInfo() {
                    return userInfo;
                }

                public List<AuthScholarApi.TitlesBean> getTitles() {
                    return titles;
                }

                public List<AuthScholarApi.SubjectsBean> getSubjects() {
                    return subjects;
                }

                public List<AuthScholarApi.ScholarPresentUnitsBean> getScholarPresentUnits() {
                    return scholarPresentUnits;
                }

                public List<AuthScholarApi.OriginalUnitsBean> getOriginalUnits() {
                    return originalUnits;
                }
            }

            /**
             * Birthday is "y-m-d"; eduVal is "level,flag" from the education picker; inStudy is
             * "1" (yes), "0" (no) or null; profile is HTML; headPhoto an image path.
             */
            public static final class UserInfoBean {

                private String realname;
                private String sex;
                private String birthday;
                private String nation;
                private String education;
                /**
                 * Split on the comma to read both parts: "3,1".split(",") gives level "3" and flag
                 * "1".
                 */
                private String eduVal;
                /**
                 * A String that may be null, so test it as "1".equals(inStudy), which reads yes
                 * and never throws on null.
                 */
                private String inStudy;
                private String school;
                private String researchDirection;
                /**
                 * Holds HTML markup, so showing it in a plain text view shows the tags as well.
                 */
                private String profile;
                private String headPhoto;

                public String getRealname() {
                    return realname;
                }

                /**
                 * Each field has a setter, used to edit a loaded profile before it goes back
                 * through setUserInfo.
                 */
                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public String getBirthday() {
                    return birthday;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public String getNation() {
                    return nation;
                }

                public void setNation(String nation) {
                    this.nation = nation;
                }

                public String getEducation() {
                    return education;
                }

                public void setEducation(String education) {
                    this.education = education;
                }

                public String getEduVal() {
                    return eduVal;
                }

                public void setEduVal(String eduVal) {
                    this.eduVal = eduVal;
                }

                public String getInStudy() {
                    return inStudy;
                }

                public void setInStudy(String inStudy) {
                    this.inStudy = inStudy;
                }

                public String getSchool() {
                    return school;
                }

                public void setSchool(String school) {
                    this.school = school;
                }

                public String getResearchDirection() {
                    return researchDirection;
                }

                public void setResearchDirection(String researchDirection) {
                    this.researchDirection = researchDirection;
                }

                public String getProfile() {
                    return profile;
                }

                public void setProfile(String profile) {
                    this.profile = profile;
                }

                public String getHeadPhoto() {
                    return headPhoto;
                }

                public void setHeadPhoto(String headPhoto) {
                    this.headPhoto = headPhoto;
                }
            }
        }
    }
}
