/*
 * Builds one request for the paths under zw-user/periodical and defines the data shapes that go
 * with it. GetPeriodicalApi is filled fluently: setFlag picks which of three paths getApi returns,
 * and setPeriodical and setPeriodicalInfo attach the two payload objects. Because flag is marked
 * @HttpIgnore, the HTTP library leaves it out of the request data, so it only steers the path.
 * GetPeriodicalApiBean and its nested classes hold data through getters and setters and have no
 * other logic, and the request reuses two of those nested types as its payload.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

import com.hjq.http.annotation.HttpIgnore;

/**
 * Implements IRequestApi, so the library asks this object for its path through getApi. Each setter
 * returns this, so a caller can write new
 * GetPeriodicalApi().setFlag(2).setPeriodical(p).setPeriodicalInfo(i) in one expression. Nothing
 * is validated here, and any payload field left unset stays null.
 */
public final class GetPeriodicalApi implements IRequestApi {

    /**
     * Null until setPeriodical is called. The object the caller passed is held, not copied, so
     * changes the caller makes before the request is built show up in what is sent.
     */
    private GetPeriodicalApiBean.PeriodicalBean periodical;

    /**
     * Attached through setPeriodicalInfo. It is held whatever path the flag selects, and it stays
     * null if never set.
     */
    private GetPeriodicalApiBean.PeriodicalInfoBean periodicalInfo;

    /**
     * Exists only so getApi can choose a path. A fresh instance has the int default 0, which falls
     * to the last branch in getApi.
     */
    @HttpIgnore
    private int flag;

    // flag picks the endpoint: 1 = own detail, 2 = auth, anything else = update
    @Override
    public String getApi() {
        // Checked in order, first 1 then 2. Flag 1 gives "zw-user/periodical/selfDetail" and flag
        // 2 gives "zw-user/periodical/auth". An instance whose setFlag was never called keeps 0
        // and gets "zw-user/periodical/update", and so does any other value such as 3 or -1.
        if (flag == 1) {
            return "zw-user/periodical/selfDetail";
        } else if (flag == 2) {
            return "zw-user/periodical/auth";
        } else
            return "zw-user/periodical/update";
    }

    /**
     * Only changes which path getApi returns. It neither clears nor checks periodical and
     * periodicalInfo, so payload fields set earlier stay attached whichever path is chosen.
     */
    public GetPeriodicalApi setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    /**
     * Stores the reference as given, and passing null leaves the field empty. Since getApi reads
     * flag only when it is called, this can be chained before or after setFlag in any order.
     */
    public GetPeriodicalApi setPeriodical(GetPeriodicalApiBean.PeriodicalBean periodical) {
        this.periodical = periodical;
        return this;
    }

    /**
     * Works like setPeriodical, but for the info record. Its order relative to the other two
     * setters makes no difference to the resulting request.
     */
    public GetPeriodicalApi setPeriodicalInfo(GetPeriodicalApiBean.PeriodicalInfoBean periodicalInfo) {
        this.periodicalInfo = periodicalInfo;
        return this;
    }

    /**
     * Groups a cause text, one PeriodicalBean, its PeriodicalInfoBean and a list of
     * PeriodicalDatabaseBean entries. Unlike the request class, its setters return void, so it is
     * filled one field per statement. Its getters return the stored references directly, so the
     * caller and the bean share the same objects.
     */
    public static final class GetPeriodicalApiBean {

        /**
         * Nothing in this class reads or writes it except its own getter and setter, and it stays
         * null until set.
         */
        private String cause;
        private PeriodicalBean periodical;
        /**
         * Null until setPeriodicalDatabase is called, so code that loops over
         * getPeriodicalDatabase must handle null. The list is kept by reference, so adding to the
         * returned list changes this bean too.
         */
        private List<PeriodicalDatabaseBean> periodicalDatabase;
        private PeriodicalInfoBean periodicalInfo;

        public String getCause() {
            return cause;
        }

        public PeriodicalBean getPeriodical() {
            return periodical;
        }

        public List<PeriodicalDatabaseBean> getPeriodicalDatabase() {
            return periodicalDatabase;
        }

