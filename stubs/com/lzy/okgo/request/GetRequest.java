// Stand-in for OkGo 3.x GetRequest: params go into the url query (only the members this app calls).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        return requestBuilder(urlWithParams()).get().build();
    }
}
