/*
 * Receives template load results for DoutuLianXiangModeManager and turns each status code into a
 * popup action: show default templates, show tag data or search results, show a status or error,
 * or close. Both the success and failure paths call showAndPrepare before acting, so a result can
 * make the panel visible; the success path closes it again when the text around the cursor is
 * empty.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangConstants;
import com.iflytek.inputmethod.depend.input.doutu.DtlxLoadCallback;
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean;
import com.iflytek.inputmethod.input.view.display.expression.lianxiang.wiget.DoutuLianXiangPopupView;

import java.util.List;

/**
 * Writes the manager's templateShown, composing and speechMode fields directly.
 */
class DoutuLoadCallback implements DtlxLoadCallback<List<DoutuTemplateInfoDataBean>> {

    final DoutuLianXiangModeManager manager;

    DoutuLoadCallback(DoutuLianXiangModeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoadSucess(List<DoutuTemplateInfoDataBean> data, String dataTag, int what) {
        DoutuLoadCallback.this.onTemplatesLoaded(data, dataTag, what);
    }

    /**
     * Default data is shown without a tag. Other statuses first read 13 characters on each side of
     * the cursor, and if both are empty the popup is closed instead of filled.
     */
    public void onTemplatesLoaded (List<DoutuTemplateInfoDataBean> data, String dataTag, int what) {
        if (manager.showAndPrepare()) {
            DoutuLianXiangPopupView view = manager.getPopupView();
            if (view != null) {
                if (DoutuLianXiangConstants.STATUS_DUMMY_DATA_OK == what) {
                    view.showData(data, "");
                    // 内定模板的展示状态管理
                    manager.templateShown = true;
                } else {
                    String afterCursorText = manager.coreService.getTextAfterCursor(13);
                    String beforeCursorText = manager.coreService.getTextBeforCursor(13);
                    if (TextUtils.isEmpty(beforeCursorText + afterCursorText)) {
                        manager.composing = false;
                        manager.closeView(0);
                        return;
                    } else {
                        if (Logging.isDebugLogging()) {
                            Logging.e(TAG, "curent is speech mode " + manager.speechMode);
                        }
                        // speechMode is cleared before notifying the view, so only the first
                        // result after a speech-triggered load calls onSpeechTriggered.
                        if (manager.speechMode) {
                            manager.speechMode = false;
                            view.onSpeechTriggered();
                        }

                        // 正常数据展示
                        if (what == DoutuLianXiangConstants.STATUS_ALLSEARCH_ISNEW_DATA_OK) {
                            view.showSearchData(data, dataTag, true);
                        } else if (what == DoutuLianXiangConstants.STATUS_ALLSEARCH_NONNEW_DATA_OK) {
                            view.showSearchData(data, dataTag, false);
                        } else if (what == DoutuLianXiangConstants.STATUS_NONSEARCH_DATA_OK) {
                            view.showData(data, dataTag);
                        }
                    }
                }
            }
       }
    }

    @Override
    public void onLoadFailed(int what, FlyNetException error) {
        // An empty new search shows status 2 and records stat 1702; empty default data,
        // hide-immediately and shutdown close the popup; sensitive and search timeout go through
        // updateSelection with 1 and 0; a search error shows the error view; tag errors and the UI
        // timeout do nothing.
        DoutuLianXiangPopupView view = manager.getPopupView();
        if (manager.showAndPrepare() && view != null) {
            if (DoutuLianXiangConstants.STATUS_ALLSEARCH_ISNEW_DATA_NULL == what) {
                view.showStatus(2);

                LogAgent.collectStatLog("1702", 1);
            } else if (DoutuLianXiangConstants.STATUS_DUMMY_DATA_NULL == what) {
                manager.closeView(0);
            } else if (DoutuLianXiangConstants.STATUS_NEED_HIDE_IMMEDIATELY == what) {
                manager.closeView(0);
            } else if (DoutuLianXiangConstants.STATUS_NET_RESONSE_SHUTDOWN == what) {
                manager.closeView(0);
                // destroy sets suspended and clears initialized, so updateSelection and updateView
                // stay idle until init runs again.
                manager.destroy(true);
            } else if (DoutuLianXiangConstants.STATUS_NET_TAG_ERR == what) {
            } else if (DoutuLianXiangConstants.STATUS_NET_RESONSE_SENSITIVE == what) {
                manager.updateSelection(1);
            } else if (DoutuLianXiangConstants.STATUS_UI_TIMEOUT_STRATEGY == what) {
            } else if (DoutuLianXiangConstants.STATUS_NET_SEARCH_ERR == what) {
                manager.updateView();
            } else if (DoutuLianXiangConstants.STATUS_SEARCH_TIMEOUT_STRATEGY == what) {
                manager.updateSelection(0);
            }
        }
        return;
    }

    private static final String TAG = "DoutuLianXiangPopupModeManager";
}
