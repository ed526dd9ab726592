/*
 * Describes one entry in an AdConfigItem's dsp list: four string codes, integer style and type
 * settings, and timing, retry and probability values. Every field is a public, mutable primitive
 * or String with a plain getter and setter. Values therefore arrive unvalidated, and any range
 * checks fall to the caller.
 */
package com.dorvezo.in.model.response;

public class AdConfigDspItem {
    /**
     * Held as a long that defaults to 0 until set. Nothing here rejects negative values.
     */
    public long adTimeout;
    public int adType_pri;
    public int displayStyle;
    public String dspAppCode;
    public String dspCode;
    public String dspPlacementId;
    public String dspPositionCode;
    public int mediaType;
    /**
     * noFillExpire is a long and noFillRetry is an int. Both default to 0 until set.
     */
    public long noFillExpire;
    public int noFillRetry;
    /**
     * Stored as a float with no range check, so a value outside the range callers expect is kept
     * as given.
     */
    public float probability;
    /**
     * Defaults to 0 until set, and no lower bound is enforced.
     */
    public int quantity;

    public long getAdTimeout() {
        return adTimeout;
    }

    public int getAdType_pri() {
        return adType_pri;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public String getDspAppCode() {
        return dspAppCode;
    }

    public String getDspCode() {
        return dspCode;
    }

    public String getDspPlacementId() {
        return dspPlacementId;
    }

    public String getDspPositionCode() {
        return dspPositionCode;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getNoFillExpire() {
        return noFillExpire;
    }

    public int getNoFillRetry() {
        return noFillRetry;
    }

    public float getProbability() {
        return probability;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setAdTimeout(long adTimeout) {
        this.adTimeout = adTimeout;
    }

    public void setAdType_pri(int adType_pri) {
        this.adType_pri = adType_pri;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setDspAppCode(String dspAppCode) {
        this.dspAppCode = dspAppCode;
    }

    public void setDspCode(String dspCode) {
        this.dspCode = dspCode;
    }

    public void setDspPlacementId(String dspPlacementId) {
        this.dspPlacementId = dspPlacementId;
    }

    public void setDspPositionCode(String dspPositionCode) {
        this.dspPositionCode = dspPositionCode;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setNoFillExpire(long noFillExpire) {
        this.noFillExpire = noFillExpire;
    }

    public void setNoFillRetry(int noFillRetry) {
        this.noFillRetry = noFillRetry;
    }

    public void setProbability(float probability) {
        this.probability = probability;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
