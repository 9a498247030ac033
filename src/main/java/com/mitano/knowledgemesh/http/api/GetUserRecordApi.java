package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * The signed-in scholar's experience records: data is a list with at most one record per type
 * (6 教育背景, 7 职称经历, 8 社会任职, 9 工作经历).
 */
public final class GetUserRecordApi implements IRequestApi {

    private String timestamp;

    @Override
    public String getApi() {
        return "zw-user/scholar/nf/experienceList";
    }

    public GetUserRecordApi setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * One record. auditStatus is 0 pending, 1 passed, 2 rejected (with reason), and stays -1 for a
     * row made for a type that has no record yet.
     */
    public static final class GetUserRecordBean implements Serializable {

        private String id;
        private int type;
        private String content;
        private int auditStatus = -1;
        private String reason;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public String getReason() {
            return reason;
        }
    }
}
