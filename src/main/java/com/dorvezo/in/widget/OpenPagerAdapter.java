package com.dorvezo.in.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * A FragmentStatePagerAdapter that follows its data: each page remembers the item it was made
 * for, so after items are moved or removed and notifyDataSetChanged() is called, a page keeps its
 * fragment at the item's new position instead of being rebuilt.
 */
public abstract class OpenPagerAdapter<T> extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    private final ArrayList<Fragment.SavedState> mSavedState = new ArrayList<>();
    private ArrayList<ItemInfo<T>> mItemInfos = new ArrayList<>();
    private Fragment mCurrentPrimaryItem = null;
    private boolean mNeedProcessCache = false;

    public OpenPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    protected abstract T getItemData(int position);

    protected abstract boolean dataEquals(T oldData, T newData);

    public abstract int getDataPosition(T data);

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (mItemInfos.size() > position) {
            ItemInfo<T> ii = mItemInfos.get(position);
            if (ii != null) {
                if (ii.position == position) {
                    return ii;
                }
                checkProcessCacheChanged();
            }
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        if (mSavedState.size() > position) {
            Fragment.SavedState fss = mSavedState.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        while (mItemInfos.size() <= position) {
            mItemInfos.add(null);
        }
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        ItemInfo<T> ii = new ItemInfo<>(fragment, getItemData(position), position);
        mItemInfos.set(position, ii);
        mCurTransaction.add(container.getId(), fragment);
        return ii;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ItemInfo<T> ii = (ItemInfo<T>) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        while (mSavedState.size() <= position) {
            mSavedState.add(null);
        }
        mSavedState.set(position, ii.fragment.isAdded() ? mFragmentManager.saveFragmentInstanceState(ii.fragment) : null);
        if (position < mItemInfos.size()) {
            mItemInfos.set(position, null);
        }
        mCurTransaction.remove(ii.fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = ((ItemInfo<T>) object).fragment;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((ItemInfo<T>) object).fragment.getView() == view;
    }

    /**
     * A page whose item is still at its position is kept; a moved item reports its new position,
     * a removed one POSITION_NONE.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int getItemPosition(@NonNull Object object) {
        mNeedProcessCache = true;
        ItemInfo<T> itemInfo = (ItemInfo<T>) object;
        int oldPosition = mItemInfos.indexOf(itemInfo);
        if (oldPosition >= 0) {
            T oldData = itemInfo.data;
            T newData = oldPosition < getCount() ? getItemData(oldPosition) : null;
            if (oldData != null && newData != null && dataEquals(oldData, newData)) {
                return POSITION_UNCHANGED;
            }
            int newPosition = oldData == null ? -1 : getDataPosition(oldData);
            if (newPosition < 0) {
                newPosition = POSITION_NONE;
            }
            itemInfo.position = newPosition;
            return newPosition;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        checkProcessCacheChanged();
    }

    /**
     * Re-files the cached pages under the positions getItemPosition gave them.
     */
    private void checkProcessCacheChanged() {
        if (!mNeedProcessCache) {
            return;
        }
        mNeedProcessCache = false;
        ArrayList<ItemInfo<T>> pendingItemInfos = new ArrayList<>(mItemInfos.size());
        for (int i = 0; i < mItemInfos.size(); i++) {
            pendingItemInfos.add(null);
        }
        for (ItemInfo<T> itemInfo : mItemInfos) {
            if (itemInfo != null && itemInfo.position >= 0) {
                while (pendingItemInfos.size() <= itemInfo.position) {
                    pendingItemInfos.add(null);
                }
                pendingItemInfos.set(itemInfo.position, itemInfo);
            }
        }
        mItemInfos = pendingItemInfos;
    }

    public Fragment getFragmentByPosition(int position) {
        if (position < 0 || position >= mItemInfos.size()) {
            return null;
        }
        ItemInfo<T> ii = mItemInfos.get(position);
        return ii == null ? null : ii.fragment;
    }

    public Fragment getCurrentPrimaryItem() {
        return mCurrentPrimaryItem;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        if (mSavedState.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[mSavedState.size()];
            mSavedState.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < mItemInfos.size(); i++) {
            ItemInfo<T> ii = mItemInfos.get(i);
            if (ii != null && ii.fragment.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                mFragmentManager.putFragment(state, "f" + i, ii.fragment);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        Parcelable[] fss = bundle.getParcelableArray("states");
        mSavedState.clear();
        mItemInfos.clear();
        if (fss != null) {
            for (Parcelable fs : fss) {
                mSavedState.add((Fragment.SavedState) fs);
            }
        }
        for (String key : bundle.keySet()) {
            if (!key.startsWith("f")) {
                continue;
            }
            int index = Integer.parseInt(key.substring(1));
            Fragment f = mFragmentManager.getFragment(bundle, key);
            if (f != null) {
                while (mItemInfos.size() <= index) {
                    mItemInfos.add(null);
                }
                f.setMenuVisibility(false);
                T data = index < getCount() ? getItemData(index) : null;
                mItemInfos.set(index, new ItemInfo<>(f, data, index));
            }
        }
    }

    static class ItemInfo<D> {
        Fragment fragment;
        D data;
        int position;

        ItemInfo(Fragment fragment, D data, int position) {
            this.fragment = fragment;
            this.data = data;
            this.position = position;
        }
    }
}
