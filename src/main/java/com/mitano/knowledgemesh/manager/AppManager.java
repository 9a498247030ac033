/*
 * Holds a single process-wide instance. Once init registers it for activity lifecycle callbacks,
 * it mirrors the live activities in creation order. Each created activity is appended and each
 * destroyed one is removed. Both finish methods loop over a copy of the list, because finishing an
 * activity can lead to onActivityDestroyed removing it from the list during the loop.
 */
package com.mitano.knowledgemesh.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application and its open activities, so that code without a context can reach the
 * application and finish screens.
 */
public final class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final AppManager INSTANCE = new AppManager();

    private Application application;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * init may be called again. In that case the earlier application's callbacks are unregistered
     * first, so events are not delivered twice, and the activities tracked so far are forgotten.
     */
    public void init(Application application) {
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        activities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * This is null until init has run, and ApiConfig's package, version and log getters read it.
     */
    public Application getApplication() {
        return application;
    }

    /** Finishes every open activity of the class. */
    public void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(activities)) {
            // The class must match exactly, so instances of a subclass of clazz are left open.
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Activities created before init are never recorded, so the finish methods cannot reach
        // them.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
}
