package com.dorvezo.in.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.LanguageData;

/**
 * 引导页语言选择（两列网格），selectPosition 这一项高亮。
 */
public class ActivityLanguageSetAdapter2 extends BaseQuickAdapter<LanguageData, BaseViewHolder> {

    private int selectPosition = 0;

    public ActivityLanguageSetAdapter2() {
        super(R.layout.listitem_language_set);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageData item) {
        if (item == null) {
            return;
        }
        // The native name is shown large and the English name under it when they differ.
        helper.setText(R.id.tv_title, item.getName());
        boolean showEnName = !TextUtils.isEmpty(item.getEnName()) && !item.getEnName().equals(item.getName());
        helper.setText(R.id.tv_des, showEnName ? item.getEnName() : "");
        helper.setGone(R.id.tv_des, showEnName);

        boolean selected = helper.getAdapterPosition() - getHeaderLayoutCount() == selectPosition;
        helper.getView(R.id.ll_content).setSelected(selected);
        helper.getView(R.id.ll_content).setBackgroundColor(selected ? Color.parseColor("#FF5252") : Color.parseColor("#F5F5F5"));
        ((TextView) helper.getView(R.id.tv_title)).setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        ((TextView) helper.getView(R.id.tv_des)).setTextColor(selected ? Color.WHITE : Color.parseColor("#999999"));
    }
}
