package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * The signed-in scholar's awards entry (获奖情况): data, null while there is none.
 */
public final class GetUseScholarshipApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-user/scholar/nf/prizeDetail";
    }

    /** The entry with its review state: auditStatus "0" pending, "1" passed, "2" rejected with reason. */
    public static final class GetUseScholarshipBean implements Serializable {

        private String id;
        private String content;
        private String auditStatus;
        private String reason;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getReason() {
            return reason;
        }
    }
}
