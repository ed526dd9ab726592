package com.dorvezo.in.model;

import com.dorvezo.in.model.response.BaseResponse;

/**
 * Answer of /common/clipboard/parse: type 1 means the copied code points at url.
 */
public class ClipboardParseResponse extends BaseResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public int type;
        public String url;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
