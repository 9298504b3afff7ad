/*
 * Loads saved position entries through a callback, records an int value per key id, and holds a
 * position count.
 */
package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;

/**
 * 菜单按钮位置数据
 *
 */
public interface MenuPositionStore {
    void loadPositions(OnFinishListener<ArrayList<SearchResult>> callback);

    void savePosition(String keyId, int timeSec);

    int getPositionCount();

    void setPositionCount(int count);
}
