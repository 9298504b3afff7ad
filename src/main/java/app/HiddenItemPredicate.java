/*
 * Adapts HiddenItemFilter.shouldHide to the CollectionUtils.Filter interface, binding one chain so
 * removeIf can test each element; a true result removes the item.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class HiddenItemPredicate implements CollectionUtils.Filter {
    final HiddenItemFilter owner;
    final MenuChain request;

    HiddenItemPredicate(HiddenItemFilter owner, MenuChain request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public boolean filter(Object o) {
        return matches((Candidate) o);
    }

    public boolean matches(Candidate item) {
        return owner.shouldHide(request, item);
    }
}
