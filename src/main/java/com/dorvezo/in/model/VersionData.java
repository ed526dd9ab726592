package com.dorvezo.in.model;

/**
 * Latest app version from /common/version/last.
 */
public class VersionData {
    public long versionNo;   //version code
    public String version;   //version name
    public String content;   //release notes
    public String url;   //download url
    public int force;   //1 = forced update
    public String image;
    public double imageScale;   //height / width of the image, 0 = 1
    public double imageScreenScale;   //image width / screen width, 0 = 0.5

    public long getVersionNo() {
        return versionNo;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getForce() {
        return force;
    }

    public String getImage() {
        return image;
    }

    public double getImageScale() {
        return imageScale;
    }

    public double getImageScreenScale() {
        return imageScreenScale;
    }

    public void setVersionNo(long versionNo) {
        this.versionNo = versionNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageScale(double imageScale) {
        this.imageScale = imageScale;
    }

    public void setImageScreenScale(double imageScreenScale) {
        this.imageScreenScale = imageScreenScale;
    }
}
