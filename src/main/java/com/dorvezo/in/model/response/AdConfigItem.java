/*
 * Groups a code string with its list of AdConfigDspItem entries. dsp is null, not empty, until
 * set.
 */
package com.dorvezo.in.model.response;

import java.util.ArrayList;

public class AdConfigItem {
    public String code;
    public ArrayList<AdConfigDspItem> dsp;

    public String getCode() {
        return code;
    }

    public ArrayList<AdConfigDspItem> getDsp() {
        return dsp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDsp(ArrayList<AdConfigDspItem> dsp) {
        this.dsp = dsp;
    }
}
