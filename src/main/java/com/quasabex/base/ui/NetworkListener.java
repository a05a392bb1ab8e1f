/*
 * Callback told whether internet access is available after a connectivity change.
 */
package com.quasabex.base.ui;

public interface NetworkListener {
    void onNetworkStatusChanged(boolean hasInternet);
}
