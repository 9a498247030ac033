/*
 * Declares a request to zw-user/promoterInfos/checkUserHasPromoterPermiss that has no fields of
 * its own, and CheckPromoterBean, a Serializable get/set holder. The bean's fields follow the
 * sample keys in its comment, plus promoterMobile and promoterName.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class CheckPromoterApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-user/promoterInfos/checkUserHasPromoterPermiss";
    }

    public static final class CheckPromoterBean implements Serializable {
        /**
         * closeReason : 撒撒旦
         * dtmActivate : 1612165766000
         * dtmCrt : 1612164153000
         * dtmEdt : 1612164222000
         * fgDel : 0
         * fgDis : 0
         * id : 1353184153636503598
         * totalCommission : 1000
         * userId : 123123
         */

        private String closeReason;
        /**
         * The dtm fields are Strings although the samples show numbers, so callers have to parse
         * them before comparing or formatting.
         */
        private String dtmActivate;
        private String dtmCrt;
        private String dtmEdt;
        /**
         * fgDel and fgDis are primitive ints, so an unset value reads as 0, the same as the
         * samples.
         */
        private int fgDel;
        private int fgDis;
        /**
         * id and userId are Strings, so a nineteen-digit id like the sample keeps all its digits.
         */
        private String id;
        private String promoterMobile;
        private String promoterName;
        /**
         * totalCommission is an int, so it holds whole numbers only; a fractional amount can't be
         * stored in it.
         */
        private int totalCommission;
        private String userId;

        public String getCloseReason() {
            return closeReason;
        }

        public String getDtmActivate() {
            return dtmActivate;
        }

        public String getDtmCrt() {
            return dtmCrt;
        }

        public String getDtmEdt() {
            return dtmEdt;
        }

        public int getFgDel() {
            return fgDel;
        }

        public int getFgDis() {
            return fgDis;
        }

        public String getId() {
            return id;
        }

        public String getPromoterMobile() {
            return promoterMobile;
        }

        public String getPromoterName() {
            return promoterName;
        }

        public int getTotalCommission() {
            return totalCommission;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Only this setter returns this for chaining; the others return void.
         */
        public CheckPromoterBean setCloseReason(String closeReason) {
            this.closeReason = closeReason;
            return this;
        }

        public void setDtmActivate(String dtmActivate) {
            this.dtmActivate = dtmActivate;
        }

        public void setDtmCrt(String dtmCrt) {
            this.dtmCrt = dtmCrt;
        }

        public void setDtmEdt(String dtmEdt) {
            this.dtmEdt = dtmEdt;
        }

        public void setFgDel(int fgDel) {
            this.fgDel = fgDel;
        }

        public void setFgDis(int fgDis) {
            this.fgDis = fgDis;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPromoterMobile(String promoterMobile) {
            this.promoterMobile = promoterMobile;
        }

        public void setPromoterName(String promoterName) {
            this.promoterName = promoterName;
        }

        public void setTotalCommission(int totalCommission) {
            this.totalCommission = totalCommission;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
