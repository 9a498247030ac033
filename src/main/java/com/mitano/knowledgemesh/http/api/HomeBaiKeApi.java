/*
 * Describes one paged request to the periodicalList endpoint under zw-user/searchUser and the
 * record type its results are read into. The request is built with chained setters, and the
 * com.hjq.http library sends the stored values as parameters and takes the path from getApi. Each
 * returned record maps onto HomeBaiKeBean. That bean holds a flat set of scalar fields plus four
 * nested lists: three of organisation entries and one of PdDTO entries, each of which carries a
 * periodicalId. The beans only hold data, and nothing here validates, converts or sorts it.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class HomeBaiKeApi implements IRequestApi {
    @Override
    public String getApi() {
        // Relative path, resolved against the host the library is configured with.
        return "zw-user/searchUser/nf/periodicalList";
    }

    /**
     * Raw List, so the compiler checks no element type, and what the list holds is up to the
     * caller.
     */
    private List levelOneCodes;
    /**
     * pageNo and pageSize are strings such as "1" and "10", passed as given with no check that
     * they are numeric or positive.
     */
    private String pageNo;
    private String pageSize;
    /**
     * Free-form sort key; this class defines no set of allowed values.
     */
    private String sortKey;


    /**
     * Keeps the caller's list reference rather than a copy, so changes the caller makes to that
     * list before the request is serialized show up in it.
     */
    public HomeBaiKeApi setLevelOneCodes(List levelOneCodes) {
        this.levelOneCodes = levelOneCodes;
        return this;
    }


    public HomeBaiKeApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public HomeBaiKeApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }


    public HomeBaiKeApi setSortKey(String sortKey) {
        this.sortKey = sortKey;
        return this;
    }

    /**
     * Property names must match the JSON keys of one result record; a mismatched or renamed field
     * is left null rather than failing the parse.
     */
    public static final class HomeBaiKeBean {
        private String adminUser;
        private String cn;
        private String codeDomestic;
        private String coreName;
        private String coverImg;
        /**
         * createTime, foundedDate and reviewTime stay raw strings, so any date handling must parse
         * them and tolerate null or unexpected formats.
         */
        private String createTime;
        /**
         * deleted and hided are boxed Booleans with three states (true, false, null); testing them
         * with Boolean.TRUE.equals(...) avoids an unboxing NullPointerException when the key is
         * absent.
         */
        private Boolean deleted;
        private String email;
        /**
         * The Integer fields exhibition, fromSource, isCore, publishPeriod, reviewStatus and
         * status are boxed and may be null, and this class gives no meaning to their codes.
         */
        private Integer exhibition;
        private String foundedDate;
        private Integer fromSource;
        private Boolean hided;
        /**
         * id is a string, so identifiers must be compared with equals rather than ==.
         */
        private String id;
        private Integer isCore;
        private String issn;
        private String name;
        /**
         * organizerList, publishCompanyList and responsibleDeptList hold entries with the same
         * four fields but are distinct types, so a list of one cannot be assigned to another
         * without copying.
         */
        private List<OrganizerListDTO> organizerList;
        /**
         * Each PdDTO carries its own periodicalId, and nothing here checks that it equals this
         * record's id.
         */
        private List<PdDTO> pd;
        private String periodicalLogo;
        private String publishAddrCity;
        private String publishAddrProvince;
        private List<PublishCompanyListDTO> publishCompanyList;
        private Integer publishPeriod;
        private List<ResponsibleDeptListDTO> responsibleDeptList;
        private Integer reviewStatus;
        private String reviewTime;
        private Integer status;
        private String subject;
        private String subjectId;
        private String website;

        /**
         * Getters return the stored references directly, so a caller that modifies a returned list
         * changes the list inside this bean.
         */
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

        public Boolean getDeleted() {
            return deleted;
        }

        public String getEmail() {
            return email;
        }

        public Integer getExhibition() {
            return exhibition;
        }

        public String getFoundedDate() {
            return foundedDate;
        }

        public Integer getFromSource() {
            return fromSource;
        }

        public Boolean getHided() {
            return hided;
        }

        public String getId() {
            return id;
        }

        public Integer getIsCore() {
            return isCore;
        }

        public String getIssn() {
            return issn;
        }

        public String getName() {
            return name;
        }

        public List<OrganizerListDTO> getOrganizerList() {
            return organizerList;
        }

        public List<PdDTO> getPd() {
            return pd;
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

        public List<PublishCompanyListDTO> getPublishCompanyList() {
            return publishCompanyList;
        }

        public Integer getPublishPeriod() {
            return publishPeriod;
        }

        public List<ResponsibleDeptListDTO> getResponsibleDeptList() {
            return responsibleDeptList;
        }

        public Integer getReviewStatus() {
            return reviewStatus;
        }

        public String getReviewTime() {
            return reviewTime;
        }

        public Integer getStatus() {
            return status;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getWebsite() {
            return website;
        }

        /**
         * Bean setters return void, unlike the request setters above, and store references without
         * copying.
         */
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

        public void setDeleted(Boolean deleted) {
            this.deleted = deleted;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setExhibition(Integer exhibition) {
            this.exhibition = exhibition;
        }

        public void setFoundedDate(String foundedDate) {
            this.foundedDate = foundedDate;
        }

        public void setFromSource(Integer fromSource) {
            this.fromSource = fromSource;
        }

        public void setHided(Boolean hided) {
            this.hided = hided;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsCore(Integer isCore) {
            this.isCore = isCore;
        }

        public void setIssn(String issn) {
            this.issn = issn;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrganizerList(List<OrganizerListDTO> organizerList) {
            this.organizerList = organizerList;
        }

        public void setPd(List<PdDTO> pd) {
            this.pd = pd;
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

        public void setPublishCompanyList(List<PublishCompanyListDTO> publishCompanyList) {
            this.publishCompanyList = publishCompanyList;
        }

        public void setPublishPeriod(Integer publishPeriod) {
            this.publishPeriod = publishPeriod;
        }

        public void setResponsibleDeptList(List<ResponsibleDeptListDTO> responsibleDeptList) {
            this.responsibleDeptList = responsibleDeptList;
        }

        public void setReviewStatus(Integer reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public void setReviewTime(String reviewTime) {
            this.reviewTime = reviewTime;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        /**
         * ResponsibleDeptListDTO, PublishCompanyListDTO and OrganizerListDTO share one shape of
         * orgId, orgName, a boxed orgStatus and pid, so a change to that shape in the response
         * needs the same edit in all three.
         */
        public static class ResponsibleDeptListDTO {
            private String orgId;
            private String orgName;
            /**
             * Boxed Integer that stays null when the entry omits it.
             */
            private Integer orgStatus;
            /**
             * pid is held as a string like orgId, and how it relates to other entries is not
             * defined here.
             */
            private String pid;

            public String getOrgId() {
                return orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public Integer getOrgStatus() {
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

            public void setOrgStatus(Integer orgStatus) {
                this.orgStatus = orgStatus;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }
        }

        public static class PublishCompanyListDTO {
            private String orgId;
            private String orgName;
            private Integer orgStatus;
            private String pid;

            public String getOrgId() {
                return orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public Integer getOrgStatus() {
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

            public void setOrgStatus(Integer orgStatus) {
                this.orgStatus = orgStatus;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }
        }

        /**
         * Every field is a string, including createTime and updateTime, so ordering entries by
         * time needs parsing first; url is not validated.
         */
        public static class PdDTO {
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

        /**
         * Same layout as the other two organisation types; its list is filled from the
         * organizerList key of the record.
         */
        public static class OrganizerListDTO {
            private String orgId;
            private String orgName;
            private Integer orgStatus;
            private String pid;

            public String getOrgId() {
                return orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public Integer getOrgStatus() {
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

            public void setOrgStatus(Integer orgStatus) {
                this.orgStatus = orgStatus;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }
        }
    }
}
