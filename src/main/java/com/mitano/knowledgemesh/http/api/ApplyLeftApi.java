/*
 * Loads a list of research fields for a province code and returns it as an ApplyLeftBean that
 * wraps researchOneList, whose entries are ResearchOneListDTO. The request carries only
 * provinceCode, which is set through a chained setter. ApplyRightApi fetches its own list by a
 * prevSubjectId, and these entries also carry a field of that name.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 获取申请左侧列表
 */
public final class ApplyLeftApi implements IRequestApi {
    private String provinceCode;

    @Override
    public String getApi() {
        return "zw-public/researchField/getOneList";
    }

    public ApplyLeftApi setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
        return this;
    }

    public static final class ApplyLeftBean {

        /**
         * Stays null when the response has no list, since nothing initialises it, so check it
         * before iterating.
         */
        private List<ResearchOneListDTO> researchOneList;

        public List<ResearchOneListDTO> getResearchOneList() {
            return researchOneList;
        }

        public void setResearchOneList(List<ResearchOneListDTO> researchOneList) {
            this.researchOneList = researchOneList;
        }

        public static class ResearchOneListDTO {

            /**
             * count and remark are typed Object, so they hold whatever JSON shape the parser
             * produces and need a type check or cast before use.
             */
            private Object count;
            private String createTime;
            /**
             * deleted, id, status and subjectType are boxed Integers. They are null when absent,
             * and unboxing a null throws NullPointerException.
             */
            private Integer deleted;
            private Integer id;
            private String parentIds;
            /**
             * ApplyRightApi sends a request parameter with this same name but holds it as a
             * String, so an Integer read here is converted to text before it is passed there.
             */
            private Integer prevSubjectId;
            private Object remark;
            private Integer status;
            private String subjectName;
            private Integer subjectType;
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
}
