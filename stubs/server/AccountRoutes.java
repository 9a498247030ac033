/* Stand-in for the app's backend: routes of the account: login, codes, passwords, closing, feedback, version. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Users of the "users" collection sign in by phone with their "password" or with an SMS code the
 * server made ({@link Backend#sendCode}); the answer's data holds the session token and its
 * content the user as the app keeps it ({account, subId, companyName, user}), as userInfo answers
 * the signed-in one. Password resets, the phone change, account closing and logout change the
 * stored user and its session.
 * A user whose "destroyCause" is set cannot close the account: isDestroy answers "false" with that
 * cause. Feedback goes to the "feedbacks" collection. The version check is served by HomeRoutes.
 */
final class AccountRoutes {

    static void register(Backend b) {
        Store s = b.store;
        b.route("GET", "zw-public/sms/sendNew", req -> {
            String phone = req.param("phone");
            String adapter = req.param("adapter");
            if (phone == null || phone.isEmpty()) {
                throw Backend.fail("手机号不能为空");
            }
            boolean registered = byPhone(s, phone) != null;
            if ("change_bind".equals(adapter) && registered) {
                throw Backend.fail("该手机号已被绑定");
            }
            if (!"change_bind".equals(adapter) && !"partner_apply".equals(adapter) && !registered) {
                throw Backend.fail("该手机号未注册");
            }
            Backend.sendCode(phone, adapter);
            return null;
        });
        b.route("GET", "zw-public/sms/validate", req -> {
            if (!Backend.checkCode(req.param("phone"), null, req.param("randomCode"))) {
                throw Backend.fail("验证码错误");
            }
            return null;
        });
        b.route("POST", "zw-user/user/nf/login", req -> {
            JsonObject user = byPhone(s, req.param("username"));
            if (user == null) {
                throw Backend.fail("该手机号未注册");
            }
            String password = req.param("password");
            if (password != null) {
                if (!password.equals(text(user, "password"))) {
                    throw Backend.fail("账号或密码错误");
                }
            } else if (!Backend.checkCode(text(user, "phone"), "login", req.param("validateCode"))) {
                throw Backend.fail("验证码错误");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", Backend.tokenFor(user));
            return Backend.both(token, userInfo(user));
        });
        b.route("GET", "zw-user/user/nf/userInfo", req -> Backend.content(userInfo(signedIn(req))));
        b.route("POST", "zw-user/user/loginOut", req -> {
            Backend.dropToken(req.header("token"));
            return null;
        });
        b.route("POST", "zw-user/reset/nf/userRetrievePwd", req -> {
            JsonObject user = byPhone(s, req.param("mobile"));
            if (user == null) {
                throw Backend.fail("该手机号未注册");
            }
            checkCode(req, "retrieve_pwd");
            user.addProperty("password", password(req));
            return null;
        });
        b.route("POST", "zw-user/reset/userResetPwd", req -> {
            JsonObject user = signedIn(req);
            if (!text(user, "phone").equals(req.param("mobile"))) {
                throw Backend.fail("手机号与账号不符");
            }
            checkCode(req, "reset_pwd");
            user.addProperty("password", password(req));
            return null;
        });
        b.route("POST", "zw-user/reset/userResetAccountPwd", req -> {
            JsonObject user = signedIn(req);
            String mobile = req.param("mobile");
            if (byPhone(s, mobile) != null) {
                throw Backend.fail("该手机号已被绑定");
            }
            checkCode(req, "change_bind");
            String password = password(req);
            user.addProperty("phone", mobile);
            user.addProperty("account", mobile);
            user.addProperty("password", password);
            return null;
        });
        b.route("POST", "zw-user/user/nf/isDestroy", req -> {
            JsonObject user = signedIn(req);
            if (!Backend.checkCode(text(user, "phone"), "destroy", req.param("validateCode"))) {
                throw Backend.fail("验证码错误");
            }
            String cause = text(user, "destroyCause");
            return cause != null ? Backend.described("false", cause) : "true";
        });
        b.route("POST", "zw-user/user/nf/destroy", req -> {
            JsonObject user = signedIn(req);
            user.addProperty("destroyed", true);
            Backend.dropToken(req.header("token"));
            return null;
        });
        b.route("POST", "zw-user/feedback/nf/commit", req -> {
            String content = req.param("content");
            if (content == null || content.isBlank()) {
                throw Backend.fail("请填写反馈内容");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("title", req.param("title"));
            feedback.addProperty("content", content);
            feedback.addProperty("phoneNumber", req.param("phoneNumber"));
            String attachments = req.param("attachmentList");
            if (attachments != null) {
                feedback.add("attachmentList", JsonParser.parseString(attachments));
            }
            JsonObject user = req.user();
            if (user != null) {
                feedback.addProperty("userId", text(user, "id"));
            }
            s.add("feedbacks", feedback);
            return null;
        });
    }

    /** The user whose phone that is, or null. */
    private static JsonObject byPhone(Store s, String phone) {
        for (JsonObject user : s.list("users")) {
            if (phone != null && phone.equals(text(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    /** The user of the request's token; fails when there is none. */
    private static JsonObject signedIn(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            throw Backend.fail("请先登录");
        }
        return user;
    }

    /** Fails unless the request's validateCode was sent to its mobile for the adapter. */
    private static void checkCode(Req req, String adapter) {
        if (!Backend.checkCode(req.param("mobile"), adapter, req.param("validateCode"))) {
            throw Backend.fail("验证码错误");
        }
    }

    /** The request's new password, 6 to 16 letters and digits. */
    private static String password(Req req) {
        String pwd = req.param("pwd");
        if (pwd == null || !pwd.matches("[A-Za-z0-9]{6,16}")) {
            throw Backend.fail("请输入6-16位字母数字密码");
        }
        return pwd;
    }

    /** The user as the app keeps it: account, subId, companyName and the user without password. */
    private static JsonObject userInfo(JsonObject user) {
        JsonObject bean = user.deepCopy();
        bean.remove("password");
        JsonObject info = new JsonObject();
        info.add("account", user.get("account"));
        info.add("subId", user.get("subId"));
        info.add("companyName", user.get("companyName"));
        info.add("user", bean);
        return info;
    }

    private static String text(JsonObject obj, String key) {
        JsonElement value = obj.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
