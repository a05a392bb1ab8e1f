/*
 * Sets up process-wide state when the app starts. onCreate publishes the static instance, turns on
 * metrics and applies the theme. It then queues notification-channel and ad-SDK setup on a
 * background task manager, registers activity lifecycle callbacks, and clears the DNS cache on
 * each network emission. initRepositoriesFacade starts Firebase Remote Config and returns a
 * RepositoriesFacade. getRepositoriesFacade reads that facade back, cast to the concrete type.
 * onCreate and the Remote Config callback both depend on it.
 */
package com.quasabex.audiochat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.quasabex.audiochat.api.RepositoriesFacade;
import com.quasabex.audiochat.callbacks.AppActivityLifecycleCallbacks;
import com.quasabex.audiochat.utils.DnsCache;
import com.quasabex.audiochat.utils.NotificationUtils;
import com.quasabex.audiochat.utils.ThemeHelper;
import com.quasabex.audiochat.utils.YandexMetricaUtils;
import com.quasabex.base.BaseApplication;
import com.quasabex.base.api.IRepositoriesFacade;
import com.quasabex.base.api.utils.BackgroundTaskManager;
import com.yandex.mobile.ads.common.MobileAds;

import java.util.concurrent.TimeUnit;

public class AudioApplication extends BaseApplication {

    /**
     * Null until onCreate runs. It is assigned before super.onCreate so that code reached during
     * base initialisation can already use getInstance.
     */
    private static AudioApplication instance;
    /**
     * Holds the callbacks registered in onCreate; it stays null if onCreate returns early.
     */
    private static AppActivityLifecycleCallbacks sLifecycleCallbacks;

    static {
        // Runs once when the class loads, before any activity inflates layouts, so AppCompat can
        // load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Created as a field initializer, so it exists before onCreate posts work to it.
     */
    BackgroundTaskManager backgroundTaskManager = new BackgroundTaskManager(AudioApplication.class.getSimpleName());


    public static AudioApplication getInstance() {
        return instance;
    }


    /**
     * Tracks whether the audio service is bound; only the two connection callbacks below change
     * it.
     */
    private boolean mBind;
    private ServiceConnection mAudioServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBind = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBind = false;
        }
    };

    /**
     * Returns the one shared connection object, because Android unbinds a service by the same
     * ServiceConnection instance that was used to bind it.
     */
    public ServiceConnection getAudioServiceConnection() {
        return mAudioServiceConnection;
    }


    @Override
    public void onCreate() {
        Log.e("sys_lifecycle", "Application#onCreate");
        instance = this;
        super.onCreate();

        YandexMetricaUtils.activate(this);
        // Everything below reads repositories through the facade, so without one the remaining
        // setup is skipped.
        if (getRepositoriesFacade() == null) return;
        ThemeHelper.getInstance().checkNightMode(this);
        ThemeHelper.getInstance().loadTheme();
        // These three calls run through the background task manager instead of inline in onCreate.
        backgroundTaskManager.postRunnable(()->{
            NotificationUtils.initChannels(this);
            MobileAds.enableLogging(false);
            MobileAds.enableDebugErrorIndicator(false);
        });
        // The callbacks get the lifecycle and server repositories; the static field keeps a
        // reference to the registered object.
        registerActivityLifecycleCallbacks(sLifecycleCallbacks = new AppActivityLifecycleCallbacks(getRepositoriesFacade().getLifecycleRepository(), getRepositoriesFacade().getServerRepository()));
        observeDnsCacheNetworkChanges();
    }

    private void observeDnsCacheNetworkChanges() {
        // Every value from online() clears the DNS cache, whatever the boolean is; an error is
        // only logged.
        getRepositoriesFacade().getNetworkChangeRepository().online().subscribe(b -> DnsCache.clear(), e -> Log.d("Application", "Network error"));
    }


    @Override
    protected String getApplicationId() {
        return BuildConfig.APPLICATION_ID;
    }

    @Override
    public IRepositoriesFacade initRepositoriesFacade() {
        // Firebase is initialised here so that FirebaseRemoteConfig.getInstance on the next line
        // has an app to attach to.
        FirebaseApp.initializeApp(this);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.MINUTES.toSeconds(15L))
                .build();

        remoteConfig.setConfigSettingsAsync(configSettings);
        // The steps are chained: defaults are set, then a fetch is activated, then preferences are
        // re-saved through an identity mapper. The outcome of each step is ignored. The inner
        // callback runs later, after this method has returned the facade, so getRepositoriesFacade
        // is available by then.
        remoteConfig.setDefaultsAsync(R.xml.remote_config).addOnCompleteListener(task -> {
            FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task1 -> {
                getRepositoriesFacade().getPreferencesRepository().savePreferences(preferencesEntity -> preferencesEntity).subscribe(preferencesEntity -> {
                }, throwable -> {
                });
            });
        });
        return new RepositoriesFacade(this);
    }

    @Override
    public RepositoriesFacade getRepositoriesFacade() {
        // The cast holds because initRepositoriesFacade always returns a RepositoriesFacade.
        return (RepositoriesFacade) super.getRepositoriesFacade();
    }
}
