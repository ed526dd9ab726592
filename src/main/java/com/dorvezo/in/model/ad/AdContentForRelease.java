/*
 * Holds one Mintegral media view so it can be destroyed later. release destroys the view and
 * clears the field, so a second release call does nothing.
 */
package com.dorvezo.in.model.ad;

import com.mintegral.msdk.nativex.view.MTGMediaView;

public class AdContentForRelease {
    public MTGMediaView mtgMediaView;

    public void setMtgMediaView(MTGMediaView mtgMediaView) {
        this.mtgMediaView = mtgMediaView;
    }

    public MTGMediaView getMtgMediaView() {
        return mtgMediaView;
    }

    public void release(){
        if (mtgMediaView != null){
            mtgMediaView.destory();
            mtgMediaView = null;
        }
    }
}
