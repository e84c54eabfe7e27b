/*
 * Base Application that runs onProcessCreate in every process and, in the main process only,
 * publishes itself as instance, runs onMainProcessCreate, creates an Exit helper and registers an
 * activity callback. That callback counts created and started activities and turns the counts into
 * app-level enter, exit, background and foreground events. The events go in registration order to
 * listeners held in a set that is guarded by its own lock. The static accessors go through get(),
 * so they need the main-process onCreate to have run; elsewhere instance stays null.
 */
package com.galvetix.galvetix_android.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galvetix.galvetix_android.base.common.ProcessUtils;
import com.galvetix.galvetix_android.base.common.UI;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseApplication extends Application {

    protected static BaseApplication instance;

    /**
     * Counts activities between onStart and onStop; dropping to zero in onActivityStopped marks
     * the move to the background.
     */
    private volatile int visibleActivityCount;

    /**
     * 创建过的Activity实例总数。<br>
     * 当Activity被创建的时候，+1，当Activity被销毁的时候，-1
     */
    private volatile int activityInstanceCount;

    private volatile boolean background;

    private Exit exit;

    // ApplicationLifecycleCallbacks
    private final Set<ApplicationLifecycleCallback> applicationLifecycleCallbacks = new LinkedHashSet<>();

    public static boolean isBackgroundRunning() {
        return get().background;
    }

    public static boolean isForgroundRunning() {
        return !isBackgroundRunning();
    }

    public static boolean isInactive() {
        return get().activityInstanceCount == 0;
    }
    public static BaseApplication get() {
        return instance;
    }

    /**
     * The lock keeps adds and removals from interleaving with a notification loop running on
     * another thread.
     */
    public static void registerApplicationLifecycleCallbacks(ApplicationLifecycleCallback callback) {
        BaseApplication app = BaseApplication.get();
        synchronized (app.applicationLifecycleCallbacks) {
            app.applicationLifecycleCallbacks.add(callback);
        }
    }

    public static void unregisterApplicationLifecycleCallbacks(ApplicationLifecycleCallback callback) {
        BaseApplication app = BaseApplication.get();
        synchronized (app.applicationLifecycleCallbacks) {
            app.applicationLifecycleCallbacks.remove(callback);
        }
    }

    /**
     * Throws until the main-process onCreate creates exit, which happens only after
     * onMainProcessCreate returns.
     */
    public static boolean isExit() {
        return get().exit.isExit();
    }

    public static void doExit() {
        get().exit.doExit();
    }

    /**
     * Final, so this order holds: onProcessCreate everywhere, then an early return outside the
     * main process. Next, instance is set before onMainProcessCreate so the hook can call get(),
     * but exit is created after it, so isExit and doExit fail inside the hook.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        
        onProcessCreate();

        if (!ProcessUtils.inMainProcess(this)) {
            return;
        }

        instance = this;
        onMainProcessCreate();

        exit = new Exit();

        registerActivityLifecycleCallbacks(new CountInstanceActivityLifecycleCallback());
    }

    /**
     * App启动时调用(主进程或其他进程)
     */
    public abstract void onProcessCreate();

    /**
     * App启动时调用(仅限于主进程)
     */
    public abstract void onMainProcessCreate();

    /**
     * 应用级别的生命周期回调
     */
    public interface ApplicationLifecycleCallback {
        /**
         * 进入应用。<br>
         * 第一个Activity被创建时回调
         * @param activity  activity
         * @param savedInstanceState   该Activity的savedInstanceState
         */
        void onApplicationEnter(Activity activity, Bundle savedInstanceState);

        /**
         * 即将退出应用。<br>
         * 当所有Activity都被销毁后 该方法回调
         */
        void onApplicationExit();

        /**
         * 应用从后台进入前台
         * @param activity activity
         * @param dormancyDuration 应用处于后台的时长
         */
        void onApplicationBroughtToForeground(Activity activity, long dormancyDuration);

        /**
         * 应用从前台进入后台
         * @param activity activity
         */
        void onApplicationBroughtToBackground(Activity activity);
    }
    public static abstract class SimpleApplicationLifecycleCallback implements ApplicationLifecycleCallback {
        @Override
        public void onApplicationEnter(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onApplicationExit() {
        }

        @Override
        public void onApplicationBroughtToForeground(Activity activity, long dormancyDuration) {
        }

        @Override
        public void onApplicationBroughtToBackground(Activity activity) {
        }
    }

    /**
     * 统计Activity实例数量
     */
    private class CountInstanceActivityLifecycleCallback implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Example: the first activity takes the count from 0 to 1 and fires enter; a second,
            // from 1 to 2, fires nothing.
            activityInstanceCount++;

            if (activityInstanceCount == 1) {
                notifyApplicationEnter(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            visibleActivityCount++;
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            // Every resume that sees a positive background timestamp fires a foreground event,
            // with dormancy equal to now minus that timestamp, e.g. 70,000 − 10,000 = 60,000 ms;
            // exceptions are printed rather than propagated into the lifecycle.
            try {
                // 处理从后台进入前台
                long dormancyTime = AppRuntime.getInstance().getBackgroundTimestamp();// 主要根据后台时长来判断
                if (dormancyTime > 0) {
                    long dormancyDuration = System.currentTimeMillis() - dormancyTime;
                    notifyApplicationBroughtToForeground(activity, dormancyDuration);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            // Example: when A opens B, B starts (count 2) before A stops (back to 1), so no
            // background event fires; pressing Home stops the last one, count 0.
            visibleActivityCount--;

            try {
                // Calling isExit also cancels a pending reset. During an exit the drop to zero is
                // not reported as background, and the used Exit is swapped for a fresh one with
                // the flag cleared.
                boolean exit = BaseApplication.isExit();

                // 处理进入后台
                if (visibleActivityCount == 0 && !exit) {
                    notifyApplicationBroughtToBackground(activity);
                }

                if (exit) {
                    BaseApplication.this.exit = new Exit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Zero means every created activity is destroyed, so exit fires; the next created
            // activity fires enter again.
            activityInstanceCount--;

            if (activityInstanceCount == 0) {
                notifyApplicationExit();
            }
        }

        /**
         * The flag changes before listeners run, so isBackgroundRunning already reports the new
         * state inside them.
         */
        private void notifyApplicationBroughtToForeground(Activity activity, long dormancyDuration) {
            BaseApplication.this.background = false;
            synchronized (applicationLifecycleCallbacks) {
                for (ApplicationLifecycleCallback c : applicationLifecycleCallbacks) {
                    c.onApplicationBroughtToForeground(activity, dormancyDuration);
                }
            }
        }

        private void notifyApplicationBroughtToBackground(Activity activity) {
            BaseApplication.this.background = true;
            synchronized (applicationLifecycleCallbacks) {
                for (ApplicationLifecycleCallback c : applicationLifecycleCallbacks) {
                    c.onApplicationBroughtToBackground(activity);
                }
            }
        }

        private void notifyApplicationEnter(Activity activity, Bundle savedInstanceState) {
            synchronized (applicationLifecycleCallbacks) {
                for (ApplicationLifecycleCallback c : applicationLifecycleCallbacks) {
                    c.onApplicationEnter(activity, savedInstanceState);
                }
            }
        }

        private void notifyApplicationExit() {
            synchronized (applicationLifecycleCallbacks) {
                for (ApplicationLifecycleCallback c : applicationLifecycleCallbacks) {
                    c.onApplicationExit();
                }
            }
        }
    }

    /**
     * doExit sets the flag and posts a reset to the main handler after DELAY ms; isExit, on seeing
     * the flag set, removes that reset, so on this instance the flag stays true once observed.
     * Example: doExit, then isExit at 1,500 ms returns true; with no check in between, the reset
     * clears it at 2,000 ms.
     */
    static class Exit {
        private static final long DELAY = 2000;

        private boolean isExit;

        private Runnable task = new Runnable() {
            @Override
            public void run() {
                isExit = false;
            }
        };

        public void doExit() {
            isExit = true;
            UI.HANDLER.postDelayed(task, DELAY);
        }

        public boolean isExit() {
            if (isExit) {
                UI.HANDLER.removeCallbacks(task);
            }

            return isExit;
        }
    }
}
