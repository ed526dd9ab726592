// Stand-in for the Aliyun player's URL source (Serializable: the app keeps it in a Serializable item).
package com.aliyun.player.source;

import java.io.Serializable;

public class UrlSource implements Serializable {
    private static final long serialVersionUID = 1L;

    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
