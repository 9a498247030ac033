package com.mitano.knowledgemesh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.mitano.knowledgemesh.other.AppConfig;

import java.util.function.BooleanSupplier;

import server.Backend;

/**
 * What the tests share: waiting for the HTTP layer's callbacks on the paused main looper, and a
 * signed-in user.
 */
public final class TestSupport {

    private TestSupport() {}

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Signs the seeded user 1001 in. */
    public static JsonObject signIn() {
        return signIn("1001");
    }

    /**
     * Signs a stored user in as a login does: the login state, the token (also as the header) and
     * the user info that screens read.
     */
    public static JsonObject signIn(String userId) {
        JsonObject user = Backend.get().store.find("users", userId);
        String token = Backend.tokenFor(user);
        JsonObject info = new JsonObject();
        info.add("account", user.get("phone"));
        info.add("subId", user.get("subId"));
        info.add("companyName", user.get("companyName"));
        info.add("user", user);
        AppConfig.setIsLogin(true);
        AppConfig.setToken(token);
        AppConfig.setUserInfo(info.toString());
        EasyConfig.getInstance().addHeader("token", token);
        return user;
    }
}
