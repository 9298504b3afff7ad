/*
 * Robolectric tests for the tabbed settings screen, which read it only through the text the user
 * can see. open() passes the top tab index and the child tab index as extras. shown() walks the
 * visible view tree, text() joins every visible TextView's text with '|', and tap() clicks the tab
 * button that holds a given label. The asserted strings therefore list the child tab labels, then
 * the page content, then the bottom bar labels, in view-tree order.
 */
package com.iflytek.inputmethod.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewSettingTabActivityTest {

    private static NewSettingTabActivity open(int tab, int child) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSettingTabActivity.class)
                .putExtra("extra_tab_index", tab).putExtra("extra_child_tab_index", child);
        return Robolectric.buildActivity(NewSettingTabActivity.class, intent).setup().get();
    }

    /** Texts the user sees, in view order. */
    private static List<TextView> shown(View v, List<TextView> out) {
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                out.add((TextView) v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                shown(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static String text(NewSettingTabActivity activity) {
        StringBuilder out = new StringBuilder();
        for (TextView view : shown(activity.findViewById(android.R.id.content), new ArrayList<TextView>())) {
            out.append(view.getText()).append('|');
        }
        return out.toString();
    }

    private static void tap(NewSettingTabActivity activity, String label) {
        for (TextView view : shown(activity.findViewById(android.R.id.content), new ArrayList<TextView>())) {
            // The first visible match wins, so a label shown both in a tab and in page content
            // resolves to whichever comes first in view order.
            if (label.contentEquals(view.getText())) {
                // the label sits in its tab button's content, in its container
                ((View) view.getParent().getParent().getParent()).performClick();
                return;
            }
        }
        // Fails loudly when the label is hidden or absent, instead of silently not clicking.
        throw new AssertionError(label + " not shown");
    }

    @Test
    public void theScreenOpensAtTheTabAndChildTabAskedAndTheBarSwitchesPages() {
        NewSettingTabActivity activity = open(0, 1);
        // Child index 1 selects the second child tab, so its label appears a third time as the
        // page content, ahead of the four bottom bar labels.
        assertEquals("本地皮肤|推荐皮肤|推荐皮肤|皮肤|词库|个人中心|设置|", text(activity));
        tap(activity, "本地皮肤");
        assertTrue(text(activity).startsWith("本地皮肤|推荐皮肤|本地皮肤|"));
        tap(activity, "词库");
        assertTrue(text(activity).startsWith("热词|分类词库|热词|皮肤|"));
        tap(activity, "皮肤");
        // Returning to the skin tab after moving away shows its first child, not the child that
        // was chosen before.
        assertTrue("the skin page opens on its first child", text(activity).startsWith("本地皮肤|推荐皮肤|本地皮肤|皮肤"));
    }

    @Test
    public void theSettingsTabIsFoundWithOrWithoutTheRecommendTab() {
        // A child index of -1 leaves the settings tab with no child row; index 4 reaches the
        // settings page here.
        assertEquals("设置|皮肤|词库|个人中心|设置|", text(open(4, -1)));
        // With this config value set, an extra "推荐" entry appears in the bar, yet index 4 still
        // opens the settings page. The value stays set for the opens that follow.
        BlcConfig.setConfigValue("110026", 1);
        assertTrue(text(open(4, -1)).startsWith("设置|皮肤|词库|个人中心|推荐|设置|"));
        // Index 3 now reaches the page with the "应用" and "游戏" children, and child 1 picks "游戏".
        assertTrue(text(open(3, 1)).startsWith("应用|游戏|游戏|"));
    }
}
