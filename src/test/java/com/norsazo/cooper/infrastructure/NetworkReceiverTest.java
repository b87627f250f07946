/*
 * Checks that NetworkReceiver reports the connection state on the bus. A subscriber registering
 * after the receiver gets the current state at registration, and later connectivity broadcasts
 * post a status only when the state changes. The active network is set through the
 * ConnectivityManager shadow before each broadcast.
 */
package com.norsazo.cooper.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkReceiverTest {

    public static class Listener {
        final List<Boolean> statuses = new ArrayList<>();

        @Subscribe
        public void networkStatusUpdated(NetworkReceiver.NetworkStatusEvent event) {
            statuses.add(event.isConnected());
        }
    }

    @Test
    public void subscribersGetTheCurrentStatusThenEachChange() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is connected before the receiver is registered, so the first state it knows is
        // connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Bus bus = new Bus(ThreadEnforcer.ANY);
        new NetworkReceiver(bus).register(app);

        Listener listener = new Listener();
        bus.register(listener);
        // The true value arrives at registration without any broadcast, so the receiver supplies
        // the current state to new subscribers.
        assertEquals(List.of(true), listener.statuses);

        // Two broadcasts with the same disconnected state yield a single false, so a repeated
        // unchanged state is not posted again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers both broadcasts before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), listener.statuses);
    }
}
