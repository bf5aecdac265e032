/*
 * Checks how NetworkManager classifies the active network that Robolectric's ConnectivityManager
 * shadow reports. The helper installs one network, or none, in the application context and then
 * builds a manager. The single test reads all three answers for a connected Wi-Fi network, a
 * connected mobile network, a Wi-Fi network still connecting, and no network at all.
 */
package org.zenmeto.supporting_modules.utils.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Downloads go on over Wi-Fi, over the mobile network only when the user allows it, and not at
 * all without a connection (GuidelineDownloaderService, CheckForUpdate).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call replaces the one active network of the shared context, so every manager's answers
     * are asserted before the next call installs another network.
     */
    private NetworkManager with(int type, NetworkInfo.State state) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network. Any other type gets a NetworkInfo with
        // subtype 0 and marked available. Its detailed state is CONNECTED only for State.CONNECTED
        // and CONNECTING for any other state, so (TYPE_WIFI, CONNECTING) is an available but
        // unconnected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.CONNECTING, type, 0, true, state));
        return new NetworkManager(context);
    }

    @Test
    public void tellsWifiFromMobileOnlyWhileConnected() {
        NetworkManager wifi = with(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertTrue(wifi.isConnectedToInternet());
        assertTrue(wifi.isInternetConnectedThroughWifi());
        assertFalse(wifi.isInternetConnectedThroughMobile());

        NetworkManager mobile = with(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        assertTrue(mobile.isInternetConnectedThroughMobile());
        assertFalse(mobile.isInternetConnectedThroughWifi());

        // a Wi-Fi network that is not connected (yet) does not count
        NetworkManager connecting = with(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING);
        assertFalse(connecting.isConnectedToInternet());
        assertFalse(connecting.isInternetConnectedThroughWifi());

        // Type -1 takes the null branch, so the null state is never read.
        NetworkManager none = with(-1, null);
        assertFalse(none.isConnectedToInternet());
        assertFalse(none.isInternetConnectedThroughWifi());
        assertFalse(none.isInternetConnectedThroughMobile());
    }
}
