/*
 * Renders one row per bound withdrawal platform. It chooses the icon and label from the platform
 * number and outlines the row at selectedPosition, reusing recycled views through a ViewHolder.
 */
package com.dorvezo.withdraw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvezo.in.R;
import com.dorvezo.in.model.response.DrawMoneyBindsItem;

public class DrawMoneyBindsAdapter extends ItemListAdapter<DrawMoneyBindsItem> {
    public Context context;
    public int selectedPosition = -1;
    /**
     * When true, Paytm rows keep their flag hidden.
     */
    public boolean flagHidden = false;

    public DrawMoneyBindsAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen show the change only on their
     * next redraw.
     */
    public void setFlagHidden(boolean flagHidden) {
        this.flagHidden = flagHidden;
    }

    /**
     * The initial -1 highlights nothing; setting a position redraws the whole list.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final DrawMoneyBindsItem item = items.get(position);
        // Recycled rows keep the state of whatever row they showed before, which is why the
        // widgets are reset below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_drawmoney_type, null);
            holder.icon = (ImageView) convertView.findViewById(butterknife.R.id.icon);
            holder.typeTv = (TextView) convertView.findViewById(R.id.typeTv);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLin);
            holder.flagTv = (TextView) convertView.findViewById(R.id.flag);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden first so that a recycled row which showed the Paytm flag does not carry it over
        // to another platform.
        holder.flagTv.setVisibility(View.GONE);
        // Only the Wechat and Alipay rows show a text label; UPI, Bank and Paytm show the icon
        // alone.
        if(item.getPlatform() == 1){//Wechat
            holder.icon.setImageResource(R.mipmap.ic_withdraw_wechat);
            holder.typeTv.setText(context.getResources().getString(R.string.wechat));
            holder.typeTv.setVisibility(View.VISIBLE);
        }else if(item.getPlatform() == 2){//Alipay
            holder.icon.setImageResource(R.mipmap.ic_withdraw_alipay);
            holder.typeTv.setText(context.getResources().getString(R.string.alipay));
            holder.typeTv.setVisibility(View.VISIBLE);
        }else if(item.getPlatform() == 3){//UPI
            holder.icon.setImageResource(R.mipmap.ic_withdraw_upi);
            holder.typeTv.setVisibility(View.GONE);
        }else if(item.getPlatform() == 4){//Bank
            holder.icon.setImageResource(R.mipmap.ic_withdraw_bank);
            holder.typeTv.setVisibility(View.GONE);
        }else if(item.getPlatform() == 5){//Paytm
            holder.icon.setImageResource(R.mipmap.ic_withdraw_paytm);
            holder.typeTv.setVisibility(View.GONE);
            if(!flagHidden) {
                holder.flagTv.setVisibility(View.VISIBLE);
            }
        }

        // The selected row gets the ff5252 edge background and every other row the ebebeb one.
        if (position == selectedPosition) {
            holder.contentLayout.setBackgroundResource(R.drawable.bg_corner_edge_ff5252_8);
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.bg_corner_edge_ebebeb_8);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so rebinding skips repeated lookups.
     */
    public final class ViewHolder {
        private ImageView icon;
        private TextView typeTv;
        private TextView flagTv;
        private LinearLayout contentLayout;
    }
}
