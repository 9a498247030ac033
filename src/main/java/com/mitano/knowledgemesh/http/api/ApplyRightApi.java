/*
 * Loads the list of research fields for one prevSubjectId, given through a chained setter. The
 * reply is modelled by a nested class named ApplyLeftBean that wraps researchTwoList. Its entries
 * have the same fields as ApplyLeftApi's ResearchOneListDTO.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 获取申请右侧列表
 */
public final class ApplyRightApi implements IRequestApi {
    /**
     * Held as text, while each entry's prevSubjectId is an Integer, so an Integer id must be
     * converted to a String before it is set.
     */
    private String prevSubjectId;

    @Override
    public String getApi() {
        return "zw-public/researchField/getTwoList";
    }

    public ApplyRightApi setPrevSubjectId(String prevSubjectId) {
        this.prevSubjectId = prevSubjectId;
        return this;
    }

    /**
     * Has the same simple name as ApplyLeftApi.ApplyLeftBean, so code that uses both must qualify
     * each one by its outer class.
     */
    public static final class ApplyLeftBean {

        /**
         * Stays null when the response has no list, as nothing initialises it.
         */
        private List<ResearchTwoListDTO> researchTwoList;

        public List<ResearchTwoListDTO> getResearchTwoList() {
            return researchTwoList;
        }

        public void setResearchTwoList(List<ResearchTwoListDTO> researchTwoList) {
            this.researchTwoList = researchTwoList;
        }

        public static class ResearchTwoListDTO {

            /**
             * count and remark are typed Object, so they hold whatever JSON shape the parser
             * produces and need a type check before use.
             */
            private Object count;
            private String createTime;
            /**
             * deleted, id, status and subjectType are boxed Integers. They are null when absent,
             * so unboxing must check for null first.
             */
            private Integer deleted;
            private Integer id;
            private String parentIds;
            /**
             * Each entry's prevSubjectId is an Integer even though the request sends the same name
             * as text.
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
