/*
 * Backs a view pager with a private list of category items, building one FastplayListFragment per
 * position whose arguments carry that item's id, position and name. Every mutator edits the list
 * and then calls notifyDataSetChanged so the pager recounts and reloads its pages. The equality
 * and index hooks supply item identity and list position to the OpenPagerAdapter base.
 */
package com.dorvezo.in.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorvezo.in.model.CategorySubItem;
import com.dorvezo.in.ui.fragment.main.FastplayListFragment;
import com.dorvezo.in.widget.OpenPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pager adapter that creates a {@link FastplayListFragment} for each category item.
 */
public class CategoryPagerAdapter extends OpenPagerAdapter<CategorySubItem> {

    /**
     * Casts whatever the base adapter holds for this position, so it relies on getItem producing
     * only FastplayListFragment instances.
     */
    public FastplayListFragment getCachedFragmentByPosition(int position) {
        return (FastplayListFragment) super.getFragmentByPosition(position);
    }

    public FastplayListFragment getCurrentFragmentItem() {
        return (FastplayListFragment) super.getCurrentPrimaryItem();
    }

    /**
     * Adapter-owned list whose order defines page positions.
     */
    private List<CategorySubItem> mDatas = new ArrayList<>();

    public CategoryPagerAdapter(FragmentManager fm, List<CategorySubItem> datas) {
        super(fm);
        // Copies the elements so later edits to the caller's list do not change the pages, and a
        // null list leaves the pager empty.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void addData(CategorySubItem data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void addData(int location, CategorySubItem data) {
        mDatas.add(location, data);
        notifyDataSetChanged();
    }

    @Override
    protected boolean dataEquals(CategorySubItem data1, CategorySubItem data2) {
        // Relies on CategorySubItem.equals, so data1 must not be null.
        return data1.equals(data2);
    }

    @Override
    protected CategorySubItem getItemData(int position) {
        return mDatas.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment whose arguments snapshot the item, so index is the
        // position at creation time.
        Fragment fragment = FastplayListFragment.newInstance();
        Bundle args = new Bundle();
        args.putLong("id", mDatas.get(position).getId());
        args.putInt("index", position);
        args.putString("name", mDatas.get(position).getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getDataPosition(CategorySubItem data) {
        return mDatas.indexOf(data);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    public void moveData(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            // No need to perform move
            return;
        }
        // Swaps rather than shifts: moving 0 to 2 in [A, B, C] gives [C, B, A].
        Collections.swap(mDatas, fromPosition, toPosition);
        notifyDataSetChanged();
    }

    public void moveDataToFirst(int position) {
        // Shifts the items before it down one: position 2 in [A, B, C] gives [C, A, B].
        CategorySubItem item = mDatas.remove(position);
        mDatas.add(0, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void setNewData(List<CategorySubItem> newDatas) {
        mDatas.clear();
        mDatas.addAll(newDatas);
        notifyDataSetChanged();
    }

    //update with adapter position
    public void updateByPosition(int position, CategorySubItem data) {
        // Positions outside 0 to size minus one are ignored instead of throwing.
        if (position >= 0 && mDatas.size() > position) {
            mDatas.set(position, data);
            getCachedFragmentByPosition(position);
            notifyDataSetChanged();
        }

    }
}
