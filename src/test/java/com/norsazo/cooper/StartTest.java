package com.norsazo.cooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsazo.cooper.colour.chooser.ChooseColourFragment;
import com.norsazo.cooper.connect.ConnectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherUpdatesTheDataAndOpensTheHomeScreenWithItsSections() throws Exception {
        HomeActivity home = AndroidHost.startHome();

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ChooseColourFragment);
        assertTrue(AndroidHost.openSection(home, "CONNECT") instanceof ConnectFragment);
        assertEquals(home.getString(R.string.title_tab_connect), home.getTitle().toString());
    }
}
