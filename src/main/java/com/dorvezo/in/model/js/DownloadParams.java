package com.dorvezo.in.model.js;

/**
 * Parameters of the web page's download call.
 */
public class DownloadParams {
    public String url;   //file to download
    public String tip;   //toast shown when the download is done

    public String getUrl() {
        return url;
    }

    public String getTip() {
        return tip;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
