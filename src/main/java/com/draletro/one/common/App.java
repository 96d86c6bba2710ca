/*
 * Opens the app's database once per process in onCreate and hands the session to the DAO helpers
 * through getDaoSession. It also tracks every activity from creation to destruction, so that exit
 * can finish them all. getInstance and getDaoSession return null until onCreate has run, so
 * nothing may read them earlier.
 */
package com.draletro.one.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.draletro.one.greendao.gen.DaoMaster;
import com.draletro.one.greendao.gen.DaoSession;
import com.viterbi.basecore.ad.AdShowUtils;
import com.vtb.commonlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: opens the app's database and keeps the open activities, so that exit can close
 * them all.
 */
public class App extends Application {
    private static App instance;
    /**
     * Filled and emptied only by the lifecycle callbacks below: an activity is added when created
     * and removed when destroyed, so the list holds the activities created and not yet destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    private DaoSession daoSession;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
        // The helpers in greendao.daoUtils read this session through the application context, so
        // they share this one database connection.
        daoSession = DaoMaster.newDevSession(this, "draletro.db");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Starts the third-party SDKs; called only once the user has agreed to the privacy terms. */
    public void initThirdSdk() {
        AdShowUtils.getInstance().init(this);
    }

    /** Closes every open activity, which ends the app. */
    public void exit() {
        // Loops over a copy, so a removal from activities during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
