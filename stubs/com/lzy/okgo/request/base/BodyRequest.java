// Stand-in for OkGo 3.x BodyRequest: a request with a body (raw bytes, form or multipart), only the members this app calls.
package com.lzy.okgo.request.base;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    protected boolean isMultipart;
    protected byte[] bs;
    protected MediaType mediaType;

    public BodyRequest(String url) {
        super(url);
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    /** Sends these bytes as the whole body; params then go into the url query. */
    public R upBytes(byte[] bs, MediaType mediaType) {
        this.bs = bs;
        this.mediaType = mediaType;
        return (R) this;
    }

    protected abstract String method();

    protected RequestBody generateRequestBody() {
        if (bs != null) return RequestBody.create(mediaType, bs);
        if (isMultipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) builder.addFormDataPart(e.getKey(), value);
            }
            if (params.urlParamsMap.isEmpty()) builder.addFormDataPart("", "");
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) builder.add(e.getKey(), value);
        }
        return builder.build();
    }

    @Override
    public okhttp3.Request generateRequest() {
        String requestUrl = bs != null ? urlWithParams() : url;
        return requestBuilder(requestUrl).method(method(), generateRequestBody()).build();
    }
}
