/*
 * Stores copied texts as ClipboardItem rows with a time column and reads them back newest first.
 * RunConfig's clipboard query sum is kept in step with each insert, delete and clear. getTexts
 * uses that sum to notice a query that returns nothing although rows were expected.
 */
package app;

import android.content.ContentValues;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 剪切板缓存
 */
public class ClipboardCache extends DataCache<ClipboardItem> {
    private static final String TAG = ClipboardCache.class.getSimpleName();

    /**
     * Newest time first, so getTexts puts the most recent copy at index 0.
     */
    private ClusterQuery query = new ClusterQuery.Builder().order("time DESC").build();

    /**
     * 获取所有记录
     *
     * @return 以列表形式返回文本内容
     */
    public List<String> getTexts() {
        List<ClipboardItem> list = syncFind(ClipboardItem.class, query);
        // The result is accepted when it has rows, or when the stored sum says none were expected,
        // and the sum is then reset to its size. Example: a sum of 5 with an empty result goes to
        // the retry branch, while a sum of 0 with an empty result stores 0.
        if (null != list && 0 != list.size() || 0 == RunConfig.getClipboardQuerySum()) {
            RunConfig.setClipboardQuerySum(null == list ? 0 : list.size());
        } else {
            // 上次记录数不为0却未查询到数据，重试一次
            list = syncFind(ClipboardItem.class, query);
            if (CrashHelper.isCrashSdkOpen()) {
                String sErrorInfo = "clipboard error on query;last sum was " +
                        RunConfig.getClipboardQuerySum() + " and retry result is " +
                        (list == null ? "null" : list.size());
                CrashHelper.throwCatchException(new RuntimeException(sErrorInfo));
                if (Logging.isDebugLogging()) {
                    Logging.e(TAG, sErrorInfo);
                }
            }
        }
        // Null only when the query returned null; otherwise the texts in query order, which may be
        // an empty list.
        List<String> clipboardList = null;
        if (null != list) {
            clipboardList = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                clipboardList.add(list.get(i).getText());
            }
        }
        return clipboardList;
    }

    /**
     * 刷新存在的记录的时间
     */
    public void refreshTime(String text) {
        if (!TextUtils.isEmpty(text)) {
            ContentValues values = new ContentValues();
            values.put("time", System.currentTimeMillis());
            // Updating the time of every row with this text moves it to the front of getTexts.
            syncUpdate(ClipboardItem.class, values, "text = ?", text);
        }
    }

    /**
     * 删除记录
     *
     * @param text 要删除的文本
     */
    public void removeText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The sum drops by one whenever at least one row was deleted.
            if (syncDelete(ClipboardItem.class, "text = ?", text) > 0) {
                RunConfig.setClipboardQuerySum(RunConfig.getClipboardQuerySum() - 1);
            }
        }
    }

    /**
     * 插入记录
     *
     * @param text 要使用的文本
     */
    public void addText(String text) {
        if (!TextUtils.isEmpty(text)) {
            ClipboardItem item = new ClipboardItem();
            item.setText(text);
            item.setTime(System.currentTimeMillis());
            insert(item);
            RunConfig.setClipboardQuerySum(RunConfig.getClipboardQuerySum() + 1);
        }
    }

    /**
     * 删除所有数据
     */
    public void clearAll() {
        deleteAll(ClipboardItem.class);
        RunConfig.setClipboardQuerySum(0);
    }

    /**
     * 替换所有记录为最新记录
     */
    public void replaceText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Empty text leaves the cache untouched. Otherwise all rows are removed, and the sum
            // ends at 1 after the single insert.
            clearAll();
            addText(text);
        }
    }
}
