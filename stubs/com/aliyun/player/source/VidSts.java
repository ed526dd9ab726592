// Stand-in for the Aliyun player's VOD source with STS credentials.
package com.aliyun.player.source;

public class VidSts {
    private String vid;
    private String title;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String region;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
