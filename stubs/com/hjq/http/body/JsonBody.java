// Stand-in for com.hjq.http.body.JsonBody (EasyHttp library), written from its callers.
package com.hjq.http.body;

import com.hjq.gson.factory.GsonFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A JSON request body that replaces the fields of the api object as the whole body of a POST.
 */
public final class JsonBody extends RequestBody {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String mJson;
    private final byte[] mBytes;

    /** Sends the given JSON text as it is. */
    public JsonBody(String json) {
        mJson = json;
        mBytes = json.getBytes(StandardCharsets.UTF_8);
    }

    /** Sends the list as a JSON array. */
    public JsonBody(List<?> list) {
        this(GsonFactory.getSingletonGson().toJson(list));
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public long contentLength() {
        return mBytes.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(mBytes);
    }

    /** The JSON text. */
    @Override
    public String toString() {
        return mJson;
    }
}
