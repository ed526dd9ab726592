/*
 * Reads the server and client configuration text from raw resources through the application
 * instance. Line feeds are stripped, so each config comes back as one line.
 */
package com.bb.aa.n4;

import com.bb.aa.util.NetInfoUtils;
import com.dorvezo.in.R;
import com.dorvezo.in.ui.App;

import java.io.InputStream;

/**
 * 加载在 raw 文件夹下面的配置
 */
public class RawConfigs {

    public static String readServerConfig() {
        InputStream stream = App.getInstance().getResources().openRawResource(serverConfigResId());
        String s = NetInfoUtils.readStreamUtf8(stream);
        // Only line feeds are removed; carriage returns stay in the text.
        return s.replaceAll("\n", "");
    }

    public static String readClientConfig() {
        InputStream stream = App.getInstance().getResources().openRawResource(clientConfigResId());
        String s = NetInfoUtils.readStreamUtf8(stream);
        return s.replaceAll("\n", "");
    }

    public static int serverConfigResId() {
        return R.raw.server;
    }

    public static int clientConfigResId() {
        return R.raw.client;
    }


}
