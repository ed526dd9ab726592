package com.dorvezo.in.model.response;

/**
 * Aliyun VOD meta of a video (AliyunPlayAuthData.videoMeta). No field of it is read in the app.
 */
public class AliyunVideoMetaData {
}
