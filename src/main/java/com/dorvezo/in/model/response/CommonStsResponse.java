/*
 * Holds the four values of a temporary credential set on top of whatever BaseResponse carries: a
 * key id, a key secret, an expiration and a security token. All four are public strings, so
 * callers can read or write them directly or through the matching getters and setters.
 */
package com.dorvezo.in.model.response;

public class CommonStsResponse extends BaseResponse {
    public String accessKeyId;
    public String accessKeySecret;
    public String expiration;//过期时间
    public String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
