/*
 * Describes a parameterless request for the "zw-order/order/nf/count" path. Its response bean
 * holds waitReceiveCount and waitSendCount at the top level and waitPayCount one level down inside
 * primaryOrder.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final class UserOrderCountApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-order/order/nf/count";
    }

    public static final class UserOrderCountBean {

        /**
         * Reading the pay count takes two steps, getPrimaryOrder() then getWaitPayCount(), and
         * either step can yield null when its key is missing.
         */
        private PrimaryOrderDTO primaryOrder;
        /**
         * Counts are boxed Integer, so a missing key leaves null; unboxing it, as in int n =
         * bean.getWaitSendCount(), throws NullPointerException, so check for null first.
         */
        private Integer waitReceiveCount;
        private Integer waitSendCount;

        public PrimaryOrderDTO getPrimaryOrder() {
            return primaryOrder;
        }

        public Integer getWaitReceiveCount() {
            return waitReceiveCount;
        }

        public Integer getWaitSendCount() {
            return waitSendCount;
        }

        public void setPrimaryOrder(PrimaryOrderDTO primaryOrder) {
            this.primaryOrder = primaryOrder;
        }

        public void setWaitReceiveCount(Integer waitReceiveCount) {
            this.waitReceiveCount = waitReceiveCount;
        }

        public void setWaitSendCount(Integer waitSendCount) {
            this.waitSendCount = waitSendCount;
        }

        public static class PrimaryOrderDTO {

            private Integer waitPayCount;

            public Integer getWaitPayCount() {
                return waitPayCount;
            }

            public void setWaitPayCount(Integer waitPayCount) {
                this.waitPayCount = waitPayCount;
            }
        }
    }
}
