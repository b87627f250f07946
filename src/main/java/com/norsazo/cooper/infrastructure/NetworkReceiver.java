/*
 * Tracks connectivity in the connected field. register reads the current state, then listens for
 * CONNECTIVITY_ACTION broadcasts and joins the bus as a producer. onReceive posts only when the
 * state actually flips, and the producer answers new subscribers from the same field. Until
 * register runs, the producer reports disconnected.
 */
package com.norsazo.cooper.infrastructure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

/**
 * Watches connectivity and posts a NetworkStatusEvent on the bus when it changes. Each new
 * subscriber is handed the current status as soon as it registers.
 */
public class NetworkReceiver extends BroadcastReceiver {

    public static class NetworkStatusEvent {
        private final boolean connected;

        public NetworkStatusEvent(boolean connected) {
            this.connected = connected;
        }

        public boolean isConnected() {
            return connected;
        }
    }

    private final Bus bus;
    /**
     * Boxed so that null can mean "not read yet", which is distinct from false.
     */
    private Boolean connected;

    public NetworkReceiver(Bus bus) {
        this.bus = bus;
    }

    public void register(Context context) {
        Context appContext = context.getApplicationContext();
        // The state is read before the receiver is registered, so a first broadcast that reports
        // the same state posts nothing.
        connected = isConnected(appContext);
        appContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        bus.register(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean nowConnected = isConnected(context);
        // Repeated broadcasts with an unchanged state, such as connected followed by connected,
        // are dropped.
        if (connected == null || connected != nowConnected) {
            connected = nowConnected;
            bus.post(new NetworkStatusEvent(nowConnected));
        }
    }

    @Produce
    public NetworkStatusEvent produceNetworkStatus() {
        return new NetworkStatusEvent(connected != null && connected);
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
