/*
 * Supplies the fragments of the main screen's pager, one per entry in MainFragment.pageList. Each
 * position is compared against the MainFragment tab index constants to choose the fragment type: a
 * category list, a task list, a web page, or the profile page for any other index. Created
 * fragments are cached in fragmentHashMap under the pageList value as a string key, so later
 * getItem calls for that tab return the same instance. The page count always follows pageList's
 * current size.
 */
package com.dorvezo.in.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.lib.helper.UserPrefs;
import com.bb.aa.util.AppConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.fragment.MainFragment;
import com.dorvezo.in.ui.fragment.base.BaseFragment;
import com.dorvezo.in.ui.fragment.AllCategoryFragment;
import com.dorvezo.in.ui.fragment.main.NewMeFragment;
import com.dorvezo.in.ui.fragment.NewTaskListFragment;
import com.dorvezo.in.ui.fragment.main.TaskListFragment;
import com.dorvezo.in.ui.fragment.WebviewFragment;

import java.util.concurrent.ConcurrentHashMap;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keys are the decimal string of a pageList value, not of a pager position.
     */
    public ConcurrentHashMap<String,BaseFragment> fragmentHashMap = new ConcurrentHashMap<>();


    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // This lookup by position only matters when position is outside pageList; inside it the
        // result is overwritten by the lookup under the pageList value.
        Fragment fragment = fragmentHashMap.get("" + position);
        if(position < MainFragment.pageList.size()){
            int p = MainFragment.pageList.get(position);
            fragment = fragmentHashMap.get("" + p);
            // The tab type is chosen by comparing position, not the pageList value p, with the
            // index constants; p is only used as the cache key.
            if(position == MainFragment.INDEX_VIDEO){
                if(fragment != null){

                }else{
                    fragment = AllCategoryFragment.newInstance();
                    ((ConcurrentHashMap) fragmentHashMap).put("" + p,fragment);
                }
            }else if(position == MainFragment.INDEX_TASK){
                if(fragment != null){

                }else{
                    // The offline flag is read only when the task tab's fragment is first created,
                    // so a cached fragment keeps its type after the flag changes.
                    if(AppConfig.offlineMode){
                        fragment = new NewTaskListFragment();
                    }else{
                        fragment = new TaskListFragment();
                    }
                    ((ConcurrentHashMap) fragmentHashMap).put("" + p,fragment);
                }
            }else if(position == MainFragment.INDEX_GAME_CENTER){
                if(fragment != null){

                }else{
                    fragment = new WebviewFragment();
                    // The remote config string is used as the lookup key into the DICT_APP_TAB_H5
                    // common config, and the resulting url is handed to the web fragment with its
                    // title bar turned off.
                    String value = FirebaseRemoteConfig.getInstance().getString("APP_TAB_VALUE");
                    String url = UserPrefs.getCommonConfigField(App.getInstance(),"DICT_APP_TAB_H5",value);
                    Bundle bundle = new Bundle();
                    bundle.putString("url",url);
                    bundle.putBoolean("showTitleLin",false);
                    fragment.setArguments(bundle);
                    ((ConcurrentHashMap) fragmentHashMap).put("" + p,fragment);
                }
            }else if(position == MainFragment.INDEX_NEWS_CENTER){
                if(fragment != null){

                }else{
                    // Built the same way as the game center tab, reading the same two config keys.
                    fragment = new WebviewFragment();
                    String value = FirebaseRemoteConfig.getInstance().getString("APP_TAB_VALUE");
                    String url = UserPrefs.getCommonConfigField(App.getInstance(),"DICT_APP_TAB_H5",value);
                    Bundle bundle = new Bundle();
                    bundle.putString("url",url);
                    bundle.putBoolean("showTitleLin",false);
                    fragment.setArguments(bundle);
                    ((ConcurrentHashMap) fragmentHashMap).put("" + p,fragment);
                }
            }else{
                if(fragment != null){

                }else{
                    fragment = NewMeFragment.Companion.create();
                    ((ConcurrentHashMap) fragmentHashMap).put("" + p,fragment);
                }
            }
        }



        // Reached only for a position beyond pageList with nothing cached under it; this profile
        // fragment is not stored in the map, so each such call creates a new one.
        if(fragment == null){
            fragment = NewMeFragment.Companion.create();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return MainFragment.pageList.size();
    }



}
