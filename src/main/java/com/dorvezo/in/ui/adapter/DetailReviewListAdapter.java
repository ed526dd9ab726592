/*
 * Binds one review row under a video's detail view. Each bind logs an analytics event with the
 * video, author and comment ids. It then styles the row from the item's type: type 1 renders its
 * content as HTML and makes the avatar log a click event, and type 2 gets a highlighted background
 * and a circle cover. It registers the row body as a child click target and loads the author's
 * avatar, or a default image when there is no member or portrait.
 */
package com.dorvezo.in.ui.adapter;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.ConfigUtils;
import com.app.lib.helper.FrescoImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.DetailReviewItem;

public class DetailReviewListAdapter extends BaseQuickAdapter<DetailReviewItem, BaseViewHolder> {

    public DetailReviewListAdapter() {
        super(R.layout.listitem_detail_review);
    }

    public boolean showMoreReviews;

    public long rootId;

    /**
     * Converted once when the adapter is built and reused as the avatar thumbnail's width and
     * height.
     */
    public int dp32 = ConfigUtils.dpToPx(32);

    public long getRootId() {
        return rootId;
    }

    public boolean isShowMoreReviews() {
        return showMoreReviews;
    }

    public void setRootId(long rootId) {
        this.rootId = rootId;
    }

    public void setShowMoreReviews(boolean showMoreReviews) {
        this.showMoreReviews = showMoreReviews;
    }

    @Override
    public void convert(BaseViewHolder helper, DetailReviewItem item) {

        if(item == null)
            return;
        // Runs on every bind, so a review scrolled out and back in is logged again; oppositeid is
        // added only when the item has a member.
        AnalyticsHelper.logEventWithBlock(60007,(Bundle bundle)->{
            bundle.putString("videoid",item.getVideoId()+"");
            if(item.getMember() != null){
                bundle.putString("oppositeid",item.getMember().getId()+"");
            }
            bundle.putString("commentid",item.getId()+"");
        });

        if(item.getType_pri() == 1){
            // Type 1 content is parsed as HTML, while other types are shown as plain text with
            // null turned into an empty string.
            helper.setText(R.id.contentTv, Html.fromHtml(item.getContent()));
            helper.getView(R.id.headImg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The avatar click only logs event 10086 with scene 2; it does not navigate
                    // anywhere in this code.
                    AnalyticsHelper.logEventWithBlock(10086,(Bundle bundle)->
                    {
                        bundle.putString("scene","2");
                    });

                }
            });
        }else{
            helper.setText(R.id.contentTv,NetInfoUtils.nullToEmpty(item.getContent()));
            // Because view holders are recycled, the listener set for a type 1 row has to be
            // cleared here, or a later non-type-1 row in the same view would still log the click.
            helper.getView(R.id.headImg).setOnClickListener(null);
            helper.getView(R.id.headImg).setClickable(false);
        }

        // Type 2 is styled on its own, separate from the type 1 check above, so any type other
        // than 2 gets the default background and hides circleCover.
        if(item.getType_pri() == 2){
            helper.setBackgroundRes(R.id.rootContent, R.drawable.bg_corner_2104a3ff_8);
            helper.setGone(R.id.circleCover,true);
        }else{
            helper.setBackgroundRes(R.id.rootContent, R.drawable.bg_corner_0affffff_8);
            helper.setGone(R.id.circleCover,false);
        }

        // Registers rootContent so taps on it reach the adapter's item-child click listener
        // instead of being handled here.
        helper.addOnClickListener(R.id.rootContent);

        if(item.getMember() != null){
            if(!NetInfoUtils.isEmptyOrNull(item.getMember().getPortrait())){
                // The empty string is passed as the loader's second argument, and the thumbnail is
                // requested at 32dp square.
                FrescoImageLoader.loadThumbnailImage(item.getMember().getPortrait(),"",dp32,dp32,(SimpleDraweeView) helper.getView(R.id.headImg));
            }else{
                FrescoImageLoader.loadResourceImage(R.mipmap.ic_head_default,(SimpleDraweeView) helper.getView(R.id.headImg));
            }
        }else {
            FrescoImageLoader.loadResourceImage(R.mipmap.ic_head_default,(SimpleDraweeView) helper.getView(R.id.headImg));
        }
    }
}
