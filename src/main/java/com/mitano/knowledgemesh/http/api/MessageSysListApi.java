/*
 * Builds a paged request whose path depends on a flag given to the constructor, and holds the list
 * items. When the flag is true the path is "sysMessageList"; when it is false the path is
 * "announcement/list". The paging fields are read by the HTTP layer, and the flag is kept out of
 * the request by @HttpIgnore. No body type is declared here, so the HTTP layer's default applies.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import com.hjq.http.annotation.HttpIgnore;

public final class MessageSysListApi implements IRequestApi {

    private       String   pageNo;
    private       String   pageSize;
    @HttpIgnore
    private       boolean  systemMessages;

    /**
     * The flag is fixed at construction because there is no setter for it, so one instance always
     * targets the same path.
     */
    public MessageSysListApi(boolean systemMessages) {
        this.systemMessages = systemMessages;
    }

    @Override
    public String getApi() {
        // For example, new MessageSysListApi(true) resolves to
        // "zw-user/message/nf/sysMessageList", while false resolves to
        // "zw-public/announcement/list".
        return systemMessages ? "zw-user/message/nf/sysMessageList" : "zw-public/announcement/list";
    }


    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Returns this for chaining. Values are unchecked Strings.
     */
    public MessageSysListApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public MessageSysListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public final static class MessageSysListBean{

        private String content;
        private String createTime;
        private String id;
        private Boolean isRead;
        private String sendTime;
        private String title;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        /**
         * getIsRead and getRead return the same field, so both names see every change made through
         * either setter.
         */
        public Boolean getIsRead() {
            return isRead;
        }

        public Boolean getRead() {
            return isRead;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns this, unlike most setters here. Chaining is possible only after this call or
         * setRead.
         */
        public MessageSysListBean setCreateTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsRead(Boolean isRead) {
            this.isRead = isRead;
        }

        /**
         * Writes the same isRead field as setIsRead, but returns this for chaining.
         */
        public MessageSysListBean setRead(Boolean read) {
            isRead = read;
            return this;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
