/*
 * Common envelope with code, message, requestId and result, plus nested subclasses that each add a
 * typed data field for one kind of payload and inherit the four envelope fields.
 */
package com.dorvezo.in.model.response;

import com.dorvezo.in.model.LittleImageUploadAuthInfo;
import com.dorvezo.in.model.LittleLiveVideoInfo;
import com.dorvezo.in.model.LittleVideoUploadAuthInfo;
import com.dorvezo.in.ui.tools.fastplay.sts.StsTokenInfo;

public class LittleHttpResponse {
    /**
     * This class and the next three are non-static inner classes. Creating one needs an enclosing
     * LittleHttpResponse instance, and each keeps a reference to it. The three static nested
     * classes below need no enclosing instance.
     */
    public class LittleUserInfoResponse extends LittleHttpResponse {
        public LittleUserInfo data;

        /**
         * Builds the text by string concatenation, so a null data prints as
         * LittleUserInfoResponse{userData=null}.
         */
        @Override
        public String toString() {
            return "LittleUserInfoResponse{" +
                    "userData=" + data +
                    '}';
        }
    }

    public class LittleMyVideoListResponse extends LittleHttpResponse{
        public LittleMineVideoInfo data;
    }

    public class LittleStsInfoResponse extends LittleHttpResponse{
        public StsTokenInfo data;
    }

    public class LittlePublishResponse extends LittleHttpResponse{
        public LittleMineVideoInfo.VideoListBean data;
    }


    public static class LittleVideoUploadAuthResponse extends LittleHttpResponse {
        public LittleVideoUploadAuthInfo data;
    }

    public static class LittleImageUploadAuthResponse extends LittleHttpResponse {
        public LittleImageUploadAuthInfo data;
    }

    public static class LittleLiveListResponse extends LittleHttpResponse {
        public LittleLiveVideoInfo data;
    }

    public int code;
    public String message;
    public String requestId;
    public boolean result;
}
