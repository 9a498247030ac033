/*
 * Requests the "messageCount" path and holds the counts that come back in three groups:
 * announcement, sys and user. The request has no fields and no declared body type. The nested bean
 * holds one object per group, and each object keeps its read, total and unread counts as separate
 * fields. Nothing here computes or checks any count.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final class MessageUnreadApi implements IRequestApi{

    @Override
    public String getApi() {
        return "zw-message/userMessage/messageCount";
    }

    /**
     * The root holder for the three count groups. Any group is null if it was never set, so check
     * it before reading its counts.
     */
    public final static class MessageUnreadBean{

        /**
         * Holds the announcement counts. Read getAnnouncement().getUnread() only after checking
         * that getAnnouncement() is non-null.
         */
        private AnnouncementDTO announcement;
        private SysDTO sys;
        private UserDTO user;

        public AnnouncementDTO getAnnouncement() {
            return announcement;
        }

        public SysDTO getSys() {
            return sys;
        }

        public UserDTO getUser() {
            return user;
        }

        public void setAnnouncement(AnnouncementDTO announcement) {
            this.announcement = announcement;
        }

        public void setSys(SysDTO sys) {
            this.sys = sys;
        }

        public void setUser(UserDTO user) {
            this.user = user;
        }

        /**
         * Read, total and unread are stored independently, and no sum is enforced. For example,
         * read 3, unread 2 and total 7 are kept exactly as given.
         */
        public static class AnnouncementDTO {

            /**
             * Boxed Integer, so it may be null. Null-check it before doing arithmetic.
             */
            private Integer read;
            private Integer total;
            private Integer unread;

            public Integer getRead() {
                return read;
            }

            public Integer getTotal() {
                return total;
            }

            public Integer getUnread() {
                return unread;
            }

            public void setRead(Integer read) {
                this.read = read;
            }

            public void setTotal(Integer total) {
                this.total = total;
            }

            public void setUnread(Integer unread) {
                this.unread = unread;
            }
        }

        /**
         * Only the sys* counts are typed as Integer; the user* fields are Object and hold whatever
         * value is assigned. Use the sys* getters for numeric work in this group.
         */
        public static class SysDTO {

            private Integer sysRead;
            private Integer sysTotal;
            private Integer sysUnread;
            /**
             * Object-typed, so it holds any assigned value, whether a number or null. Check its
             * type before casting.
             */
            private Object userRead;
            private Object userTotal;
            private Object userUnread;

            public Integer getSysRead() {
                return sysRead;
            }

            public Integer getSysTotal() {
                return sysTotal;
            }

            public Integer getSysUnread() {
                return sysUnread;
            }

            public Object getUserRead() {
                return userRead;
            }

            public Object getUserTotal() {
                return userTotal;
            }

            public Object getUserUnread() {
                return userUnread;
            }

            public void setSysRead(Integer sysRead) {
                this.sysRead = sysRead;
            }

            public void setSysTotal(Integer sysTotal) {
                this.sysTotal = sysTotal;
            }

            public void setSysUnread(Integer sysUnread) {
                this.sysUnread = sysUnread;
            }

            public void setUserRead(Object userRead) {
                this.userRead = userRead;
            }

            public void setUserTotal(Object userTotal) {
                this.userTotal = userTotal;
            }

            public void setUserUnread(Object userUnread) {
                this.userUnread = userUnread;
            }
        }

        /**
         * This is the mirror of SysDTO: userTotal and userUnread are Integer, while the sys*
         * counts and userRead are Object.
         */
        public static class UserDTO {

            private Object sysRead;
            private Object sysTotal;
            private Object sysUnread;
            private Object userRead;
            /**
             * Holds the numeric total for the user group. It is not checked against userRead or
             * userUnread.
             */
            private Integer userTotal;
            private Integer userUnread;

            public Object getSysRead() {
                return sysRead;
            }

            public Object getSysTotal() {
                return sysTotal;
            }

            public Object getSysUnread() {
                return sysUnread;
            }

            public Object getUserRead() {
                return userRead;
            }

            public Integer getUserTotal() {
                return userTotal;
            }

            public Integer getUserUnread() {
                return userUnread;
            }

            public void setSysRead(Object sysRead) {
                this.sysRead = sysRead;
            }

            public void setSysTotal(Object sysTotal) {
                this.sysTotal = sysTotal;
            }

            public void setSysUnread(Object sysUnread) {
                this.sysUnread = sysUnread;
            }

            public void setUserRead(Object userRead) {
                this.userRead = userRead;
            }

            public void setUserTotal(Integer userTotal) {
                this.userTotal = userTotal;
            }

            public void setUserUnread(Integer userUnread) {
                this.userUnread = userUnread;
            }
        }
    }
}
