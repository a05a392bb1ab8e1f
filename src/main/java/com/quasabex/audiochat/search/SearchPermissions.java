/*
 * Tracks where a permission check stands in a single State field and runs one callback after every
 * change, so the owner reads getState inside that callback to decide the next step. Request
 * results arrive through listeners passed to PermissionsUtils, and each one goes through report.
 * setState lets the owner move the state itself, for example to values no listener sets, and it
 * does not run the callback.
 */
package com.quasabex.audiochat.search;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.quasabex.audiochat.utils.PermissionsUtils;

/**
 * The permissions a search needs: the microphone, then notifications (asked for, but the search
 * goes on without them). Each state change is reported to onChecked until destroy.
 */
public class SearchPermissions {

    /**
     * IDLE is the starting value. CHECKED follows either notification answer, and ERROR follows a
     * failure of the microphone request itself.
     */
    public enum State {IDLE, MICROPHONE_GRANTED, MICROPHONE_DENIED, MICROPHONE_PERMANENTLY_DENIED, CHECKED, STARTED, ERROR}

    private State mState = State.IDLE;
    private Runnable mOnChecked;

    public SearchPermissions(Runnable onChecked) {
        mOnChecked = onChecked;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
    }

    /**
     * Only reads the current grant; it never asks the user and never changes mState.
     */
    public static boolean hasMicrophone(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestMicrophone(FragmentActivity activity) {
        PermissionsUtils.checkPermission(activity, new BasePermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                report(State.MICROPHONE_GRANTED);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // A permanent denial gets its own state, because asking again will not bring the
                // system dialog back.
                report(response.isPermanentlyDenied() ? State.MICROPHONE_PERMANENTLY_DENIED : State.MICROPHONE_DENIED);
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Goes straight on to the system request without showing any rationale first.
                token.continuePermissionRequest();
            }
        }, Manifest.permission.RECORD_AUDIO, error -> report(State.ERROR));
    }

    public void requestNotifications(FragmentActivity activity) {
        PermissionsUtils.checkNotifyPermission(activity, new BasePermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                report(State.CHECKED);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // A denial also ends in CHECKED, so notifications never stop the flow.
                report(State.CHECKED);
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
            }
        });
    }

    public void destroy() {
        // Results that arrive after this still update mState but no longer call back.
        mOnChecked = null;
    }

    private void report(State state) {
        mState = state;
        if (mOnChecked != null) {
            mOnChecked.run();
        }
    }
}
