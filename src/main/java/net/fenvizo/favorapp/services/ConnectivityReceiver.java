package net.fenvizo.favorapp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import net.fenvizo.favorapp.utils.NetworkUtil;

/**
 * Receives the system's connectivity changes and passes each on inside the app as the local
 * broadcast "networkStatus", with the boolean extra "isConnected".
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent status = new Intent("networkStatus");
        status.putExtra("isConnected", NetworkUtil.isConnected(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(status);
    }
}
