package com.app.core.update;

import com.dorvezo.in.model.VersionData;

/**
 * Receives the result of UpdateManager.checkUpdate; nothing is called when the response is null.
 */
public interface UpdateCallback {
    /*
     * 版本检测完成时回调方法
     * @param hasNewVer 是否有新版本
     *
     */
    void onResult(boolean hasNewVer, VersionData data);

    /**
     * 版本检测错误时回调方法(断网等)
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param o 错误信息所对应的实体
     */
    void onError(int errorCode, String errorMsg, Object o);
}
