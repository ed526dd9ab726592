/*
 * Holds a security token, an access key id and secret, an expiration and a status code, all as
 * strings. It extends LittleHttpResponse rather than BaseResponse. The field names start with
 * capitals, unlike the other models here, so the setters need no this-qualification. Expiration is
 * a string, so comparing it with a time requires parsing.
 */
package com.dorvezo.in.model.response;

public class AliStsItem extends LittleHttpResponse {

    public String SecurityToken;
    public String AccessKeySecret;
    public String Expiration;
    public String AccessKeyId;
    public String StatusCode;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }
}
