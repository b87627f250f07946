/*
 * Checks how BaseListFragment chooses its listener. Attached to an activity that implements
 * CooperFragmentListener, it uses that activity. After onDetach it falls back to
 * CooperFragmentUtils.DUMMY_LISTENER, and attached to an activity that lacks the interface it
 * keeps the dummy. HostActivity's callbacks do nothing, since only the listener's identity is
 * checked.
 */
package com.norsazo.cooper.base;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CooperFragmentUtilsTest {

    public static class HostActivity extends Activity implements CooperFragmentListener {
        @Override
        public void transitionToFragment(Fragment fragment) {
        }

        @Override
        public void onFragmentFinished() {
        }

        @Override
        public void onSearch() {
        }
    }

    public static class ListFragment extends BaseListFragment {
        @Override
        public String getAnalyticsName() {
            return "Test";
        }

        @Override
        public String getTitle() {
            return "Test";
        }
    }

    @Test
    public void aHostListenerIsHandedOnWhileAttachedAndTakenBackOnDetach() {
        // The activity is built without setup, because the fragment is attached by direct calls,
        // not through a fragment manager.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).get();
        ListFragment fragment = new ListFragment();

        fragment.onAttach(host);
        assertSame(host, fragment.listener);

        fragment.onDetach();
        assertSame(CooperFragmentUtils.DUMMY_LISTENER, fragment.listener);

        fragment.onAttach(Robolectric.buildActivity(Activity.class).get());
        assertSame(CooperFragmentUtils.DUMMY_LISTENER, fragment.listener);
    }
}
