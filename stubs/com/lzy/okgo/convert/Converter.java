// Stand-in for OkGo 3.x Converter: turns the raw okhttp response into the callback's type (only the members this app calls).
package com.lzy.okgo.convert;

public interface Converter<T> {
    /** Runs on the okhttp worker thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
