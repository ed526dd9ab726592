/*
 * Binds one check-in calendar cell per SingleDay in a grid list. Each bind first decides whether
 * the day is a milestone (day number 6 or 30) that swaps the top label for a phone image. It then
 * picks one of three visual states: today, already checked in, or still pending. Last, it fills
 * the day label and a reward line that shows a cash amount or a profit value. The showImg flag
 * carries the milestone decision from the first step into the icon choice of the second within the
 * same convert call.
 */
package com.dorvezo.in.ui.adapter;

import com.bb.aa.util.NetInfoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.R;
import com.dorvezo.in.model.im.SingleDay;

public class CheckinGridAdapter extends BaseQuickAdapter<SingleDay,BaseViewHolder> {

    public CheckinGridAdapter() {
        super(R.layout.listitem_checkin);
    }

    public boolean showImg = false;

    public int serial ;
    public void setSerial(int serial) {
        this.serial = serial;
    }
    @Override
    public void convert(BaseViewHolder helper, SingleDay item) {

        // Null rows are skipped, leaving whatever the recycled view showed before.
        if(item == null)
            return;

        // Only days numbered 6 and 30 get the phone image; setGone(id, true) makes a view visible
        // and false makes it GONE, so topLin and phoneImg are always in opposite states.
        if(item.getDatInt_pri() == 6 || item.getDatInt_pri() == 30){
            helper.setGone(R.id.topLin,false);
            helper.setGone(R.id.phoneImg,true);
            // Reset on every bind before it is read below, so a milestone row never leaks its
            // choice into the next row bound with this adapter.
            showImg = true;
        }else{
            helper.setGone(R.id.topLin,true);
            helper.setGone(R.id.phoneImg,false);
            showImg = false;
        }

        // Today wins over the check-in flag: a row that is today and has checkin 1 still gets the
        // unsigned icon and highlighted background.
        if(item.isTody_pri()){
            helper.setImageResource(R.id.icon,R.mipmap.ic_checkindialog_unsigned);
            helper.setTextColor(R.id.dayTv,mContext.getResources().getColor(R.color.txt_FAD015));
            helper.setBackgroundRes(R.id.topLin,R.drawable.bg_corner_ffb219_4);
            if(showImg){
                // The day number picks the image set: day 6 uses the plain phone image and day 30
                // its _30 variant, in all three states.
                helper.setImageResource(R.id.phoneImg,item.getDatInt_pri() == 6 ? R.mipmap.ic_sign_phone:R.mipmap.ic_sign_phone_30);
            }
        }else if(item.getCheckin() == 1){
            helper.setImageResource(R.id.icon,R.mipmap.ic_checkindialog_signed);
            helper.setTextColor(R.id.dayTv,mContext.getResources().getColor(R.color.txt_C2C2C2));
            helper.setBackgroundRes(R.id.topLin,R.drawable.bg_corner_f6f6f6_4);
            if(showImg){
                helper.setImageResource(R.id.phoneImg,item.getDatInt_pri() == 6 ? R.mipmap.ic_sign_phone_signed:R.mipmap.ic_sign_phone_signed_30);
            }
        }else{
            helper.setImageResource(R.id.icon,R.mipmap.ic_checkindialog_coin);
            helper.setTextColor(R.id.dayTv,mContext.getResources().getColor(R.color.txt_787878));
            helper.setBackgroundRes(R.id.topLin,R.drawable.bg_corner_f6f6f6_4);
            if(showImg){
                helper.setImageResource(R.id.phoneImg,item.getDatInt_pri() == 6 ?R.mipmap.ic_sign_phone:R.mipmap.ic_sign_phone_30);
            }
        }


        // Today shows the fixed signed string in place of its day text; other days fall back to an
        // empty string when the day text is null.
        if(item.isTody_pri()){
            helper.setText(R.id.dayTv,R.string.signed);
        }else{
            helper.setText(R.id.dayTv, NetInfoUtils.nullToEmpty(item.getDayStr_pri()));
        }

        // A positive cash amount takes priority over profit: an item with amount 5 and profit 100
        // shows the cash unit followed by 5, and the profit is not shown.
        if(item.getAmount() > 0){
            helper.setGone(R.id.amountTv,true);
            helper.setText(R.id.amountTv,mContext.getString(R.string.cash_unit)+item.getAmount());
            if(item.isTody_pri()){
                helper.setTextColor(R.id.amountTv,mContext.getResources().getColor(R.color.white));
            }else if(item.getCheckin() == 1){
                helper.setTextColor(R.id.amountTv,mContext.getResources().getColor(R.color.txt_C2C2C2));
            }else{
                // The amount colour follows the same three states as the icon above, with a
                // different colour for pending days than the profit branch uses.
                helper.setTextColor(R.id.amountTv,mContext.getResources().getColor(R.color.txt_F5A623));
            }
        }else if(item.getProfit() > 0){
            helper.setGone(R.id.amountTv,true);

            helper.setText(R.id.amountTv,item.getProfit()+"");
            if(item.isTody_pri()){
                helper.setTextColor(R.id.amountTv,mContext.getResources().getColor(R.color.white));
            }else if(item.getCheckin() == 1){
                helper.setTextColor(R.id.amountTv,mContext.getResources().getColor(R.color.txt_C2C2C2));
            }else{
                helper.setTextColor(R.id.amountTv,mContext.getResources().getColor(R.color.txt_717171));
            }
        }else{
            // With neither amount nor profit above zero the reward line is removed from layout,
            // not just emptied.
            helper.setGone(R.id.amountTv,false);
        }
    }
}
