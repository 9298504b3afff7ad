package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterListener;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

/**
 * Loads an entry's picture from its location, or from the key when it was given none.
 */
class ImageGetterImpl implements ImageGetterListener {
    final InputViewController owner;
    final String location;

    ImageGetterImpl(InputViewController owner) {
        this(owner, null);
    }

    ImageGetterImpl(InputViewController owner, String location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void loadDrawable(String key, boolean forceShow, OnIdFinishListener<AbsDrawable> listener) {
        owner.loadImage(key, location != null ? location : key, listener);
    }
}
