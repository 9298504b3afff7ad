/*
 * Supplies skin data. Skin lists, previews, themes, type data and layouts are delivered through
 * callbacks, while resource data, the keyboard view controller and skin drawables can be read
 * directly. A skin is applied from a string parameter, with an operation listener that receives
 * the outcome.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * 皮肤数据来源
 *
 */
public interface SkinResourceHost {
    void setSkinData(ResultCallback callback);

    boolean isSkinLoaded();

    void loadSkinList(OnTypeFinishListener<SkinPreviewData> callback);

    void applySkin(String param, OnSkinOperationListener listener);

    void loadThemes(OnTypeFinishListener<ThemeData> callback);

    void loadLayout(int id, int callback, final OnLayoutLoadFinishListener<GridGroup> listener);

    KeyboardViewController getSkinHost();

    void loadSkinPreviews(final OnTypeFinishListener<SkinPreviewData> callback);

    void loadTypeData(int typeId, OnTypeFinishListener<SkinTypeData> callback);

    ResData getResData();

    /**
     * A skin drawable can come either through the callback here or directly from getSkinDrawable,
     * which takes a boolean flag.
     */
    void loadSkinDrawable(int id, OnTypeFinishListener<AbsDrawable> callback);

    AbsDrawable getSkinDrawable(int id, boolean callback);
}
