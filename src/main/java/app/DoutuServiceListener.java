/*
 * Stores the connected bundle service object, cast to IDoutuDataAblity, in the manager's
 * doutuDataAbility field, which the manager's null-guarded calls then use.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity;

class DoutuServiceListener implements BundleServiceListener {

    final DoutuLianXiangModeManager manager;

    DoutuServiceListener(DoutuLianXiangModeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(String s, Object o, int i) {
        manager.doutuDataAbility = (IDoutuDataAblity)o;
    }

    @Override
    public void onServiceDisconnected(String s, int i) {

    }

}
