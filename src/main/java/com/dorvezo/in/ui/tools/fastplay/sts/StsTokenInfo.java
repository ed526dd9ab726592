/*
 * Holds four strings (access key id, access key secret, security token and expiration) and lets
 * them move between Android components as a Parcelable. writeToParcel writes the fields and the
 * Parcel constructor reads them back, in the same order. CREATOR rebuilds instances through that
 * constructor.
 */
package com.dorvezo.in.ui.tools.fastplay.sts;

import android.os.Parcel;
import android.os.Parcelable;

public class StsTokenInfo implements Parcelable {
    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors travel in the parcel.
        return 0;
    }

    public String accessKeySecret;
    public String securityToken;
    /**
     * Kept as the raw string; nothing in this class parses or checks it.
     */
    public String expiration;
    public String accessKeyId;

    /**
     * Leaves all four fields null until the setters fill them.
     */
    public StsTokenInfo() {

    }

    public StsTokenInfo(String accessKeySecret, String securityToken, String expiration, String accessKeyId) {
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
        this.accessKeyId = accessKeyId;
    }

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

    @Override
    public String toString() {
        // Lists the fields in the same order they are parcelled, with the secret and token
        // included as they are.
        return "StsTokenInfo{" +
                "AccessKeySecret='" + accessKeySecret + '\'' +
                ", SecurityToken='" + securityToken + '\'' +
                ", Expiration='" + expiration + '\'' +
                ", AccessKeyId='" + accessKeyId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (secret, token, expiration, key id) must match the reads in the Parcel
        // constructor. Swapping one side would put each value into the wrong field. A null field
        // goes through writeString and comes back null.
        dest.writeString(accessKeySecret);
        dest.writeString(securityToken);
        dest.writeString(expiration);
        dest.writeString(accessKeyId);
    }
    /**
     * Reads in exactly the order writeToParcel wrote.
     */
    public StsTokenInfo(Parcel in) {
        accessKeySecret = in.readString();
        securityToken = in.readString();
        expiration = in.readString();
        accessKeyId = in.readString();
    }
    /**
     * Android looks up this static field by name to rebuild parcelled instances. newArray returns
     * an array of nulls.
     */
    public static final Parcelable.Creator<StsTokenInfo> CREATOR = new Creator<StsTokenInfo>() {
        public StsTokenInfo createFromParcel(Parcel source) {
            return new StsTokenInfo(source);
        }
        public StsTokenInfo[] newArray(int size) {
            return new StsTokenInfo[size];
        }
    };
}
