package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The signed-in user's organisation info (logo, name, outline). With flag true (and no org) it
 * reads content.orgInfo; with flag false it saves the given org.
 */
public final class GetOrgDetailsApi implements IRequestApi {

    private boolean flag;
    private GetOrgDetailsApiBean.OrgInfoBean org;

    @Override
    public String getApi() {
        return "zw-user/org/nf/baseInfo";
    }

    public GetOrgDetailsApi setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public GetOrgDetailsApi setOrg(GetOrgDetailsApiBean.OrgInfoBean org) {
        this.org = org;
        return this;
    }

    public static final class GetOrgDetailsApiBean {

        private OrgInfoBean orgInfo;

        public OrgInfoBean getOrgInfo() {
            return orgInfo;
        }

        /** The organisation's name, outline and logo (a server image path). */
        public static final class OrgInfoBean {

            private String name;
            private String outline;
            private String coverImg;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOutline() {
                return outline;
            }

            public void setOutline(String outline) {
                this.outline = outline;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }
        }
    }
}
