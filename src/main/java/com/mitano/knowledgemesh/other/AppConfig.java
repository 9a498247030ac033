/*
 * Wraps the default SPUtils preferences with one key constant per stored value. Each value has a
 * getter that supplies its default and a matching setter that writes it. The values are stored
 * independently, so setting one never changes another.
 */
package com.mitano.knowledgemesh.other;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's stored state: first launch, login, token and the signed-in user.
 */
public final class AppConfig {

    private static final String FIRST_APP = "isFirstApp";
    private static final String FIRST_SHOW_MARK = "isFirstShowMark";
    private static final String IS_LOGIN = "isLogin";
    private static final String TOKEN = "token";
    private static final String USER_INFO = "userInfo";
    private static final String USER_AUTHENTICATION = "userAuthentication";

    private AppConfig() {}

    /**
     * This defaults to true, so a fresh install reads as a first launch until saveFirstApp(false)
     * is called.
     */
    public static boolean isFirstApp() {
        return SPUtils.getInstance().getBoolean(FIRST_APP, true);
    }

    public static void saveFirstApp(boolean first) {
        SPUtils.getInstance().put(FIRST_APP, first);
    }

    /**
     * Like isFirstApp, this defaults to true until it is saved as false.
     */
    public static boolean isFirstShowMark() {
        return SPUtils.getInstance().getBoolean(FIRST_SHOW_MARK, true);
    }

    public static void saveFirstShowMark(boolean first) {
        SPUtils.getInstance().put(FIRST_SHOW_MARK, first);
    }

    /**
     * This defaults to false and is set only through setIsLogin, independent of whether a token is
     * stored.
     */
    public static boolean getIsLogin() {
        return SPUtils.getInstance().getBoolean(IS_LOGIN, false);
    }

    public static void setIsLogin(boolean login) {
        SPUtils.getInstance().put(IS_LOGIN, login);
    }

    public static String getToken() {
        return SPUtils.getInstance().getString(TOKEN);
    }

    /**
     * setIsLogin is not called here, so the login flag and the token must each be updated
     * separately.
     */
    public static void setToken(String token) {
        SPUtils.getInstance().put(TOKEN, token);
    }

    /** The signed-in user as the JSON of UserInfoApi.UserInfoContentBean. */
    public static String getUserInfo() {
        return SPUtils.getInstance().getString(USER_INFO);
    }

    public static void setUserInfo(String json) {
        SPUtils.getInstance().put(USER_INFO, json);
    }

    /**
     * This holds the int passed to saveUserAuthentication as customerType, and reads 0 when
     * nothing has been saved.
     */
    public static int getUserAuthentication() {
        return SPUtils.getInstance().getInt(USER_AUTHENTICATION, 0);
    }

    public static void saveUserAuthentication(int customerType) {
        SPUtils.getInstance().put(USER_AUTHENTICATION, customerType);
    }
}
