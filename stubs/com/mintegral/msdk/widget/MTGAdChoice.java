// Stand-in for the Mintegral SDK AdChoices badge: a plain image view labelled for the campaign.
package com.mintegral.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mintegral.msdk.out.Campaign;

public class MTGAdChoice extends ImageView {
    public MTGAdChoice(Context context) {
        super(context);
    }

    public MTGAdChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCampaign(Campaign campaign) {
        setContentDescription(campaign == null ? null : "Ad: " + campaign.getAppName());
        setVisibility(campaign == null ? View.GONE : View.VISIBLE);
    }
}
