package app;

import com.iflytek.inputmethod.service.data.entity.ResData;

public interface ResourceLoader {
    /**
     * The resource directory that matches the screen, null when none does.
     */
    ResData getMatchRes(boolean isLand);
}
