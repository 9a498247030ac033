/*
 * Describes one paged request to the list endpoint under zw-user/scholar and the type each
 * returned entry is read into. A caller builds the request with the chained setters, which each
 * return the same instance. The com.hjq.http library takes the path from getApi and sends the
 * object's fields as the request's parameters. Each entry in the response maps onto
 * HomeBaiJiaBean, whose nested TitleListDTO and SubjectListDTO lists hold the entry's title and
 * subject records.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class HomeBaiJiaApi implements IRequestApi {
    @Override
    public String getApi() {
        // Relative path, resolved against the host the library is configured with.
        return "zw-user/scholar/nf/cnScholarList";
    }


    /**
     * Paging values are held as strings, so callers pass text such as "1" and "20" rather than
     * numbers, and nothing here checks that it is numeric or positive.
     */
    private String pageNo;
    private String pageSize;
    /**
     * Boxed Boolean, so it stays null when the caller never sets it, which is distinct from an
     * explicit false.
     */
    private Boolean reverseSort;
    /**
     * Subject filter as a fastjson JSONObject, so its keys and nesting are whatever the caller
     * puts in, and this class does not check them.
     */
    private JSONObject subjects;

    /**
     * Stores the argument and returns this, so a request can be built in one expression such as
     * new HomeBaiJiaApi().setPageNo("1").setPageSize("20").
     */
    public HomeBaiJiaApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public HomeBaiJiaApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public HomeBaiJiaApi setReverseSort(Boolean reverseSort) {
        this.reverseSort = reverseSort;
        return this;
    }

    public HomeBaiJiaApi setSubjects(JSONObject subjects) {
        this.subjects = subjects;
        return this;
    }

    /**
     * Field names have to match the keys of one response entry for the JSON parser to fill them; a
     * renamed field is left null rather than failing the parse.
     */
    public static final class HomeBaiJiaBean {
        /**
         * The count arrives as a string, so any arithmetic on it must parse it first and handle
         * null or non-numeric text.
         */
        private String academicAchievementCount;
        private String headPhoto;
        private String orgId;
        private String realName;
        private String researchDirection;
        /**
         * status and topSort are boxed Integer values that stay null when the response omits them,
         * so unboxing either into an int without a check throws NullPointerException.
         */
        private Integer status;
        private List<SubjectListDTO> subjectList;
        private List<TitleListDTO> titleList;
        private Integer topSort;
        private String unit;
        private String userId;

        public String getAcademicAchievementCount() {
            return academicAchievementCount;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getRealName() {
            return realName;
        }

        public String getResearchDirection() {
            return researchDirection;
        }

        public Integer getStatus() {
            return status;
        }

        public List<SubjectListDTO> getSubjectList() {
            return subjectList;
        }

        public List<TitleListDTO> getTitleList() {
            return titleList;
        }

        public Integer getTopSort() {
            return topSort;
        }

        public String getUnit() {
            return unit;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Only this setter returns the bean for chaining; the other bean setters return void, so a
         * chain cannot continue past them.
         */
        public HomeBaiJiaBean setAcademicAchievementCount(String academicAchievementCount) {
            this.academicAchievementCount = academicAchievementCount;
            return this;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setResearchDirection(String researchDirection) {
            this.researchDirection = researchDirection;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setSubjectList(List<SubjectListDTO> subjectList) {
            this.subjectList = subjectList;
        }

        public void setTitleList(List<TitleListDTO> titleList) {
            this.titleList = titleList;
        }

        public void setTopSort(Integer topSort) {
            this.topSort = topSort;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * TitleListDTO types levelOne as Integer while SubjectListDTO types it as String, so code
         * comparing level codes across the two lists must convert one side.
         */
        public static class TitleListDTO {
            private String id;
            private Integer levelOne;
            private String levelOneName;
            private String levelTwo;
            private String userId;

            public String getId() {
                return id;
            }

            public Integer getLevelOne() {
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

            public void setLevelOne(Integer levelOne) {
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
         * Has the same fields as TitleListDTO plus levelTwoName, and levelTwo is a String in both
         * types.
         */
        public static class SubjectListDTO {
            private String id;
            private String levelOne;
            private String levelOneName;
            private String levelTwo;
            private String levelTwoName;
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
    }
}
