// Stand-in for com.hjq.http.request.PostRequest (EasyHttp library), written from its callers.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.body.JsonBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST: the api object's fields as a form (the default), as a multipart form when one is a
 * File or a List of File, or as a JSON object when the api says {@link BodyType#JSON}. A body
 * given with {@link #body(JsonBody)} is sent instead of the fields.
 */
public final class PostRequest extends HttpRequest<PostRequest> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private JsonBody mBody;

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    /** Sends this JSON as the whole body. */
    public PostRequest body(JsonBody body) {
        mBody = body;
        return this;
    }

    @Override
    Request createRequest(IRequestApi api, String url, Map<String, Object> params) {
        RequestBody body;
        if (mBody != null) {
            body = mBody;
            mBodyText = mBody.toString();
        } else if (hasFile(params)) {
            // This stub reports no upload progress for a multipart body. In EasyHttp, a listener
            // that implements OnUpdateListener receives the progress of the upload as the body is
            // written.
            body = multipartBody(params);
            mBodyText = describe(params);
        } else if (api instanceof IRequestBodyType && ((IRequestBodyType) api).getBodyType() == BodyType.JSON) {
            Gson gson = GsonFactory.getSingletonGson();
            JsonObject json = new JsonObject();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                json.add(param.getKey(), gson.toJsonTree(param.getValue()));
            }
            mBodyText = json.toString();
            body = RequestBody.create(JSON, mBodyText);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), toText(param.getValue()));
            }
            body = form.build();
            mBodyText = describe(params);
        }
        return newRequestBuilder(url).post(body).build();
    }

    private static boolean hasFile(Map<String, Object> params) {
        for (Object value : params.values()) {
            if (isFile(value)) {
                return true;
            }
        }
        return false;
    }

    private static RequestBody multipartBody(Map<String, Object> params) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            Object value = param.getValue();
            if (value instanceof File) {
                addFile(multipart, param.getKey(), (File) value);
            } else if (isFile(value)) {
                for (Object file : (List<?>) value) {
                    addFile(multipart, param.getKey(), (File) file);
                }
            } else {
                multipart.addFormDataPart(param.getKey(), toText(value));
            }
        }
        return multipart.build();
    }

    private static void addFile(MultipartBody.Builder multipart, String name, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        multipart.addFormDataPart(name, file.getName(), RequestBody.create(mediaType, file));
    }
}
