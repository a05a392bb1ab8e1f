/*
 * Counts live and started activities to keep the audio websocket service bound only while it is
 * needed, and to flag whether the app is in the foreground. Each start marks the app active and
 * binds the service. When the started count drops to zero, the app is marked inactive and
 * connection diagnostics are reset. The service is then unbound and stopped, unless a chat is
 * active. The created count lets the first created activity clear the notification that the last
 * destroyed activity posts during a chat.
 */
package com.quasabex.audiochat.callbacks;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import com.quasabex.audiochat.AudioApplication;
import com.quasabex.audiochat.api.repository.LifecycleRepository;
import com.quasabex.audiochat.api.repository.ServerRepository;
import com.quasabex.audiochat.api.websocket.WebsocketService;
import com.quasabex.audiochat.utils.NotificationUtils;
import com.quasabex.audiochat.utils.YandexMetricaUtils;

import timber.log.Timber;

/**
 * Контролирует процесс уничтожения приложения для освобождения ресурсов (звука, соединения и т.д.)
 */
public final class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final LifecycleRepository mLifecycleRepository;
    private final ServerRepository mServerRepository;

    /**
     * Activities created but not yet destroyed; zero means the app has no activity at all.
     */
    private int mCreatedCount;
    /**
     * Started minus stopped activities. When A launches B, B starts before A stops, so the count
     * goes 1, 2, 1 and never reaches zero in between.
     */
    private int mVisibleCount;

    public AppActivityLifecycleCallbacks(LifecycleRepository lifecycleRepository, ServerRepository serverRepository) {
        mLifecycleRepository = lifecycleRepository;
        mServerRepository = serverRepository;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the first activity clears the notification that a previous destruction posted
        // during an active chat.
        if (mCreatedCount == 0) {
            NotificationUtils.destroyNotify(activity);
        }
        mCreatedCount++;
        Timber.tag("AppActivityLifecycle").d("onActivityCreated: " + activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.tag("AppActivityLifecycle").d("onActivityResumed: " + activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.tag("AppActivityLifecycle").d("onActivityPaused: " + activity.getClass().getName());

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.tag("AppActivityLifecycle").d("onActivitySaveInstanceState: " + activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mCreatedCount--;
        // When the last activity is destroyed during an active chat, the service is unbound and
        // stopped, and a notification leads back to the chat. hasValue is checked before getValue,
        // so an empty state counts as no active chat. An activity recreated for a configuration
        // change, such as a rotation, is not the last one.
        if (mCreatedCount == 0
                && !activity.isChangingConfigurations()
                && mServerRepository.getActiveChat().hasValue()
                && mServerRepository.getActiveChat().getValue()) {
            unbindAudioService();

            String title = "У вас есть активный чат";
            String text = "Нажмите, чтобы вернуться к чату";
            NotificationUtils.notify(AudioApplication.getInstance(), title, text);
        }
        Timber.tag("AppActivityLifecycle").d("onActivityDestroyed: " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.tag("AppActivityLifecycle").d("onActivityStarted: " + activity.getClass().getName());
        mVisibleCount++;
        mLifecycleRepository.setActiveApp(true);
        // Binding runs on every start, not only the first; BIND_AUTO_CREATE creates the service if
        // it is not already running.
        bindAudioService();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.tag("AppActivityLifecycle").d("onActivityStopped: " + activity.getClass().getName());
        mVisibleCount--;
        if (mVisibleCount == 0) {
            mLifecycleRepository.setActiveApp(false);
            mServerRepository.resetConnectionDiagnostics();
            // During an active chat the service stays bound, so audio keeps running in the
            // background; only the flag and diagnostics change here.
            if (mServerRepository.getActiveChat().hasValue()
                    && mServerRepository.getActiveChat().getValue()) {
                return;
            }
            unbindAudioService();
        }
    }

    private void bindAudioService() {
        AudioApplication application = AudioApplication.getInstance();
        Intent audioIntent = WebsocketService.createService(application);
        // A false result means the bind failed; it is only logged, and no retry follows.
        boolean binded = application.bindService(audioIntent, application.getAudioServiceConnection(), Service.BIND_AUTO_CREATE);
        Timber.tag("WebsocketService").d("==bind %s: %s", application.getClass().getSimpleName(), binded);
    }

    private void unbindAudioService() {
        // unbindService throws if the connection is not currently bound; catching Throwable
        // reports such failures instead of letting them crash a lifecycle callback.
        try {
            AudioApplication application = AudioApplication.getInstance();
            application.unbindService(application.getAudioServiceConnection());
            // Unbinding alone does not end a service that was also started, so stopService ends it
            // in that case.
            application.stopService(WebsocketService.createService(application));
            Timber.tag("WebsocketService").d("unbind %s", application.getClass().getSimpleName());
        }catch (Throwable throwable) {
            YandexMetricaUtils.error("[AppActivityLifecycleCallbacks] unbindAudioService", throwable);
        }
    }

}
