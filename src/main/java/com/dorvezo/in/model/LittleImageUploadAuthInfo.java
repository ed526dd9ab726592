/*
 * Holds four strings for one image upload: upload address, upload auth, image id and image URL.
 * Each field is public and also has a matching getter and setter.
 */
package com.dorvezo.in.model;

public class LittleImageUploadAuthInfo {

    /**
     * All four fields start as null, and nothing here checks that they are set before they are
     * read.
     */
    public String uploadAddress;
    public String imageId;
    public String uploadAuth;
    public String imageURL;

    public String getImageId() {
        return imageId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }
}
