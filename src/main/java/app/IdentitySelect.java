package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

/**
 * Select that hands each string back unchanged, for joining string arrays.
 */
public class IdentitySelect implements CollectionUtils.Select<String, String> {

    @Override
    public String select(String s) {
        return s;
    }
}
