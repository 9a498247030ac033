/*
 * Declares a request to zw-user/user/nf/authStatus that sends no fields of its own, and
 * AuthTypeDTO, a Serializable holder for cause, hasData, status and type.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class AuthTypeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-user/user/nf/authStatus";
    }


    public static class AuthTypeDTO implements Serializable {

        /**
         * cause : str
         * hasData : true
         * status : 0
         * type : 0
         */

        private String cause;
        /**
         * These are primitives, so an unset DTO reports hasData as false and status and type as 0.
         */
        private boolean hasData;
        private int status;
        private int type;

        public String getCause() {
            return cause;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public boolean isHasData() {
            return hasData;
        }

        /**
         * Only this setter returns this for chaining; the other three return void.
         */
        public AuthTypeDTO setCause(String cause) {
            this.cause = cause;
            return this;
        }

        public void setHasData(boolean hasData) {
            this.hasData = hasData;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
