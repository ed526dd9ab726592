// Stand-in for the Mintegral SDK splash show callbacks; onDismiss type 1 = skipped, 2 = time over.
package com.mintegral.msdk.out;

public interface MTGSplashShowListener {
    void onShowSuccessed();

    void onShowFailed(String msg);

    void onAdClicked();

    void onDismiss(int type);

    void onAdTick(long millisUntilFinished);
}
