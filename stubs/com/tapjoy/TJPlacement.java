// Stand-in for the Tapjoy SDK placement: content is a plain local ad shown as the stand-in ad
// screen. No network.
package com.tapjoy;

import com.standin.ad.PlainAdActivity;

import java.util.UUID;

public class TJPlacement {
    private final String name;
    private final String guid = UUID.randomUUID().toString();
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentAvailable;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public String getGUID() {
        return guid;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        PlainAdActivity.later(() -> {
            if (!Tapjoy.isConnected()) {
                listener.onRequestFailure(this, new TJError(0, "Tapjoy is not connected"));
                return;
            }
            contentAvailable = true;
            listener.onRequestSuccess(this);
            contentReady = true;
            listener.onContentReady(this);
        });
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        contentAvailable = false;
        TJPlacement placement = this;
        PlainAdActivity.show(Tapjoy.showContext(), new PlainAdActivity.Session("Tapjoy " + name) {
            @Override
            public void onOpened() {
                listener.onContentShow(placement);
                if (videoListener != null) {
                    videoListener.onVideoStart(placement);
                }
            }

            @Override
            public void onCompleted() {
                if (videoListener != null) {
                    videoListener.onVideoComplete(placement);
                }
            }

            @Override
            public void onClicked() {
                listener.onClick(placement);
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onContentDismiss(placement);
            }
        });
    }
}
