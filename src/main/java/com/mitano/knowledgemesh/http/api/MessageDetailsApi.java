/*
 * Builds a form-encoded request that asks the "announcement/detail" path for one item by id, and
 * holds the returned fields. The caller sets the id through a chaining setter before sending. The
 * nested bean keeps the content, author, timestamps and status as plain mutable fields.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

public final class MessageDetailsApi implements IRequestApi, IRequestBodyType {

    /**
     * The only request field. It is sent as a form pair and is null until setId is called.
     */
    private String id;

    @Override
    public String getApi() {
        return "zw-public/announcement/detail";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    /**
     * Returns this so the setter can sit inline where the request is built. There is no check for
     * an empty or null id.
     */
    public MessageDetailsApi setId(String id) {
        this.id = id;
        return this;
    }


    /**
     * A plain holder of mutable fields. Each getter returns exactly what its setter last stored.
     */
    public final static class MessageDetailsBean{

        private String content;
        private String createName;
        private String createTime;
        private String id;
        /**
         * Typed as Object, so it holds whatever value is assigned, whether Boolean, number or
         * null. Check the runtime type before casting it.
         */
        private Object isRead;
        private Integer status;
        private String title;
        private String updateTime;
        /**
         * Boxed Long, so it may be null. Unboxing it without a check throws NullPointerException.
         */
        private Long userId;

        public String getContent() {
            return content;
        }

        public String getCreateName() {
            return createName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public Object getIsRead() {
            return isRead;
        }

        public Integer getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Long getUserId() {
            return userId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsRead(Object isRead) {
            this.isRead = isRead;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

    }
}
