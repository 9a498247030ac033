package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The title levels (职称等级) a scholar picks from: data is a list of {titleCode, titleName}.
 */
public final class ApplyTitleApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-public/title/getList";
    }

    /** One level; its code is stored as a title's levelOne and its name as levelOneName. */
    public static final class ApplyTitleBean {

        private String titleCode;
        private String titleName;

        public String getTitleCode() {
            return titleCode;
        }

        public String getTitleName() {
            return titleName;
        }
    }
}
