package app;

import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;
import com.iflytek.inputmethod.service.data.entity.ResData;

public interface ResourceLoader {
    /**
     * The resource directory that matches the screen, null when none does.
     */
    ResData getMatchRes(boolean isLand);

    /**
     * The layout package's info, null when it cannot be read.
     */
    LayoutInfo loadLayoutInfo();

    /**
     * One keyboard of a layout set, from the resource directory dir; null when the set has no such keyboard.
     */
    LayoutData loadLayoutData(int layoutType, int layoutSetId, int keyboardType, boolean isLand, String dir);
}
