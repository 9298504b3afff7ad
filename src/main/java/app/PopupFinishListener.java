/*
 * Receives the asynchronous result for a PopupDisplayer. Only while its popup is showing, it
 * passes the items of the entry keyed 1 in the result SparseArray to the suggestion grid. Results
 * that arrive after the popup is dismissed or before it is shown are dropped.
 */
package app;

import android.util.SparseArray;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

class PopupFinishListener implements OnTypeFinishListener {

    final PopupDisplayer owner;

    PopupFinishListener(PopupDisplayer owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(int requestId, boolean success, Object result) {
        handleFinish(requestId, success, (SparseArray) result);
    }

    public void handleFinish(int requestId, boolean success, SparseArray<ResultData> dataSet) {
        if (this.owner.popupWindow != null && this.owner.popupWindow.isShowing()) {
            ResultData suggestions = dataSet.get(1);
            this.owner.suggestionGrid.setSuggestions(suggestions.getItems());
        }
    }
}
