/*
 * Fetches the newest app version and models the reply as AppVersionBean; the request itself sends
 * no parameters. The bean's getters and setters copy fields one to one, with no checks or
 * defaults.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 版本号
 */
public final class AppVersionApi implements IRequestApi {
    @Override
    public String getApi() {
        return "zw-public/version/nf/getNewestVersion";
    }

    public static final class AppVersionBean {

        private String content;
        private String createTime;
        /**
         * force and upgrade are boxed Booleans, so they are null when the response leaves them
         * out. Using either one directly in an if or with ! then throws NullPointerException,
         * whereas Boolean.TRUE.equals treats null as false.
         */
        private Boolean force;
        /**
         * id and type are boxed Integers and can likewise be null, so unboxing them must be
         * guarded.
         */
        private Integer id;
        private Integer type;
        private Boolean upgrade;
        private String upgradePath;
        /**
         * versionNumber is text, so ordering two versions needs parsing; plain string comparison
         * puts "10" before "9".
         */
        private String versionNumber;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Boolean getForce() {
            return force;
        }

        public Integer getId() {
            return id;
        }

        public Integer getType() {
            return type;
        }

        public Boolean getUpgrade() {
            return upgrade;
        }

        public String getUpgradePath() {
            return upgradePath;
        }

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setForce(Boolean force) {
            this.force = force;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUpgrade(Boolean upgrade) {
            this.upgrade = upgrade;
        }

        public void setUpgradePath(String upgradePath) {
            this.upgradePath = upgradePath;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }
    }
}
