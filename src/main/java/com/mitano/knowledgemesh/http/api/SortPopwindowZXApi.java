/*
 * Requests a list filtered by a type value from a fixed path and describes one returned entry. The
 * only request field, type, is set through a chained setter and stays null if it is never set.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final  class SortPopwindowZXApi implements IRequestApi {
    /**
     * A String here, while the response bean's type is Object, so the two must be converted before
     * they can be compared.
     */
    private String  type;
    @Override
    public String getApi() {
        return "zw-public/videoOrg/listByType";
    }

    public SortPopwindowZXApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * id and status are boxed Integer and stay null when absent. pid and type are typed Object and
     * need a type check before use. createTime and updateTime are unparsed Strings.
     */
    public static final class SortPopwindowZXBean {

        private String createTime;
        private Integer id;
        private String name;
        private Object pid;
        private Integer status;
        private Object type;
        private String updateTime;

        public String getCreateTime() {
            return createTime;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Object getPid() {
            return pid;
        }

        public Integer getStatus() {
            return status;
        }

        public Object getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(Object pid) {
            this.pid = pid;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
