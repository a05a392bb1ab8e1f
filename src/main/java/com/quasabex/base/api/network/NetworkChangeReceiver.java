/*
 * Keeps the shared NetworkChangeRepository in step with device connectivity. start first seeds the
 * repository from the active network info, so subscribers have a value before any callback fires.
 * It then registers a default-network callback that pushes true when a default network becomes
 * available and false when it is lost. The provider must be an Application as well as a
 * RepositoryProvider, since start casts it.
 */
package com.quasabex.base.api.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.quasabex.base.api.IRepositoriesFacade;
import com.quasabex.base.api.RepositoryProvider;

public class NetworkChangeReceiver {

    /**
     * Returns false when the connectivity service is missing or there is no active network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static <T extends RepositoryProvider> void start(T provider) {
        // Throws ClassCastException if the provider is not an Application.
        Application application = (Application) provider;
        IRepositoriesFacade facade = provider.getRepositoriesFacade();
        // Set default state
        facade.getNetworkChangeRepository().setOnline(isOnline(application));
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the repository keeps the seeded value and is never
        // updated.
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(new NetworkCallback(facade));
        }
    }

    private static class NetworkCallback extends ConnectivityManager.NetworkCallback {

        private final IRepositoriesFacade mRepositoriesFacade;

        private NetworkCallback(IRepositoriesFacade repositoriesFacade) {
            mRepositoriesFacade = repositoriesFacade;
        }

        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            if (mRepositoriesFacade != null) {
                mRepositoriesFacade.getNetworkChangeRepository().setOnline(true);
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            if (mRepositoriesFacade != null) {
                mRepositoriesFacade.getNetworkChangeRepository().setOnline(false);
            }
        }
    }
}
