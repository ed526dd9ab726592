/*
 * Keeps one ListInteractView behind a double-checked singleton and creates it lazily on the first
 * getView. Every later getView returns that same view, rebound to the calling activity. release
 * drops the reference so the next getView builds a new view.
 */
package com.app.lib.helper;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.widget.interact.ListInteractView;

/**
 * @explain 创建ListInteractView
 */
public class InteractViewHolder {
    //双重锁单例模式
    public static InteractViewHolder instance;
    public ListInteractView view;

    public static InteractViewHolder getInstance() {
        if (instance == null) {
            synchronized (InteractViewHolder.class) {
                if (instance == null) {
                    instance = new InteractViewHolder();
                }
            }
        }
        return instance;
    }

    public void onPlayerAttached(AliyunVodPlayerView player) {

    }

    private ListInteractView createView(BaseActivity activity) {
        ListInteractView vResult = new ListInteractView(activity);
        return vResult;
    }

    /**
     * The first caller's activity constructs the view; later callers, even other activities, get
     * the same instance, which is why the activity is reset on every call.
     */
    public ListInteractView getView(BaseActivity activity) {
        if (this.view == null) {
            this.view = createView(activity);
        }
        //每一次获取view都设置activity
        this.view.setActivity(activity);
        return this.view;
    }

    /**
     * Only the reference is cleared; no method on the view is called.
     */
    public void release() {
        if (this.view != null) {
            this.view = null;
        }
    }

}
