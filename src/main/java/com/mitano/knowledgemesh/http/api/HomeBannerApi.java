/*
 * Describes the request to the list endpoint under zw-knowledge/promote, which declares no fields
 * and so sends no parameters, together with a cache policy. Because the class also implements
 * IRequestCache, the com.hjq.http library asks it for a cache mode and lifetime: the network is
 * tried first and a stored copy is used when that fails. Each returned entry is read into
 * HomeBannerBean, which holds an image, a raw jsonEntity string and a structured JsonObjectDTO
 * side by side.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestCache;
import com.hjq.http.config.IRequestApi;

import com.hjq.http.model.CacheMode;

import androidx.annotation.NonNull;

public final class HomeBannerApi implements IRequestApi, IRequestCache {
    @Override
    public String getApi() {
        return "zw-knowledge/promote/list";
    }


    @Override
    @NonNull
    public CacheMode getCacheMode() {
        // With USE_CACHE_AFTER_FAILURE the request goes to the network, and only if that fails
        // does the library hand back a previously stored response, so a successful call returns
        // fresh data.
        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }

    @Override
    public long getCacheTime() {
        // Long.MAX_VALUE is the largest long, so no shorter lifetime limits how long a stored copy
        // stays usable as the fallback.
        return Long.MAX_VALUE;
    }


    public static final class HomeBannerBean {
        private String createTime;
        private String id;
        private String img;
        /**
         * jsonEntity and jsonObject are filled separately by the parser from their own keys, and
         * nothing here keeps them in step.
         */
        private String jsonEntity;

        public String getJsonEntity() {
            return jsonEntity;
        }

        public void setJsonEntity(String jsonEntity) {
            this.jsonEntity = jsonEntity;
        }

        public JsonObjectDTO getJsonObject() {
            return jsonObject;
        }

        public void setJsonObject(JsonObjectDTO jsonObject) {
            this.jsonObject = jsonObject;
        }

        private JsonObjectDTO jsonObject;
        private Integer status;
        /**
         * type here and JsonObjectDTO.type are separate boxed values that may be null, and this
         * class gives no meaning to their codes.
         */
        private Integer type;

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public Integer getStatus() {
            return status;
        }

        public Integer getType() {
            return type;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * Setters return this for chaining, except setLink, which returns void.
         */
        public static class JsonObjectDTO {
            private String originalId;
            private String path;
            private String qrcode;
            private String secret;
            private Integer type;
            private String urlScheme;

            private String link;

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getOriginalId() {
                return originalId;
            }

            public String getPath() {
                return path;
            }

            public String getQrcode() {
                return qrcode;
            }

            public String getSecret() {
                return secret;
            }

            public Integer getType() {
                return type;
            }

            public String getUrlScheme() {
                return urlScheme;
            }

            public JsonObjectDTO setOriginalId(String originalId) {
                this.originalId = originalId;
                return this;
            }

            public JsonObjectDTO setPath(String path) {
                this.path = path;
                return this;
            }

            public JsonObjectDTO setQrcode(String qrcode) {
                this.qrcode = qrcode;
                return this;
            }

            public JsonObjectDTO setSecret(String secret) {
                this.secret = secret;
                return this;
            }

            public JsonObjectDTO setType(Integer type) {
                this.type = type;
                return this;
            }

            public JsonObjectDTO setUrlScheme(String urlScheme) {
                this.urlScheme = urlScheme;
                return this;
            }
        }
    }
}
