/*
 * Sets the badge flag in place on three candidate types. Each badge shows only while its RunConfig
 * clicked flag is false and its config switch is enabled, and every other type keeps its badge as
 * it was.
 */
package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.util.List;

public class ClickedBadgeUpdater implements MenuItemBuilder {
    public ClickedBadgeUpdater(boolean fullMenu) {
    }

    @NonNull
    @Override
    public List<Candidate> buildMenuItems(@NonNull MenuChain request) {
        List<Candidate> items = request.getMenuItems();
        for (Candidate item : items) {
            int type = item.getType();
            boolean visible;
            // For example, a type 1019 item shows its badge when isShareClicked is false and
            // switch 110012 is on; once it is clicked, the badge turns off.
            if (type == 1019) {
                visible = !RunConfig.isShareClicked() && request.isConfigEnabled("110012");
                item.setBadgeVisible(visible);
            } else if (type == 1016) {
                visible = !RunConfig.isAppRecommendClicked() && request.isConfigEnabled("110013");
                item.setBadgeVisible(visible);
            } else if (type == 1020) {
                visible = !RunConfig.isAppGameClicked() && request.isConfigEnabled("110055");
                item.setBadgeVisible(visible);
            }
        }
        return items;
    }
}
