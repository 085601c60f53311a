/*
 * Answers whether the device currently has a connected active network, using ConnectivityManager.
 */
package com.cydanix.commons.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydanix.api.util.NetworkStateProvider;

public class NetworkStateProviderImpl implements NetworkStateProvider {

    private final Context context;

    public NetworkStateProviderImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isNetworkConnected() {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a null active network both count as offline.
        if (connectivityManager == null) {
            return false;
        }
        // The state is read afresh on every call; nothing is cached between calls.
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
