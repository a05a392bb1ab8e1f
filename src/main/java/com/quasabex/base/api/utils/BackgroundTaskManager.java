package com.quasabex.base.api.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Manages execution of Runnable tasks on a separate HandlerThread thread that runs in background
 * During object creation, HandlerThread is started, this will require to run {@link BackgroundTaskManager#stop}
 * upon object destroy to stop HandlerThread and to cancel all remaining tasks
 */
public class BackgroundTaskManager {

    private HandlerThread handlerThread;
    private Handler backgroundHandler;

    /**
     * Starts HandlerThread on object construction.
     *
     */
    public BackgroundTaskManager(String name) {
        startBackgroundThread(name);
    }

    private void startBackgroundThread(String name) {
        // getLooper() blocks until the new thread has prepared its looper, so the handler can
        // accept tasks as soon as the constructor returns.
        handlerThread = new HandlerThread(name);
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Stops the HandlerThread and Handler of this object.
     */
    public void stop() {
        if (handlerThread != null) {
            // quitSafely runs tasks that are already due and drops delayed ones that are not. join
            // then waits for the thread to end, so no task runs after stop returns.
            handlerThread.quitSafely();
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Nulling the fields turns later posts, cancels and repeated stop calls into no-ops.
            handlerThread = null;
            backgroundHandler = null;
        }
    }

    /**
     * Adds Runnable to the execution queue
     */
    public void postRunnable(Runnable task) {
        postRunnable(task, 0L);
    }

    /**
     * Adds Runnable to the execution queue with delay
     *
     * @param delay in milliseconds (0 if no delay)
     */
    public void postRunnable(Runnable task, long delay) {
        // After stop the task is dropped silently and never runs.
        if (backgroundHandler != null) {
            backgroundHandler.postDelayed(task, delay);
        }
    }

    /**
     * Checks if current thread is the HandlerThread of the current object
     */
    public boolean isBackgroundThread() {
        return handlerThread.getThreadId() == android.os.Process.myTid();
    }

    /**
     * Cancels all remaining delayed tasks
     */
    public void cancelAll() {
        if (backgroundHandler != null)
            backgroundHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels delayed task if still in time queue
     */
    public void cancel(Runnable task) {
        if (backgroundHandler != null)
            backgroundHandler.removeCallbacks(task);
    }
}
