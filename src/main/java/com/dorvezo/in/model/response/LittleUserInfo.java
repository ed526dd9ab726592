/*
 * Holds one user's basic identity and session values as plain strings, reachable either through
 * the public fields or through getter and setter pairs that only read and assign them, with no
 * checks.
 */
package com.dorvezo.in.model.response;

public class LittleUserInfo {
    public String avatarUrl;
    /**
     * The creation and modification times are kept as text rather than numbers, so ordering or
     * comparing them needs parsing by the caller first.
     */
    public String gmtCreate;
    public String gmtModified;
    public String id;
    public String nickName;
    public String token;
    /**
     * Both id and userId are carried separately, and nothing in this class links or checks one
     * against the other.
     */
    public String userId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints id and userId first and then the remaining fields in a different order than they are
     * declared, writing null for any field that was never set.
     */
    @Override
    public String toString() {
        return "LittleUserInfo{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", gmtModified='" + gmtModified + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
