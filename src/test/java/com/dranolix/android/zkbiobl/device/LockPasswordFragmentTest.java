package com.dranolix.android.zkbiobl.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.utils.views.CircleProgressView;
import com.quanetia.lock.ZKLockPass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.lock.LockStandIn;

/** The temporary door code on the second page of the Control tab. */
@RunWith(RobolectricTestRunner.class)
public class LockPasswordFragmentTest {
    private final AppHost host = new AppHost();
    private MainActivity main;

    @Test
    public void sixDigitsGiveCodeToCopyAndShare() {
        LockStandIn.install();
        host.launch();
        main = host.top(MainActivity.class);
        main.findViewById(R.id.tab_second).performClick();
        // This click switches the Control tab to its second page, where the door code is made.
        main.findViewById(R.id.layout_second_page).performClick();
        View verify = main.findViewById(R.id.relativeLayout_vp_verify);

        // An empty input warns before the length check runs. Three digits then get the too-short
        // warning.
        verify.performClick();
        assertEquals(main.getString(R.string.lp_warning_no_number), ShadowToast.getTextOfLatestToast());
        type("123");
        verify.performClick();
        assertEquals(main.getString(R.string.lp_warning_short_number), ShadowToast.getTextOfLatestToast());

        type("123456");
        verify.performClick();
        CircleProgressView code = (CircleProgressView) main.findViewById(R.id.progressView_vp);
        host.until(() -> code.getShowText().length() > 0);
        // The expected code comes from the same library call, so this checks what the fragment
        // passes in, not how the code is made.
        String expected = String.valueOf(ZKLockPass.createCode(123456, 300));
        // Six digits in give an eight-character code out.
        assertEquals(8, code.getShowText().length());
        assertEquals(expected, code.getShowText());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayout_vp_share).getVisibility());
        TextView title = (TextView) main.findViewById(R.id.textView_vp_title);
        // The title counts down as mm:ss. Reaching 04:59 shows the countdown is running.
        host.until(() -> title.getText().toString().equals("04:59"));

        main.findViewById(R.id.textView_vp_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.textView_vp_share).performClick();
        // Sharing goes through a chooser, and the real send intent is carried in its EXTRA_INTENT.
        Intent chooser = shadowOf(AppHost.app()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text is the share heading followed directly by the code, with nothing in between.
        assertEquals(main.getString(R.string.lp_share_head) + expected, share.getStringExtra(Intent.EXTRA_TEXT));

        // When the countdown runs out the code is gone and the input shows again.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // Setting the counter to 1 makes the next tick the last one, instead of idling through
            // the whole countdown.
            if (page instanceof LockPasswordFragment) {
                ((LockPasswordFragment) page).remainingSeconds = 1;
            }
        }
        host.until(() -> verify.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.lock_set_code_timeout), title.getText().toString());
        assertEquals("", code.getShowText());
    }

    /**
     * The digits go into the input view's last child, which is cast to EditText.
     */
    private void type(String digits) {
        ViewGroup input = (ViewGroup) main.findViewById(R.id.inputView_vp);
        ((EditText) input.getChildAt(input.getChildCount() - 1)).setText(digits);
    }
}
