// Stand-in for OkGo 3.x Request: builds an okhttp call and delivers its result to a Callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final HttpParams params = new HttpParams();
    protected Callback<T> callback;
    protected Call call;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        if (params != null) this.params.put(params);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The okhttp request for this method, url, headers and params. */
    public abstract okhttp3.Request generateRequest();

    protected Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    protected okhttp3.Request.Builder requestBuilder(String requestUrl) {
        return new okhttp3.Request.Builder().url(requestUrl).headers(buildHeaders()).tag(tag);
    }

    /** The url with the params appended as its query. */
    protected String urlWithParams() {
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        if (parsed == null) return url;
        okhttp3.HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) builder.addQueryParameter(e.getKey(), value);
        }
        return builder.build().toString();
    }

    /** Sends the request; onStart, then onSuccess or onError, then onFinish, all on the main thread. */
    public void execute(final Callback<T> callback) {
        this.callback = callback;
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(() -> callback.onStart(this));
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (final Exception e) {
            delivery.post(() -> {
                callback.onError(Response.<T>error(null, null, e));
                callback.onFinish();
            });
            return;
        }
        call = OkGo.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                delivery.post(() -> {
                    callback.onError(Response.<T>error(call, null, e));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    final IOException e = new IOException("HTTP " + code + " " + response.message());
                    delivery.post(() -> {
                        callback.onError(Response.<T>error(call, response, e));
                        callback.onFinish();
                    });
                    return;
                }
                try {
                    final T body = callback.convertResponse(response);
                    delivery.post(() -> {
                        callback.onSuccess(Response.success(body, call, response));
                        callback.onFinish();
                    });
                } catch (final Throwable t) {
                    delivery.post(() -> {
                        callback.onError(Response.<T>error(call, response, t));
                        callback.onFinish();
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
