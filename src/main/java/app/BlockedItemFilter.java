/*
 * Removes, in place, each candidate whose key is in BlockLists.blockedKeys, but only while
 * FeatureFlags.isRestricted() is true, and returns the same list.
 */
package app;

import android.support.annotation.NonNull;

import java.util.Iterator;
import java.util.List;

public class BlockedItemFilter implements MenuItemBuilder {
    public BlockedItemFilter(boolean fullMenu) {
    }

    @NonNull
    @Override
    public List<Candidate> buildMenuItems(@NonNull MenuChain request) {
        List<Candidate> items = request.getMenuItems();
        Iterator<Candidate> iterator = items.iterator();
        while (iterator.hasNext()) {
            Candidate items2 = iterator.next();
            if (FeatureFlags.isRestricted() && BlockLists.blockedKeys.contains(items2.getKey())) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // items.remove would raise during the loop.
                iterator.remove();
            }
        }
        return items;
    }

}
