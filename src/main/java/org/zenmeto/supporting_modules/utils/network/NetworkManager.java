package org.zenmeto.supporting_modules.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Class to tell whether the device is online and through which kind of network.
 */
public class NetworkManager {

    private final ConnectivityManager connectivityManager;

    public NetworkManager(Context context) {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * @return true if a network connection is up
     */
    public boolean isConnectedToInternet() {
        // null when there is no active network, for example in airplane mode. true only means the
        // link is up, not that a server can be reached.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * @return true if a network connection is up
     */
    public boolean isConnected() {
        // Gives the same answer as isConnectedToInternet.
        return isConnectedToInternet();
    }

    /**
     * @return true if the connection that is up goes through Wi-Fi
     */
    public boolean isInternetConnectedThroughWifi() {
        // The connected check comes first, because getConnectedNetworkType also reports a network
        // that is not connected.
        return isConnectedToInternet() && getConnectedNetworkType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return true if the connection that is up goes through the mobile network
     */
    public boolean isInternetConnectedThroughMobile() {
        return isConnectedToInternet() && getConnectedNetworkType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * @return type of the active network (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, ...), or -1
     * if there is none
     */
    public int getConnectedNetworkType() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo == null ? -1 : networkInfo.getType();
    }
}
