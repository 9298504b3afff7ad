/*
 * Hands the connected IClipBoard service to the detail activity. If the stored service is
 * non-null, it loads the data and refreshes the view. Disconnection is ignored.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.input.process.clipboard.view.ClipBoardDetailActivity;

public class ClipBoardServiceListener implements BundleServiceListener {

    final ClipBoardDetailActivity activity;

    public ClipBoardServiceListener(ClipBoardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        // The cast throws ClassCastException if the service is not an IClipBoard.
        ClipBoardDetailActivity.setClipBoard(activity, (IClipBoard) service);
        if (ClipBoardDetailActivity.getClipBoard(activity) != null) {
            ClipBoardDetailActivity.loadData(activity);
            ClipBoardDetailActivity.updateView(activity);
        }
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
    }

}