        public PeriodicalInfoBean getPeriodicalInfo() {
            return periodicalInfo;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public void setPeriodical(PeriodicalBean periodical) {
            this.periodical = periodical;
        }

        public void setPeriodicalDatabase(List<PeriodicalDatabaseBean> periodicalDatabase) {
            this.periodicalDatabase = periodicalDatabase;
        }

        public void setPeriodicalInfo(PeriodicalInfoBean periodicalInfo) {
            this.periodicalInfo = periodicalInfo;
        }

        /**
         * Holds the main periodical record and also serves as the request payload through
         * setPeriodical. Date and time fields such as createTime, foundedDate and reviewTime are
         * plain strings, so nothing here parses or checks them. The int fields hold codes that
         * this class never interprets, and they read 0 when unset. Most setters return void, but
         * setFormat, setLanguageType, setNotice and setPeriodicalIntro return this, so only those
         * four can be chained.
         */
        public static class PeriodicalBean {

            private String adminUser;
            private String cn;
            private String codeDomestic;
            private String coreName;
            private String coverImg;
            private String createTime;
            /**
             * Read through isDeleted rather than getDeleted, following the boolean getter
             * convention, and false when unset. The field hided works the same way through
             * isHided.
             */
            private boolean deleted;
            private String email;
            private int exhibition;
            private String foundedDate;
            private int fromSource;
            private boolean hided;
            private String id;
            private int isCore;
            private String issn;
            private String languageType;
            private String name;
            private String notice;
            /**
             * organizerList, publishCompanyList and responsibleDeptList use element classes with
             * identical fields but distinct types, so an element of one list cannot be put into
             * another without copying it. Each list is null until set.
             */
            private List<OrganizerListBean> organizerList;
            private String periodicalIntro;
            private String periodicalLogo;
            private String publishAddrCity;
            private String publishAddrProvince;
            private int publishPeriod;
            private int reviewStatus;
            private String reviewTime;
            /**
             * Declared out of alphabetical order among the fields. Its setter is one of the four
             * that return this.
             */
            private String format;
            private int status;
            private String subject;
            private String subjectId;
            private String updateTime;
            private String website;
            private List<PublishCompanyListBean> publishCompanyList;
            private List<ResponsibleDeptListBean> responsibleDeptList;

            /**
             * Builds one line of name=value pairs. String fields are wrapped in single quotes even
             * when null, so a null name prints as name='null' and looks the same as the text
             * "null". The three org lists print through each element's default Object.toString,
             * because those element classes don't override it. The output leaves out languageType,
             * notice, periodicalIntro and format, so a new field must be added here by hand if it
             * should appear.
             */
            @Override
            public String toString() {
                return "PeriodicalBean{" +
                        "adminUser='" + adminUser + '\'' +
                        ", cn='" + cn + '\'' +
                        ", codeDomestic='" + codeDomestic + '\'' +
                        ", coreName='" + coreName + '\'' +
                        ", coverImg='" + coverImg + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", deleted=" + deleted +
                        ", email='" + email + '\'' +
                        ", exhibition=" + exhibition +
                        ", foundedDate='" + foundedDate + '\'' +
                        ", fromSource=" + fromSource +
                        ", hided=" + hided +
                        ", id='" + id + '\'' +
                        ", isCore=" + isCore +
                        ", issn='" + issn + '\'' +
                        ", name='" + name + '\'' +
                        ", organizerList=" + organizerList +
                        ", periodicalLogo='" + periodicalLogo + '\'' +
                        ", publishAddrCity='" + publishAddrCity + '\'' +
                        ", publishAddrProvince='" + publishAddrProvince + '\'' +
                        ", publishCompanyList=" + publishCompanyList +
                        ", publishPeriod=" + publishPeriod +
                        ", responsibleDeptList=" + responsibleDeptList +
                        ", reviewStatus=" + reviewStatus +
                        ", reviewTime='" + reviewTime + '\'' +
                        ", status=" + status +
                        ", subject='" + subject + '\'' +
                        ", subjectId='" + subjectId + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", website='" + website + '\'' +
                        '}';
            }

            public String getAdminUser() {
                return adminUser;
            }

            public String getCn() {
                return cn;
            }

            public String getCodeDomestic() {
                return codeDomestic;
            }

            public String getCoreName() {
                return coreName;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getEmail() {
                return email;
            }

            public int getExhibition() {
                return exhibition;
            }

            public String getFormat() {
                return format;
            }

            public String getFoundedDate() {
                return foundedDate;
            }

            public int getFromSource() {
                return fromSource;
            }

            public String getId() {
                return id;
            }

            public int getIsCore() {
                return isCore;
            }

            public String getIssn() {
                return issn;
            }

            public String getLanguageType() {
                return languageType;
            }

            public String getName() {
                return name;
            }

            public String getNotice() {
                return notice;
            }

            /**
             * Returns the stored list itself, not a copy, which is true of every list getter in
             * this file.
             */
            public List<OrganizerListBean> getOrganizerList() {
                return organizerList;
            }

            public String getPeriodicalIntro() {
                return periodicalIntro;
            }

            public String getPeriodicalLogo() {
                return periodicalLogo;
            }

            public String getPublishAddrCity() {
                return publishAddrCity;
            }

            public String getPublishAddrProvince() {
                return publishAddrProvince;
            }

            public List<PublishCompanyListBean> getPublishCompanyList() {
                return publishCompanyList;
            }

            public int getPublishPeriod() {
                return publishPeriod;
            }

            public List<ResponsibleDeptListBean> getResponsibleDeptList() {
                return responsibleDeptList;
            }

            public int getReviewStatus() {
                return reviewStatus;
            }

            public String getReviewTime() {
                return reviewTime;
            }

            public int getStatus() {
                return status;
            }

            public String getSubject() {
                return subject;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getWebsite() {
                return website;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public boolean isHided() {
                return hided;
            }

            public void setAdminUser(String adminUser) {
                this.adminUser = adminUser;
            }

            public void setCn(String cn) {
                this.cn = cn;
            }

            public void setCodeDomestic(String codeDomestic) {
                this.codeDomestic = codeDomestic;
            }

            public void setCoreName(String coreName) {
                this.coreName = coreName;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setExhibition(int exhibition) {
                this.exhibition = exhibition;
            }

            /**
             * Returns this, so a chain such as new PeriodicalBean().setFormat(f).setNotice(n)
             * compiles. A chain has to end at the first void setter, because that setter returns
             * nothing to call on.
             */
            public PeriodicalBean setFormat(String format) {
                this.format = format;
                return this;
            }

            public void setFoundedDate(String foundedDate) {
                this.foundedDate = foundedDate;
            }

            public void setFromSource(int fromSource) {
                this.fromSource = fromSource;
            }

            public void setHided(boolean hided) {
                this.hided = hided;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsCore(int isCore) {
                this.isCore = isCore;
            }

            public void setIssn(String issn) {
                this.issn = issn;
            }

            /**
             * Another of the four chaining setters. It stores the string as given, with no
             * trimming or check.
             */
            public PeriodicalBean setLanguageType(String languageType) {
                this.languageType = languageType;
                return this;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Chainable like setFormat, and the value is kept even when null or empty.
             */
            public PeriodicalBean setNotice(String notice) {
                this.notice = notice;
                return this;
            }

            public void setOrganizerList(List<OrganizerListBean> organizerList) {
                this.organizerList = organizerList;
            }

            /**
             * The last of the four chaining setters. This field, like notice, does not appear in
             * toString.
             */
            public PeriodicalBean setPeriodicalIntro(String periodicalIntro) {
                this.periodicalIntro = periodicalIntro;
                return this;
            }

            public void setPeriodicalLogo(String periodicalLogo) {
                this.periodicalLogo = periodicalLogo;
            }

            public void setPublishAddrCity(String publishAddrCity) {
                this.publishAddrCity = publishAddrCity;
            }

            public void setPublishAddrProvince(String publishAddrProvince) {
                this.publishAddrProvince = publishAddrProvince;
            }

            /**
             * Stores the list reference, and null is accepted. The getter then returns that same
             * list, or null.
             */
            public void setPublishCompanyList(List<PublishCompanyListBean> publishCompanyList) {
                this.publishCompanyList = publishCompanyList;
            }

            public void setPublishPeriod(int publishPeriod) {
                this.publishPeriod = publishPeriod;
            }

            public void setResponsibleDeptList(List<ResponsibleDeptListBean> responsibleDeptList) {
                this.responsibleDeptList = responsibleDeptList;
            }

            public void setReviewStatus(int reviewStatus) {
                this.reviewStatus = reviewStatus;
            }

            public void setReviewTime(String reviewTime) {
                this.reviewTime = reviewTime;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setWebsite(String website) {
                this.website = website;
            }

            /**
             * Element type for responsibleDeptList, with the same four fields as
             * PublishCompanyListBean and OrganizerListBean. It implements Serializable, and since
             * its fields are only String and int, default Java serialization covers them.
             * PeriodicalBean, which holds it, does not implement Serializable.
             */
            public static class ResponsibleDeptListBean implements Serializable {

                /**
                 * orgId and pid are both kept as strings, so any comparison between them is a
                 * string comparison.
                 */
                private String orgId;
                private String orgName;
                private int orgStatus;
                private String pid;

                public String getOrgId() {
                    return orgId;
                }

                public String getOrgName() {
                    return orgName;
                }

                public int getOrgStatus() {
                    return orgStatus;
                }

                public String getPid() {
                    return pid;
                }

                public void setOrgId(String orgId) {
                    this.orgId = orgId;
                }

                public void setOrgName(String orgName) {
                    this.orgName = orgName;
                }

                public void setOrgStatus(int orgStatus) {
                    this.orgStatus = orgStatus;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }
            }

            /**
             * Element type for publishCompanyList, with the same shape as ResponsibleDeptListBean.
             * An unset orgStatus reads 0, and unset string fields read null.
             */
            public static class PublishCompanyListBean implements Serializable {

                private String orgId;
                private String orgName;
                private int orgStatus;
                private String pid;

                public String getOrgId() {
                    return orgId;
                }

                public String getOrgName() {
                    return orgName;
                }

                public int getOrgStatus() {
                    return orgStatus;
                }

                public String getPid() {
                    return pid;
                }

                public void setOrgId(String orgId) {
                    this.orgId = orgId;
                }

                public void setOrgName(String orgName) {
                    this.orgName = orgName;
                }

                public void setOrgStatus(int orgStatus) {
                    this.orgStatus = orgStatus;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }
            }

            /**
             * Element type for organizerList and the third class with this org shape. It is also
             * Serializable and has no equals, so two entries with the same orgId are still
             * different objects to a list.
             */
            public static class OrganizerListBean implements Serializable {

                private String orgId;
                private String orgName;
                private int orgStatus;
                private String pid;

                public String getOrgId() {
                    return orgId;
                }

                public String getOrgName() {
                    return orgName;
                }

                public int getOrgStatus() {
                    return orgStatus;
                }

                public String getPid() {
                    return pid;
                }

                public void setOrgId(String orgId) {
                    this.orgId = orgId;
                }

                public void setOrgName(String orgName) {
                    this.orgName = orgName;
                }

                public void setOrgStatus(int orgStatus) {
                    this.orgStatus = orgStatus;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }
            }
        }

        /**
         * Holds licence, certificate and operator fields for one periodical, all as strings that
         * default to null. Every setter returns void and none validates its input. The class has
         * no toString, so printing it shows only the class name and hash code.
         */
        public static class PeriodicalInfoBean {

            private String advertiseLicense;
            private String businessLicense;
            private String dutyCompilerCertificate;
            private String id;
            private String jobsTrainingCertificate;
            private String operateIdentityCard;
            private String operateIdentityImgBack;
            private String operateIdentityImgFront;
            private String operateName;
            /**
             * Kept separately from id, and nothing in this class checks that it matches a
             * PeriodicalBean id.
             */
            private String periodicalId;
            private String publicationLicense;

            public String getAdvertiseLicense() {
                return advertiseLicense;
            }

            public String getBusinessLicense() {
                return businessLicense;
            }

            public String getDutyCompilerCertificate() {
                return dutyCompilerCertificate;
            }

            public String getId() {
                return id;
            }

            public String getJobsTrainingCertificate() {
                return jobsTrainingCertificate;
            }

            public String getOperateIdentityCard() {
                return operateIdentityCard;
            }

            public String getOperateIdentityImgBack() {
                return operateIdentityImgBack;
            }

            public String getOperateIdentityImgFront() {
                return operateIdentityImgFront;
            }

            public String getOperateName() {
                return operateName;
            }

            public String getPeriodicalId() {
                return periodicalId;
            }

            public String getPublicationLicense() {
                return publicationLicense;
            }

            public void setAdvertiseLicense(String advertiseLicense) {
                this.advertiseLicense = advertiseLicense;
            }

            public void setBusinessLicense(String businessLicense) {
                this.businessLicense = businessLicense;
            }

            public void setDutyCompilerCertificate(String dutyCompilerCertificate) {
                this.dutyCompilerCertificate = dutyCompilerCertificate;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setJobsTrainingCertificate(String jobsTrainingCertificate) {
                this.jobsTrainingCertificate = jobsTrainingCertificate;
            }

            public void setOperateIdentityCard(String operateIdentityCard) {
                this.operateIdentityCard = operateIdentityCard;
            }

            public void setOperateIdentityImgBack(String operateIdentityImgBack) {
                this.operateIdentityImgBack = operateIdentityImgBack;
            }

            public void setOperateIdentityImgFront(String operateIdentityImgFront) {
                this.operateIdentityImgFront = operateIdentityImgFront;
            }

            public void setOperateName(String operateName) {
                this.operateName = operateName;
            }

            public void setPeriodicalId(String periodicalId) {
                this.periodicalId = periodicalId;
            }

            public void setPublicationLicense(String publicationLicense) {
                this.publicationLicense = publicationLicense;
            }
        }

        /**
         * Element type for periodicalDatabase, with its own id, a periodicalId, a name and a url,
         * all as strings. Times are strings here too, as in PeriodicalBean. It is not
         * Serializable, unlike the org element classes.
         */
        public static class PeriodicalDatabaseBean {

            private String createTime;
            private String id;
            private String name;
            private String periodicalId;
            private String updateTime;
            private String url;

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPeriodicalId() {
                return periodicalId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            /**
             * Returned as stored, with no URL parsing or format check, so it may be null or any
             * text.
             */
            public String getUrl() {
                return url;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPeriodicalId(String periodicalId) {
                this.periodicalId = periodicalId;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
