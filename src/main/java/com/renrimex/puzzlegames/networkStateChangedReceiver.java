/*
 * When connectivity changes, checks whether any Wi-Fi or mobile network is connected and
 * available, logs the result, and then sends an app broadcast with the EntryData action. Receivers
 * of that action, such as the activity's receiver, work out the status again themselves.
 */
package com.renrimex.puzzlegames;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class networkStateChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        boolean ima=false;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if ((ni.getTypeName().equalsIgnoreCase("WIFI")
                        || ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        && ni.isConnected() && ni.isAvailable())
                    ima=true;
            }
        }

        // The outgoing intent has no extras, so ima only decides which log line is written and
        // both outcomes send the same broadcast.
        Intent i = new Intent();
		i.setAction(EntryData.FILTER_NETWORK_RECEIVER_STATE_CHANGED);
        if(ima)
        {  Log.i("test_za_network","ima net");

        }

        else
        {
            Log.i("test_za_network","nema net");

        }

		context.sendBroadcast(i);
	}
}
