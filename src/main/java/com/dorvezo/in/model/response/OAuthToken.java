package com.dorvezo.in.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Authorisation result handed back to the calling app: the authorisation code, the caller's state,
 * the client and response type it was issued for, and the granted scopes.
 */
public class OAuthToken implements Serializable {
    public String code;
    public String state;
    public String clientId;
    public String responseType;
    public ArrayList<String> scopes;

    public OAuthToken() {
    }

    public OAuthToken(String code, String state, String clientId, String responseType, ArrayList<String> scopes) {
        this.code = code;
        this.state = state;
        this.clientId = clientId;
        this.responseType = responseType;
        this.scopes = scopes;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getClientId() {
        return clientId;
    }

    public String getResponseType() {
        return responseType;
    }

    public ArrayList<String> getScopes() {
        return scopes;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public void setScopes(ArrayList<String> scopes) {
        this.scopes = scopes;
    }
}
