/*
 * Requests a one-level list of classifications from a fixed path, and the request has no fields.
 * SortPopwindowTwoBean describes one entry with its name, number, id, parent id and status.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final  class SortPopwindowTwoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "zw-public/classification/getOneList";
    }

    /**
     * classifyNumber is a String, the same element type as the classifyNumber list in
     * SearchResultRestBean.CommonBean. id, pid and status are boxed Integer and stay null when
     * absent.
     */
    public static final class SortPopwindowTwoBean {

        private Object classifyManager;
        private String classifyName;
        private String classifyNumber;
        /**
         * createTime, createUser, updateUser and classifyManager are typed Object, while
         * updateTime is a String, so only updateTime can be read without a type check.
         */
        private Object createTime;
        private Object createUser;
        private Integer id;
        private Integer pid;
        private Integer status;
        private String updateTime;
        private Object updateUser;

        public Object getClassifyManager() {
            return classifyManager;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public String getClassifyNumber() {
            return classifyNumber;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public Object getCreateUser() {
            return createUser;
        }

        public Integer getId() {
            return id;
        }

        public Integer getPid() {
            return pid;
        }

        public Integer getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Object getUpdateUser() {
            return updateUser;
        }

        public void setClassifyManager(Object classifyManager) {
            this.classifyManager = classifyManager;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public void setClassifyNumber(String classifyNumber) {
            this.classifyNumber = classifyNumber;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(Object createUser) {
            this.createUser = createUser;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setPid(Integer pid) {
            this.pid = pid;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUser(Object updateUser) {
            this.updateUser = updateUser;
        }
    }
}
