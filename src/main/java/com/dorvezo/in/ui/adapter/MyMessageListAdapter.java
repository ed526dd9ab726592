/*
 * Binds one row of the user's message list. It shows a red dot for messages whose status is 0, the
 * message text, a sender label chosen from the source code, and the creation time as relative
 * text. Rows with no positive creation time get an empty time label.
 */
package com.dorvezo.in.ui.adapter;

import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.NetInfoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.MyMessageItem;

public class MyMessageListAdapter extends BaseQuickAdapter<MyMessageItem, BaseViewHolder> {

    public MyMessageListAdapter() {
        super(R.layout.listitem_mymessage);
    }

    @Override
    public void convert(BaseViewHolder helper, MyMessageItem item) {

        if(item == null)
            return;

        // Only status 0 shows the red dot; every other status hides it.
        if(item.getStatus() == 0){
            helper.setGone(R.id.redPoint,true);
        }else
            helper.setGone(R.id.redPoint,false);

        helper.setText(R.id.contentTv, NetInfoUtils.nullToEmpty(item.getContent()));

        // Source 1 and 2 have their own labels; any other value, including 0, shows the
        // unknown-source label.
        if(item.getSource() == 1){
            helper.setText(R.id.nameTv,R.string.official_assistant);
        }else if(item.getSource() == 2){
            helper.setText(R.id.nameTv,R.string.system_message);
        }else{
            helper.setText(R.id.nameTv,R.string.unknow_source);
        }

        // The time label is set in both branches so a recycled row never shows an older message's
        // time.
        if(item.getCreateTime() > 0)
            helper.setText(R.id.timeTv, ClickUtils.formatRelativeTime(item.getCreateTime(),mContext));
        else
            helper.setText(R.id.timeTv,"");
    }
}
