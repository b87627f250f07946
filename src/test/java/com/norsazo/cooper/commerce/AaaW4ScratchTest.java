package com.norsazo.cooper.commerce;

import android.app.Application;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.norsazo.stubs.CommerceServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AaaW4ScratchTest {
    @Test
    public void probe() throws Exception {
        CommerceServer s = CommerceServer.start(new File("stubs/data/commerce/commerce.json"), 0);
        try { new OkHttpClient().newCall(new Request.Builder().url(s.getBaseUrl() + "/api/basketdata").build()).execute(); System.out.println("SCRATCH unexpectedly ok"); }
        catch (Exception e) { System.out.println("SCRATCH FAIL as expected " + e); }
        s.stop();
    }
}
