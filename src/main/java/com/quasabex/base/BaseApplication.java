/*
 * Keeps a static reference to the running Application. It builds the repository facade, and starts
 * the network change receiver, only in the process whose name matches the subclass's application
 * id. In any other process getRepositoriesFacade returns null.
 */
package com.quasabex.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.quasabex.base.api.IRepositoriesFacade;
import com.quasabex.base.api.RepositoryProvider;
import com.quasabex.base.api.network.NetworkChangeReceiver;

import java.util.List;

import timber.log.Timber;

public abstract class BaseApplication extends Application implements RepositoryProvider {

    static {
        // Vector drawables
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static BaseApplication instance;

    private IRepositoriesFacade mRepositoriesFacade;

    public static Context getInstance() {

        return instance;
    }

    abstract protected String getApplicationId();

    abstract public IRepositoriesFacade initRepositoriesFacade();

    @Override
    public void onCreate() {
        // Set before super.onCreate so that getInstance is non-null for the rest of startup.
        instance = this;
        super.onCreate();

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
        // Stays -1 when the list is null or no process name matches, and -1 never equals myPid, so
        // this process is then treated as secondary.
        int mainProcessPID = -1;
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {
                if (getApplicationId().equalsIgnoreCase(processInfo.processName)) {
                    mainProcessPID = processInfo.pid;
                }
            }
        }

        boolean isMainProcess = mainProcessPID == android.os.Process.myPid();
        if (isMainProcess) {
            mRepositoriesFacade = initRepositoriesFacade();
            NetworkChangeReceiver.start(this);
        } else {
            Timber.w("This process %d isn't main. RepositoriesFacade initialization won't be perform!", android.os.Process.myPid());
        }
    }

    @Override
    public IRepositoriesFacade getRepositoriesFacade() {
        return mRepositoriesFacade;
    }
}
