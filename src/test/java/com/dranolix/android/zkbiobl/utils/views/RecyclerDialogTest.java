package com.dranolix.android.zkbiobl.utils.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.dranolix.android.zkbiobl.AppHost;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The number picker: a bottom dialog listing numbers. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerDialogTest {
    private final AppHost host = new AppHost();

    @Test
    public void aTappedNumberGoesToTheListenerAndCancelCloses() {
        host.launch();
        RecyclerDialog dialog = new RecyclerDialog(host.top(MainActivity.class), R.style.DialogTheme, new int[]{5, 10, 15});
        List<Integer> picked = new ArrayList<>();
        dialog.setOnItemSelectListener(picked::add);
        dialog.show();
        host.settle();
        View root = dialog.getWindow().getDecorView();
        // The listener gets the number shown (10), not its position in the list (1).
        AppHost.click(root, "10");
        assertEquals(List.of(10), picked);
        assertFalse(dialog.isShowing());

        // The same dialog must open again after a pick has closed it.
        dialog.show();
        host.settle();
        root.findViewById(R.id.tv_select_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes without calling the listener, so the list still holds only the earlier
        // pick.
        assertEquals(List.of(10), picked);
    }
}
