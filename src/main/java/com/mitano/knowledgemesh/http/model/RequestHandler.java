/*
 * Implements the HTTP library's two response hooks. requestSucceed turns an OkHttp response into
 * the callback's type, and requestFail maps a thrown exception into the library's HttpException
 * family. A response passes four checks in order: the HTTP status, the JSON parse, a non-null
 * root, and the envelope code. Only after these does Gson bind it, so each kind of failure
 * surfaces as its own exception type. A root that is not an object, such as a bare array, skips
 * the code check and goes straight to binding.
 */
package com.mitano.knowledgemesh.http.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ResultException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the backend's envelope {"code":200,"resultDesc":"…","data":…,"content":…}. A status
 * outside 2xx, a body that is not JSON, or a code other than 200 is a failure; otherwise the
 * whole body is parsed into the callback's type (e.g. {@link HttpData}).
 */
public final class RequestHandler implements IRequestHandler {

    @Override
    public Object requestSucceed(Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new ResponseException("Server request failed (HTTP " + response.code() + ")");
        }
        String text;
        // Try-with-resources closes the body once its text has been read.
        try (ResponseBody body = response.body()) {
            text = body != null ? body.string() : "";
        }

        JsonElement root;
        try {
            root = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new DataException("Server data is not JSON", e);
        }
        if (root.isJsonNull()) {
            throw new DataException("Server data is empty", null);
        }

        if (root.isJsonObject()) {
            JsonObject envelope = root.getAsJsonObject();
            JsonElement code = envelope.get("code");
            // A missing or null code is not treated as a failure. For example, {"data":[]} goes
            // straight on to binding.
            if (code != null && !code.isJsonNull() && !isSuccessCode(code)) {
                JsonElement resultDesc = envelope.get("resultDesc");
                // The message uses resultDesc only when it is a primitive. Otherwise it shows the
                // raw code element, for example "Request failed (code 500)".
                throw new ResultException(resultDesc != null && resultDesc.isJsonPrimitive()
                        ? resultDesc.getAsString() : "Request failed (code " + code + ")");
            }
        }

        try {
            // This binds the whole envelope, not just data or content, so the type must be an
            // envelope class.
            return GsonFactory.getSingletonGson().fromJson(root, type);
        } catch (RuntimeException e) {
            throw new DataException("Server data could not be parsed", e);
        }
    }

    @Override
    public Exception requestFail(Exception e) {
        // HttpException and its subclasses, including those thrown by requestSucceed, pass through
        // unchanged.
        if (e instanceof HttpException) {
            return e;
        }
        if (e instanceof IOException) {
            return new NetworkException("Network request failed: " + e.getMessage(), e);
        }
        return new HttpException("Request failed: " + e, e);
    }

    /** Whether the envelope's code is 200, sent as a number or as a string. */
    private static boolean isSuccessCode(JsonElement code) {
        if (!code.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive primitive = code.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            // The comparison is done as a double, so both 200 and 200.0 count as success.
            return primitive.getAsDouble() == 200;
        }
        // String codes are trimmed, so " 200 " counts as success, but "200.0" does not.
        return "200".equals(primitive.getAsString().trim());
    }
}
