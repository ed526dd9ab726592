/*
 * Loads a page fragment's data lazily. fetchData runs only once the fragment is both visible to
 * the user and its activity has been created. Either event can come last, and both call
 * prepareFetchData. After the first load, isDataInitiated blocks further loads unless forceUpdate
 * is passed.
 */
package com.dorvezo.in.ui.fragment.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BasePageFragment extends Fragment {

    public boolean isVisibleToUser;
    public boolean isViewInitiated;
    public boolean isDataInitiated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // Example: visible but the view is not yet initiated gives false; after onActivityCreated
        // the same call fetches the data once.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    /**
     * Called by prepareFetchData() once the page is visible and its view is created.
     */
    public void fetchData() {
    }
}
