package com.dorvezo.in.model.response;

/**
 * Common envelope of every server answer: code 200 means success (other codes are handled in
 * ApiClient.handleResponse) and message carries the server text. Each subclass adds its own typed
 * data field, so no data field is declared here (Gson rejects two fields named data in one class chain).
 */
public class BaseResponse {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
