/*
 * Turns an OkHttp response into T for OkGo. It reads the body text, decodes it when a secret
 * header is present, logs it, and then parses the JSON into the Class or Type set at construction.
 * Subclasses handle the parsed result.
 */
package com.bb.aa.http;

import android.content.Context;
import android.text.TextUtils;

import com.bb.aa.http.JsonUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ResponseCallback<T> extends AbsCallback<T> {
    public Context context;
    public Class<T> responseClass;
    public Type responseType;

    public ResponseCallback() {
    }

    /**
     * The only constructor that keeps a Context.
     */
    public ResponseCallback(Context context, Class<T> clazz) {
        this.context = context;
        this.responseClass = clazz;
    }

    public ResponseCallback(Type responseType) {
        this.responseType = responseType;
    }

    public ResponseCallback(Class<T> clazz) {
        this.responseClass = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body yields null without logging.
        if (body == null) {
            return null;
        }
        // An OkHttp body can be read only once, so the text is kept here for decoding and parsing.
        String result = body.string();
        // Bodies sent with a Signature-Secret header are decoded with that secret
        String secret = response.header("Signature-Secret");
        if (!TextUtils.isEmpty(secret)) {
            result = NetInfoUtils.decryptValue(result, secret);
        }
        LogUtils.logDebugTagged("OkGo 请求结果->", result);
        // Parsed by the class, else by the Type it was built with; with neither, null is returned.
        if (responseClass != null) {
            return JsonUtils.fromJson(result, responseClass);
        }
        if (responseType != null) {
            // Builds a fresh Gson on each call, for generic Types that a Class cannot express.
            return new Gson().fromJson(result, responseType);
        }
        return null;
    }
}
