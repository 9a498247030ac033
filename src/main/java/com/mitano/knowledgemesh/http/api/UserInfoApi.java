package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The signed-in user's info, fetched again by MeFragment when the user's state changed; its bean is
 * the JSON kept by AppConfig.getUserInfo().
 */
public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-user/user/nf/userInfo";
    }

    public static class UserInfoContentBean {

        /** The phone number the user signs in with. */
        private String account;
        private String companyName;
        private String subId;
        private UserBean user;

        public String getAccount() {
            return account;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getSubId() {
            return subId;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String id;
            /** Boxed, so it is null when absent; types 4 and 5 get no account closing. */
            private Integer customerType;
            private String realname;
            private String phone;

            public String getId() {
                return id;
            }

            public Integer getCustomerType() {
                return customerType;
            }

            public String getRealname() {
                return realname;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
