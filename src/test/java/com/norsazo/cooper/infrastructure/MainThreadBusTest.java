/*
 * Checks MainThreadBus on two paths. An event posted from a worker thread through postOnMainThread
 * waits on the main looper and is delivered there only once the looper runs. An ErrorEvent posted
 * directly reaches NotificationEvent subscribers with the dialog alert icon. The function given to
 * the bus decides where posts run: a main-thread handler gives the queued behaviour, and
 * Runnable::run gives immediate delivery.
 */
package com.norsazo.cooper.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.norsazo.cooper.ErrorEvent;
import com.norsazo.cooper.NotificationEvent;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainThreadBusTest {

    public static class Listener {
        final List<NotificationEvent> events = new ArrayList<>();
        /**
         * Stays true only if every delivery ran on the main looper's thread.
         */
        boolean allOnMainThread = true;

        @Subscribe
        public void onNotificationEvent(NotificationEvent event) {
            events.add(event);
            allOnMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Test
    public void eventsPostedOffTheMainThreadAreDeliveredOnIt() throws Exception {
        final Handler main = new Handler(Looper.getMainLooper());
        final MainThreadBus bus = new MainThreadBus(main::post);
        Listener listener = new Listener();
        bus.register(listener);

        Thread worker = new Thread(() -> bus.postOnMainThread(new NotificationEvent(null, "title", "message")));
        worker.start();
        worker.join();
        // The worker has finished, but the event is only queued, so nothing has been delivered
        // yet.
        assertEquals(0, listener.events.size());

        // Idling the main looper runs the queued delivery.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.events.size());
        assertTrue(listener.allOnMainThread);
    }

    @Test
    public void errorEventsReachNotificationSubscribersWithAnAlertIcon() {
        // Runnable::run runs each post at once on the calling thread, so no looper idling is
        // needed.
        MainThreadBus bus = new MainThreadBus(Runnable::run);
        Listener listener = new Listener();
        bus.register(listener);

        // The listener subscribes only to NotificationEvent, so receiving this event shows that
        // ErrorEvent is delivered as one.
        bus.post(new ErrorEvent(RuntimeEnvironment.getApplication(), "failed"));

        assertEquals(1, listener.events.size());
        assertEquals("failed", listener.events.get(0).message);
        assertEquals(android.R.drawable.ic_dialog_alert, listener.events.get(0).getIconRes());
    }
}
