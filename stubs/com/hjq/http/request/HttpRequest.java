// Part of the stand-in for the EasyHttp library (com.hjq.http): the base of GET and POST requests.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.CacheMode;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request made from an api object: its path, and its fields as parameters. The response goes
 * through the configured handler, which parses it into the listener's generic type.
 */
public abstract class HttpRequest<R extends HttpRequest<R>> extends BaseRequest<R> {

    /** Last successful body per request, for {@link CacheMode#USE_CACHE_AFTER_FAILURE}. */
    private static final Map<String, CachedBody> CACHE = new ConcurrentHashMap<>();

    private IRequestApi mApi;

    /** The body as text, for the log and the cache key; set by createRequest. */
    String mBodyText;

    HttpRequest(LifecycleOwner owner) {
        super(owner);
    }

    @SuppressWarnings("unchecked")
    public R api(IRequestApi api) {
        mApi = api;
        return (R) this;
    }

    /** Builds the request for the URL with the api object's fields as parameters. */
    abstract Request createRequest(IRequestApi api, String url, Map<String, Object> params) throws Exception;

    /** Sends the request; the listener's events arrive on the main thread. */
    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        if (isDestroyed()) {
            return;
        }
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        IRequestHandler handler = EasyConfig.getInstance().getHandler();
        Type type = resultType(listener.getClass());

        Request request;
        try {
            // Only the api object's own fields become parameters here, and no interceptor sees the
            // request. EasyHttp also adds the parameters set on its EasyConfig and passes each
            // request through the configured IRequestInterceptor.
            request = createRequest(mApi, toUrl(mApi.getApi()), collectParams(mApi));
        } catch (Exception e) {
            Exception failure = handler.requestFail(e);
            log("request not sent: " + failure);
            postToMain(() -> {
                callback.onStart(null);
                callback.onFail(failure);
                callback.onEnd(null);
            });
            return;
        }

        String cacheKey = request.method() + " " + request.url() + (mBodyText != null ? " " + mBodyText : "");
        boolean cached = mApi instanceof IRequestCache
                && ((IRequestCache) mApi).getCacheMode() == CacheMode.USE_CACHE_AFTER_FAILURE;
        long cacheTime = cached ? ((IRequestCache) mApi).getCacheTime() : 0;

        log(request.method() + " " + request.url() + (mBodyText != null ? "\n" + mBodyText : ""));
        Call call = EasyConfig.getInstance().getClient().newCall(request);
        LifecycleEventObserver observer = bind(call);
        runOnMain(() -> callback.onStart(call));

        // A failed call is reported at once, with no retry. EasyHttp retries the call as many
        // times as the retry count set on its EasyConfig allows before it reports the failure.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call c, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result;
                try {
                    MediaType contentType;
                    String text;
                    try (ResponseBody body = response.body()) {
                        contentType = body != null ? body.contentType() : null;
                        text = body != null ? body.string() : "";
                    }
                    log(response.code() + " " + request.url() + "\n" + text);
                    result = handler.requestSucceed(
                            response.newBuilder().body(ResponseBody.create(contentType, text)).build(), type);
                    if (cached) {
                        // In this stub the cache is only the static in-memory map, so it is gone
                        // when the process ends. EasyHttp reads and writes cached bodies through
                        // the configured IRequestHandler instead.
                        CACHE.put(cacheKey, new CachedBody(text, contentType));
                    }
                } catch (Exception e) {
                    fail(e);
                    return;
                }
                succeed(result);
            }

            private void fail(Exception e) {
                CachedBody entry = cached ? CACHE.get(cacheKey) : null;
                if (entry != null && System.currentTimeMillis() - entry.time <= cacheTime) {
                    try {
                        Object result = handler.requestSucceed(entry.toResponse(request), type);
                        log("failed (" + e + "), answered from cache: " + request.url());
                        succeed(result);
                        return;
                    } catch (Exception ignored) {
                        // The cached body no longer parses: report the request's own failure.
                    }
                }
                Exception failure = handler.requestFail(e);
                log("failed: " + request.url() + "\n" + failure);
                postToMain(() -> {
                    callback.onFail(failure);
                    callback.onEnd(call);
                });
                unbind(observer);
            }

            private void succeed(Object result) {
                postToMain(() -> {
                    callback.onSucceed(result);
                    callback.onEnd(call);
                });
                unbind(observer);
            }
        });
    }

    /**
     * The non-null fields of the api object (its class and superclasses), without static,
     * transient and @HttpIgnore fields, by the name Gson would write.
     */
    static Map<String, Object> collectParams(IRequestApi api) throws IllegalAccessException {
        Gson gson = GsonFactory.getSingletonGson();
        Map<String, Object> params = new LinkedHashMap<>();
        for (Class<?> type = api.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(api);
                if (value == null) {
                    continue;
                }
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                String name = serializedName != null ? serializedName.value()
                        : gson.fieldNamingStrategy().translateName(field);
                params.putIfAbsent(name, value);
            }
        }
        return params;
    }

    /** A parameter's text: a String as it is, anything else as its JSON (numbers and booleans plain). */
    static String toText(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        JsonElement element = GsonFactory.getSingletonGson().toJsonTree(value);
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** Whether the value is a File or a non-empty List of File. */
    static boolean isFile(Object value) {
        if (value instanceof File) {
            return true;
        }
        if (!(value instanceof List) || ((List<?>) value).isEmpty()) {
            return false;
        }
        for (Object item : (List<?>) value) {
            if (!(item instanceof File)) {
                return false;
            }
        }
        return true;
    }

    /** The parameters as name=value lines, files by their path, for the log and the cache key. */
    static String describe(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            Object value = param.getValue();
            text.append(param.getKey()).append('=').append(isFile(value) ? String.valueOf(value) : toText(value));
        }
        return text.toString();
    }

    /**
     * The type argument of the first parameterized HttpCallback or OnHttpListener met walking up
     * from the listener's class (type variables resolved along the way); Object when there is none.
     */
    static Type resultType(Class<?> listenerClass) {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        for (Class<?> type = listenerClass; type != null; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                Type[] arguments = parameterized.getActualTypeArguments();
                if (parameterized.getRawType() == HttpCallback.class) {
                    return resolve(arguments[0], bindings);
                }
                TypeVariable<?>[] variables = ((Class<?>) parameterized.getRawType()).getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    bindings.put(variables[i], resolve(arguments[i], bindings));
                }
            }
            for (Type interfaceType : type.getGenericInterfaces()) {
                if (interfaceType instanceof ParameterizedType
                        && ((ParameterizedType) interfaceType).getRawType() == OnHttpListener.class) {
                    return resolve(((ParameterizedType) interfaceType).getActualTypeArguments()[0], bindings);
                }
            }
        }
        return Object.class;
    }

    private static Type resolve(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (type instanceof TypeVariable) {
            Type bound = bindings.get(type);
            return bound != null ? bound : Object.class;
        }
        return type;
    }

    /** A successful body kept for a later failure. */
    private static final class CachedBody {
        final String text;
        final MediaType contentType;
        final long time = System.currentTimeMillis();

        CachedBody(String text, MediaType contentType) {
            this.text = text;
            this.contentType = contentType;
        }

        Response toResponse(Request request) {
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(contentType, text))
                    .build();
        }
    }
}
