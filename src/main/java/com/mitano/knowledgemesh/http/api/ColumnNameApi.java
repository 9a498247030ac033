/*
 * Pairs a request that carries no parameters with ColumnNameBean, the record type for each column
 * it returns. The request class has no fields, so nothing is sent beyond the path; the bean is a
 * plain holder whose field names are the JSON keys Gson matches.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final  class ColumnNameApi implements IRequestApi {


    /**
     * With no fields on this class, the request carries only this path.
     */
    @Override
    public String getApi() {
        return "zw-knowledge/mobileColumn/getKnowledgeList";
    }

    public static final class ColumnNameBean {

        private String columnName;
        private String createTime;
        private String id;
        /**
         * Numeric fields are Integer wrappers, so they stay null when their key is missing, and
         * getIsShow() == 1 then throws NullPointerException on unboxing; check for null first.
         */
        private Integer isShow;
        private Integer level;
        /**
         * parentId is a String like id, so comparing the two needs equals, not ==.
         */
        private String parentId;
        private Integer projectId;
        private Integer sort;
        private Integer type;

        public String getColumnName() {
            return columnName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public Integer getIsShow() {
            return isShow;
        }

        public Integer getLevel() {
            return level;
        }

        public String getParentId() {
            return parentId;
        }

        public Integer getProjectId() {
            return projectId;
        }

        public Integer getSort() {
            return sort;
        }

        public Integer getType() {
            return type;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsShow(Integer isShow) {
            this.isShow = isShow;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setProjectId(Integer projectId) {
            this.projectId = projectId;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
