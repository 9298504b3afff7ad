/*
 * Matches candidates whose getId equals the target id. MenuItemUtils.findItemById uses it to pick
 * the first matching menu item.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

final class MenuIdFilter implements CollectionUtils.Filter<Candidate> {
    final int targetId;

    MenuIdFilter(int targetId) {
        this.targetId = targetId;
    }

    @Override
    public boolean filter(Candidate src) {
        return matchesId(src);
    }

    public boolean matchesId(Candidate src) {
        return src.getId() == targetId;
    }

}
