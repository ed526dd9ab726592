/*
 * Feeds a balance-history pager with one sublist fragment per CategorySubItem tab. The tab items
 * live in mDatas, a private copy of the list passed in, which the mutators reorder, insert into,
 * remove from or replace, each followed by notifyDataSetChanged. getItemData, getDataPosition and
 * dataEquals report the tab item at a position and match items by equals.
 */
package com.dorvezo.in.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorvezo.in.model.CategorySubItem;
import com.dorvezo.in.ui.fragment.me.MyBalanceSubListFragment;
import com.dorvezo.in.widget.OpenPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyBalancePagerAdapter extends OpenPagerAdapter<CategorySubItem> {

    public List<CategorySubItem> mDatas ;

    public MyBalancePagerAdapter(FragmentManager fm, List<CategorySubItem> data) {
        super(fm);
        // Copies the caller's list so later changes to it do not affect the tabs; a null list
        // gives zero pages.
        mDatas = new ArrayList<>();
        mDatas.clear();
        if(data != null)
            mDatas.addAll(data);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The fragment's type comes from the position, not from the tab item: position 0 gets type
        // 1, position 2 gets type 3.
        bundle.putInt("type",position + 1);
        return MyBalanceSubListFragment.newInstance(bundle);
    }



    @Override
    public CategorySubItem getItemData(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getDataPosition(CategorySubItem data) {
        return mDatas.indexOf(data);
    }

    @Override
    public boolean dataEquals(CategorySubItem a, CategorySubItem b) {
        // a must be non-null, or equals throws NullPointerException.
        return a.equals(b);
    }

    /**
     * 将指定位置的data移动到第一个位置
     * @param position 指定位置
     */
    public void moveDataToFirst(int position) {
        // remove returns the element it took out, so it is reinserted at index 0: [A, B, C] with
        // position 2 becomes [C, A, B].
        mDatas.add(0, mDatas.remove(position));
        notifyDataSetChanged();
    }

    public void addData(CategorySubItem data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void addData(int position, CategorySubItem data) {
        mDatas.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * Swaps the two entries instead of shifting the ones between: from 0 to 2 turns [A, B, C] into
     * [C, B, A].
     */
    public void moveData(final int from, final int to) {
        if(from == to) return;
        Collections.swap(mDatas, from, to);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Unlike the constructor, data must not be null here, since addAll(null) throws
     * NullPointerException after the list has already been cleared.
     */
    public void setNewData(List<CategorySubItem> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

}
