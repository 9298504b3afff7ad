/*
 * Drops, in place, each candidate that DisabledItemPredicate reports as disabled, and returns the
 * same list for the next builder.
 */
package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.common.util.CollectionUtils;

import java.util.List;

public class DisabledItemFilter implements MenuItemBuilder {
    public DisabledItemFilter(boolean fullMenu) {
    }

    @NonNull
    @Override
    public List<Candidate> buildMenuItems(@NonNull MenuChain request) {
        List<Candidate> items = request.getMenuItems();
        CollectionUtils.removeIf(items, new DisabledItemPredicate(this, request));
        return items;
    }
}
