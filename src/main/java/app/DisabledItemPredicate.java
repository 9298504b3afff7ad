/*
 * Decides, for five candidate types, whether an item is removed by asking the chain whether a
 * matching negative custom id is valid; all other types are kept.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class DisabledItemPredicate implements CollectionUtils.Filter {
    final DisabledItemFilter owner;
    final MenuChain request;

    DisabledItemPredicate(DisabledItemFilter owner, MenuChain request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public boolean filter(Object o) {
        return matchesItem((Candidate) o);
    }

    /**
     * Returns true to remove. For example, type 1021 is dropped when request.isValidCustom(-1064)
     * is true, and any type without a case returns false, so unknown items survive.
     */
    public boolean matchesItem(Candidate item) {
        boolean hide;
        switch (item.getType()) {
            case 1021:
                hide = request.isValidCustom(-1064);
                break;
            case 1022:
                hide = request.isValidCustom(-1049);
                break;
            case 1023:
                hide = request.isValidCustom(-19);
                break;
            case 1024:
                hide = request.isValidCustom(-1045);
                break;
            case 1079:
                hide = request.isValidCustom(-2389);
                break;
            default:
                hide = false;
                break;
        }
        return hide;
    }
}
