// Stand-in for com.hjq.http.request.GetRequest (EasyHttp library), written from its callers.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.config.IRequestApi;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET: the api object's fields go into the query (File fields are not sent).
 */
public final class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    Request createRequest(IRequestApi api, String url, Map<String, Object> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (!isFile(param.getValue())) {
                builder.addQueryParameter(param.getKey(), toText(param.getValue()));
            }
        }
        return newRequestBuilder(builder.build().toString()).get().build();
    }
}
