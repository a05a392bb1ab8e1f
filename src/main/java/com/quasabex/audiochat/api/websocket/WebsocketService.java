/*
 * An Android service that runs in the foreground with an ongoing notification and gets the
 * ServerRepository from the application when it is created. It enters the foreground both when
 * bound and when started. Within the process, the static isStart flag follows onCreate and
 * onDestroy.
 */
package com.quasabex.audiochat.api.websocket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.quasabex.audiochat.api.RepositoriesFacade;
import com.quasabex.audiochat.api.repository.ServerRepository;
import com.quasabex.audiochat.utils.NotificationUtils;
import com.quasabex.base.api.RepositoryProvider;
import com.quasabex.base.api.utils.ApiUtils;

import timber.log.Timber;

public class WebsocketService extends Service {
  /**
   * Set in onCreate and cleared in onDestroy, whereas isRunning asks the system.
   */
  public static boolean isStart;
  private ServerRepository mServerRepository;

  public static Intent createService(Context context) {
    return new Intent(context, WebsocketService.class);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    isStart = true;
    Timber.tag("WebsocketService").d("WebsocketService onCreate");
    // The application must implement RepositoryProvider and its facade must be a
    // RepositoriesFacade, or these casts throw.
    var repositoryProvider = (RepositoryProvider) getApplication();
    var repositoriesFacade = (RepositoriesFacade) repositoryProvider.getRepositoriesFacade();
    mServerRepository = repositoriesFacade.getServerRepository();
  }

  @Override
  public IBinder onBind(Intent intent) {
    try {
      // Any failure to enter the foreground here is ignored and binding still succeeds;
      // onStartCommand makes the same call without a catch.
      startForeground(NotificationUtils.SERVICE_NOTIFICATION_ID, NotificationUtils.createOngoingNotification(this));
    } catch (Throwable ignored) {
    }
    return new MyBinder();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    startForeground(NotificationUtils.SERVICE_NOTIFICATION_ID, NotificationUtils.createOngoingNotification(this));
    // With START_NOT_STICKY, the system does not recreate the service after killing it.
    return START_NOT_STICKY;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    return super.onUnbind(intent);
  }

  @Override
  public void onDestroy() {
    isStart = false;
    NotificationUtils.stopOngoingNotification();
    Timber.tag("WebsocketService").d("WebsocketService stop");
    super.onDestroy();
  }

  public static boolean isRunning(Context context) {
    return ApiUtils.isMyServiceRunning(context, WebsocketService.class);
  }

  /**
   * Does nothing for a null context and ignores any error from stopService.
   */
  public static void stop(Context context) {
    if (context != null) {
      try {
        context.stopService(new Intent(context, WebsocketService.class));
      } catch (Throwable ignored) {
      }
    }
  }

  public class MyBinder extends Binder {}
}
