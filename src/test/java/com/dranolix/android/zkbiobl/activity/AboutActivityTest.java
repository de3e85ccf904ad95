package com.dranolix.android.zkbiobl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsTitleAppNameAndVersion() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        MainActivity main = host.top(MainActivity.class);
        // About is reached through the Settings tab.
        main.findViewById(R.id.tab_third).performClick();
        main.findViewById(R.id.about).performClick();
        AboutActivity about = host.top(AboutActivity.class);
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        List<String> texts = AppHost.texts(about);
        // Checks the first three texts in layout order; the version text begins with a space.
        assertEquals(Arrays.asList("About", "ZKBioBL", " " + version), texts.subList(0, 3));
        assertTrue(texts.get(texts.size() - 1).startsWith("Copyright"));
        about.findViewById(R.id.about_btn_back).performClick();
        // Back finishes About and resumes the same MainActivity instance rather than starting a
        // new one.
        assertEquals(main, host.top(MainActivity.class));
    }
}
