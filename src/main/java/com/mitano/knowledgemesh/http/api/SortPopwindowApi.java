/*
 * Requests a one-level list of research fields from a fixed path. The request has no fields of its
 * own, so only the path is sent. SortPopwindowBean describes one returned entry with its id, name,
 * parent links, status and timestamps.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final  class SortPopwindowApi implements IRequestApi {
    @Override
    public String getApi() {
        return "zw-public/researchField/getOneList";
    }

    /**
     * All numeric fields are boxed Integer and stay null when absent. count and remark are typed
     * Object, so their type is only known at run time, and a reader must check it before casting.
     */
    public static final class SortPopwindowBean {

        private Object count;
        private String createTime;
        private Integer deleted;
        private Integer id;
        /**
         * The parent link is stored two ways: parentIds is a single String rather than a list, and
         * prevSubjectId is a single Integer.
         */
        private String parentIds;
        private Integer prevSubjectId;
        private Object remark;
        private Integer status;
        private String subjectName;
        private Integer subjectType;
        /**
         * createTime and updateTime are kept as Strings and are not parsed into dates here.
         */
        private String updateTime;

        public Object getCount() {
            return count;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Integer getDeleted() {
            return deleted;
        }

        public Integer getId() {
            return id;
        }

        public String getParentIds() {
            return parentIds;
        }

        public Integer getPrevSubjectId() {
            return prevSubjectId;
        }

        public Object getRemark() {
            return remark;
        }

        public Integer getStatus() {
            return status;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public Integer getSubjectType() {
            return subjectType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCount(Object count) {
            this.count = count;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeleted(Integer deleted) {
            this.deleted = deleted;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setParentIds(String parentIds) {
            this.parentIds = parentIds;
        }

        public void setPrevSubjectId(Integer prevSubjectId) {
            this.prevSubjectId = prevSubjectId;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setSubjectType(Integer subjectType) {
            this.subjectType = subjectType;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
