/*
 * Checks that connectivity changes reach Unity as Ima_Net: a broadcast while connected reports
 * WIFI, and one while offline reports nema. Resuming also reports the state. An Ethernet link
 * counts as offline, and a paused activity reports nothing.
 */
package com.renrimex.puzzlegames;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class NetworkStatusTest extends LaunchedActivityTest {

    private static void connectivityChanged() {
        // The broadcast carries no extras, so the state Unity hears must come from
        // ConnectivityManager as setNetworks left it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void connectivityBroadcastTellsUnityOnlineThenOffline() {
        connectivityChanged();
        setNetworks();
        connectivityChanged();
        assertEquals(Arrays.asList("Komunikacija.Ima_Net(WIFI)", "Komunikacija.Ima_Net(nema)"), unityMessages());
    }

    @Test
    public void onlyConnectedWifiOrMobileCountsAndPausedHearsNothing() {
        setNetworks(network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true));
        // Each resume alone makes the activity report the current state, with no broadcast sent.
        controller.pause().resume();
        setNetworks(network(ConnectivityManager.TYPE_ETHERNET, "ETHERNET", true));
        controller.pause().resume();
        assertEquals(Arrays.asList("Komunikacija.Ima_Net(WIFI)", "Komunikacija.Ima_Net(nema)"), unityMessages());

        ShadowLog.clear();
        controller.pause();
        // Paused, the activity no longer hears the broadcast.
        connectivityChanged();
        assertEquals(Collections.emptyList(), unityMessages());
    }
}
