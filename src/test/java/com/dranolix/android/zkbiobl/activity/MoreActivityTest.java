package com.dranolix.android.zkbiobl.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The help page, in the device's language. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh host and an empty stack.
     */
    private final AppHost host = new AppHost();

    @Test
    public void moreOnTheSettingsTabShowsTheEnglishHelpPage() {
        host.launch();
        MainActivity main = host.top(MainActivity.class);
        main.findViewById(R.id.tab_third).performClick();
        main.findViewById(R.id.more).performClick();
        MoreActivity more = host.top(MoreActivity.class);
        assertEquals(more.getString(R.string.menu_more),
                ((TextView) more.findViewById(R.id.action_bar_title)).getText().toString());
        // With no locale qualifier, the English page loads.
        assertEquals("file:///android_asset/web_about/about_english.html", page(more));
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseDevicesGetTheChinesePage() {
        assertEquals("file:///android_asset/web_about/about_china.html", page(start()));
    }

    @Test
    @Config(qualifiers = "pt")
    public void portugueseDevicesGetThePortuguesePage() {
        assertEquals("file:///android_asset/web_about/about_portuguese.html", page(start()));
    }

    private MoreActivity start() {
        // Starts the help screen directly rather than through the Settings tab.
        return (MoreActivity) host.start(new Intent(AppHost.app(), MoreActivity.class));
    }

    private static String page(MoreActivity more) {
        // Nothing is rendered, so the URL handed to the WebView is what gets checked.
        return shadowOf((WebView) more.findViewById(R.id.webview_more)).getLastLoadedUrl();
    }
}
