/*
 * Keeps one process-wide list of open activities so that they can all be finished at once.
 * BaseActivity adds and removes entries during its lifecycle, and finishAllActivity closes every
 * tracked activity that is not already finishing.
 */
package com.symerio.app.main.commom.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * @Description:打开中的Activity栈，BaseActivity在创建时加入、销毁时移出
 */
public class AppActivityManager {

    /**
     * Created lazily on the first getInstance call. That method is synchronized, so two threads
     * cannot create two instances.
     */
    private static AppActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppActivityManager getInstance() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity。A copy is walked because each finish leads to removeActivity.
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once because finish is asynchronous; the later removeActivity calls from
        // onDestroy then find nothing to remove.
        activityStack.clear();
    }
}
