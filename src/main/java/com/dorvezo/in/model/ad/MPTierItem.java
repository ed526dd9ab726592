/*
 * One tier of an ad configuration: an index and its list of DSP configs, both public and exposed
 * through plain getters and setters.
 */
package com.dorvezo.in.model.ad;

import com.dorvezo.in.model.response.AdConfigDspItem;

import java.util.ArrayList;

public class MPTierItem {
    public int index;
    public ArrayList<AdConfigDspItem> dsp;

    public ArrayList<AdConfigDspItem> getDsp() {
        return dsp;
    }

    public void setDsp(ArrayList<AdConfigDspItem> dsp) {
        this.dsp = dsp;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
