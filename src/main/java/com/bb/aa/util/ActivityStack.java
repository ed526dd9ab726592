/*
 * Keeps an ordered record of live AppCompatActivity instances so the app can find the top screen,
 * close screens by class or position, or close everything and end the process. Screens enter
 * through push and leave through finish2, remove or the bulk finish methods. Index 0 is the
 * earliest pushed entry and the last element is the current screen. All state sits in the static
 * stack, which only the constructor creates, so getInstance or getStack must run before the static
 * foreground checks read it.
 */
package com.bb.aa.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvezo.in.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStack {
    /** 任务栈 */
    public static Stack<AppCompatActivity> stack;

    public static ActivityStack instance;

    /** 单一实例 */
    public static ActivityStack getInstance() {
        if (instance == null) instance = new ActivityStack();
        return instance;
    }

    /**
     * Activity是否处于前台
     *
     * @param activity Activity
     * @return true处于前台，false处于后台
     */
    public static boolean isForeground(Activity activity) {
        // Precondition: the activity must be a BaseActivity, or the cast throws
        // ClassCastException.
        return ((BaseActivity)activity).isForegroud();
    }

    public static boolean isAnyForeground() {
        // Scans a copy, so changes to the stack during the scan do not disturb the loop.
        ArrayList<AppCompatActivity> tmp = new ArrayList<>(stack);
        boolean isFore = false;
        for (AppCompatActivity activity : tmp) {
            if (isForeground(activity)) {
                isFore = true;
                break;
            }
        }
        return isFore;
    }

    /**
     * 结束所有Activity后杀死进程
     */
    public void killAppProcess() {
        try {
            finishAll();

            int pid = android.os.Process.myPid();
            // Runs after finishAll, so finish is requested for every tracked screen before the
            // process ends; an exception in any step is swallowed.
            if (pid != 0) android.os.Process.killProcess(pid);
        } catch (Exception e) {
        }
    }

    /**
     * 关闭Service后结束所有Activity
     *
     * @param context Context
     * @param intent  Intent
     */
    public void stopServiceAndExit(Context context, Intent intent) {
        try {
            context.stopService(intent);

            finishAll();
        } catch (Exception e) {
        }
    }

    public void push(AppCompatActivity activity) {
        stack.add(activity);
    }

    public AppCompatActivity getLastActivity() {
        if (stack.isEmpty()) return null;
        return stack.lastElement();
    }

    public void finishTop() {
        if (stack.empty()) return;
        finish2(stack.lastElement());
    }

    public void finish2(AppCompatActivity activity) {
        // The activity is finished only if it was in the stack, so an untracked activity is left
        // running; Stack.remove drops the first matching entry.
        if (activity != null && stack.remove(activity)) {
            activity.finish();
        }
    }

    public void finishActivitiesByClass(Class<?> cls) {
        try {
            for (AppCompatActivity activity : new ArrayList<>(stack)) {
                // Matches the exact class only, so subclasses of cls are not closed; the loop
                // walks a copy because finish2 removes entries from the live stack.
                if (activity.getClass().equals(cls)) {
                    finish2(activity);
                }
            }
        } catch (Exception e) {
        }
    }

    public void finishAll() {
        // Works on a copy so the loop is unaffected by changes to the stack while activities
        // finish; clear then empties the stack in one step.
        ArrayList<AppCompatActivity> tmp = new ArrayList<>(stack);
        int tmpSize = tmp.size();
        for (int i = 0; i < tmpSize; i++) {
            if (null != tmp.get(i)) {
                LogUtils.logDebug("classname:" + tmp.get(i).getClass());
                tmp.get(i).finish();
            }
        }
        stack.clear();
    }

    /**
     * 结束所有的Activity，只保留根Activity
     * */
    public void finishAllButRoot() {
        int size = stack.size();
        // Guards subList(1, size), which throws for size 0; with size 1 the sublist is empty and
        // nothing closes. Example: size 3 finishes the entries at indices 1 and 2 and keeps index
        // 0.
        if(size < 1) return;
        ArrayList<AppCompatActivity> tmp = new ArrayList<>(stack.subList(1, size));
        int tmpSize = tmp.size();
        for (int i = 0; i < tmpSize; i++) {
            AppCompatActivity activity = tmp.get(i);
            if (null != activity) {
                activity.finish();
                stack.remove(activity);
            }
        }
    }

    public boolean containsActivityOfClass(Class<?> cls) {
        try {
            // Walks the live stack directly, unlike the finish methods, and counts exact class
            // matches only.
            for (AppCompatActivity activity : stack) {
                if (activity.getClass().equals(cls)) {
                    return true;
                }
            }

        } catch (Exception e) {
        }
        return false;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     *
     * @return Activity
     */
    public AppCompatActivity getCurrentActivity() {
        if (stack.size() < 1) return null;
        return stack.get(stack.size() - 1);
    }

    public void remove(AppCompatActivity activity) {
        if (activity != null) {
            stack.remove(activity);
        }
    }

    public void closeActivitiesByClass(Class<?> cls) {
        try {
            for (AppCompatActivity activity : new ArrayList<>(stack)) {
                if (activity.getClass().equals(cls)) {
                    finish2(activity);
                }
            }
        } catch (Exception e) {
        }
    }

    public ActivityStack() {
        // Each construction replaces the shared static stack with a new empty one, dropping every
        // tracked activity.
        stack = new Stack<>();
    }

    /** The live activities (creates the stack when nothing was pushed yet). */
    public static Stack<AppCompatActivity> getStack() {
        getInstance();
        return stack;
    }

    /** True when an activity of this class is in the stack. */
    public static boolean isActivityOpened(Class<?> cls) {
        return getInstance().containsActivityOfClass(cls);
    }
}
