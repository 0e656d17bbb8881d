/*
 * Base class for the activity tests. Before each test it marks WIFI as connected, starts the
 * manifest's launcher activity through setup, drains the main looper and clears the log.
 * Subclasses use activity directly and drive lifecycle steps through controller. Helpers build
 * networks, run the looper and read back log lines by tag; Unity messages are the lines under the
 * Unity tag.
 */
package com.renrimex.puzzlegames;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts the activity the manifest's launcher intent names, as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedActivityTest {
    /**
     * The wildcard lets the manifest name any subclass of UnityPlayerActivity as the launcher.
     */
    protected ActivityController<? extends UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;

    @Before
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setNetworks(network(ConnectivityManager.TYPE_WIFI, "WIFI", true));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        controller = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(UnityPlayerActivity.class), launcher).setup();
        activity = controller.get();
        // Runs work posted during startup, such as Chartboost caching an ad, before the log is
        // cleared.
        idle();
        ShadowLog.clear();
    }

    /** A network as a device reports it: Robolectric's defaults carry no type name. */
    protected static NetworkInfo network(int type, String typeName, boolean connected) {
        // Subtype 0 and available true; connected sets both the detailed state and isConnected, so
        // the two always agree.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected);
        // mTypeName is private in NetworkInfo, so reflection sets the name getTypeName returns;
        // that name reaches Unity, as in Ima_Net(WIFI).
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    /** The given networks, over a WIFI and a MOBILE network that are both down. */
    protected static void setNetworks(NetworkInfo... networks) {
        ShadowConnectivityManager cm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // Resetting both slots first means setNetworks() with no arguments leaves the device
        // offline. An argument of the same type then replaces the disconnected entry.
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", false));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        for (NetworkInfo info : networks)
            cm.setNetworkInfo(info.getType(), info);
    }

    protected static void idle() {
        // Runs every task due on the paused main looper, including posted runnables and delivered
        // broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What Unity was told since the logs were last cleared, as object.method(value). */
    protected static List<String> unityMessages() {
        return logs("Unity");
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Only the text is kept, in logging order; tag and priority are dropped.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }
}
