/*
 * Renders withdrawal-amount rows for a list, reusing recycled views through a ViewHolder and
 * highlighting the row at selectedPosition.
 */
package com.dorvezo.withdraw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bb.aa.util.NetInfoUtils;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.DrawMoneyItem;

public class DrawMoneyAdapter extends ItemListAdapter<DrawMoneyItem> {
	public Context context;
	/**
	 * -1 means no row is highlighted, since list positions start at 0.
	 */
	public int selectedPosition = -1;

	public DrawMoneyAdapter(Context context) {
		this.context = context;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Redraws the whole list so the old row loses the highlight and the new row gains it.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final DrawMoneyItem item = items.get(position);
		// Views are recycled, so each branch below sets every widget's text and visibility instead
		// of relying on layout defaults.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_drawmoney, null);
			holder.amountTv =  (TextView) convertView.findViewById(R.id.moneyTv);
			holder.titleTv =  (TextView) convertView.findViewById(R.id.tv2);
			holder.subTv =  (TextView) convertView.findViewById(R.id.subTv);
			holder.flagTv = (TextView) convertView.findViewById(R.id.flag);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.contentRe);

			holder.selectFlagView =  (ImageView) convertView.findViewById(R.id.selectFlag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The amount must be empty, null or numeric, because parseDouble throws on any other text.
		// Example: "100" shows "100Rs" with the do_draw_grid title, while "0" or an empty amount
		// hides the amount and shows draw_all.
		if(!NetInfoUtils.isEmptyOrNull(item.getAmount())){
			if(Double.parseDouble(item.getAmount()) > 0){
				holder.amountTv.setVisibility(View.VISIBLE);
				if(!NetInfoUtils.isEmptyOrNull(item.getAmount())){
					holder.amountTv.setText(item.getAmount() + "Rs");
				}else{
					holder.amountTv.setText("");
				}
				holder.titleTv.setText(R.string.do_draw_grid);
			}else{
				holder.amountTv.setVisibility(View.GONE);
				holder.titleTv.setText(R.string.draw_all);
			}
		}else{
			holder.amountTv.setText("");
			holder.amountTv.setVisibility(View.GONE);
			holder.titleTv.setText(R.string.draw_all);
		}

		if(item.isHasFee_pri()){
			// getFinalFee_pri() is filled into the fee_for_bank format string.
			holder.subTv.setText(context.getString(R.string.fee_for_bank, item.getFinalFee_pri()));
		}else{
			holder.subTv.setText(context.getResources().getString(R.string.free_fee));
		}

		// Only privilege 1 shows the flag label; every other value hides it.
		if(item.getPrivilege() == 1){
			holder.flagTv.setVisibility(View.VISIBLE);
		}else{
			holder.flagTv.setVisibility(View.GONE);
		}
		

		// Selection switches the background, the check icon and the fee text colour together.
		if (position == selectedPosition) {
			holder.contentLayout.setBackgroundResource(R.drawable.bg_corner_edge_ff5252_fff5f6_8);
			holder.selectFlagView.setVisibility(View.VISIBLE);
			holder.subTv.setTextColor(context.getResources().getColor(R.color.bg_FF5252));
		} else {
			holder.contentLayout.setBackgroundResource(R.drawable.bg_corner_edge_ff5252_8);
			holder.selectFlagView.setVisibility(View.GONE);
			holder.subTv.setTextColor(context.getResources().getColor(R.color.txt_999999));
		}
		
		return convertView;
	}

	/**
	 * Caches the row's child views after the single inflate, so later rebinds skip findViewById.
	 */
	public final class ViewHolder {
		private TextView amountTv;
		private TextView titleTv;
		private TextView subTv;
		private TextView flagTv;
		private RelativeLayout contentLayout;
		private ImageView selectFlagView;
	}
}
