/*
 * Binds one balance-history row: its date, description and a signed, coloured amount. The type
 * field, set from outside with setType, chooses how the amount is written: type 1 shows a whole
 * number and any other type formats the amount text through the rs1 string resource. A source of
 * zero or more counts as income and is shown with a plus sign in red; a negative source gets a
 * minus sign in grey.
 */
package com.dorvezo.in.ui.adapter;

import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.NetInfoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.AccountFlowItem;

public class MyBalanceSubListAdapter extends BaseQuickAdapter<AccountFlowItem, BaseViewHolder> {

    public int type;
    /**
     * Does not rebind rows; rows already on screen keep their old format until they are bound
     * again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public MyBalanceSubListAdapter() {
        super(R.layout.listitem_mybalance_sublist);
    }

    @Override
    public void convert(BaseViewHolder helper, AccountFlowItem item) {

        if(item == null)
            return;

        // A zero or negative time leaves the date blank, which also clears text left from a
        // recycled row.
        if(item.getCreateTime() > 0){
            helper.setText(R.id.timeTv, ClickUtils.formatDate(item.getCreateTime(),"yyyy-MM-dd"));
        }else
            helper.setText(R.id.timeTv,"");

        helper.setText(R.id.sourceTv, NetInfoUtils.nullToEmpty(item.getDescription()));

        if(type == 1){
            double profit = 0;
            if(!NetInfoUtils.isEmptyOrNull(item.getAmount())){
                // The amount text must parse as a number, or parseDouble throws
                // NumberFormatException; the cast below then drops the fraction, so 12.7 shows as
                // 12.
                profit = Double.parseDouble(item.getAmount());
            }
            if(item.getSource() >= 0){
                helper.setTextColor(R.id.moneyTv, mContext.getResources().getColor(R.color.bg_FF5252));
                helper.setText(R.id.moneyTv,"+ "+(int)profit);
            }else{
                helper.setTextColor(R.id.moneyTv, mContext.getResources().getColor(R.color.txt_999999));
                helper.setText(R.id.moneyTv,"- "+(int)profit);
            }
        }else{
            // Here the amount text is passed to rs1 as it is, with null turned into an empty
            // string, so a fraction is kept.
            if(item.getSource() >= 0){
                helper.setTextColor(R.id.moneyTv, mContext.getResources().getColor(R.color.bg_FF5252));
                helper.setText(R.id.moneyTv,"+ "+mContext.getString(R.string.rs1, NetInfoUtils.nullToEmpty(item.getAmount())));
            }else{
                helper.setTextColor(R.id.moneyTv, mContext.getResources().getColor(R.color.txt_999999));
                helper.setText(R.id.moneyTv,"- "+mContext.getString(R.string.rs1, NetInfoUtils.nullToEmpty(item.getAmount())));
            }
        }



    }
}
