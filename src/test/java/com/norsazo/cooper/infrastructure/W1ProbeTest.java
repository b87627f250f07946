package com.norsazo.cooper.infrastructure;

import android.app.Application;
import android.graphics.Bitmap;
import androidx.core.content.FileProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class W1ProbeTest {
    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalCacheDir();
        System.out.println("extcache " + dir + " exists " + (dir != null && dir.exists()));
        File f = new File(dir, "share.png");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { o.write(1); }
        try {
            System.out.println("uri " + FileProvider.getUriForFile(app, app.getPackageName(), f));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        System.out.println("resolve " + app.getPackageManager().resolveContentProvider(app.getPackageName(), 128));
    }
}
