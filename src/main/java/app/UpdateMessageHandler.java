package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.Map;

/***
 * 处理超时消息，检测检查逻辑执行结果使用，类似一个子线程超时检测机制
 * 消息 0：更新超时；消息 1：更新结束
 */
class UpdateMessageHandler extends Handler {
    private final BundleUpdateManagerImpl owner;

    UpdateMessageHandler(BundleUpdateManagerImpl manager, Looper looper) {
        super(looper);
        owner = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null && msg.obj != null) {
            if (msg.what == 0) {
                owner.removeUpdatingBundle((String) msg.obj);
                // 上报 FT15517线程超时的上报计数
                Map<String, String> map = MapUtils
                        .create()
                        .append("opcode", "FT15517")
                        .append("d_type", "2")
                        .map();
                LogAgent.collectOpLog(map);
            } else if (msg.what == 1) {
                // the update of this package ended: its timeout goes too, whichever String
                // object the ending was posted with
                removeMessages(0, msg.obj);
                owner.removeUpdatingBundle((String) msg.obj);
            }
        }
    }

    /**
     * Package names are posted as the one interned String per name, so removeMessages(0, name),
     * which matches by reference, finds the timeout of that package.
     */
    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (msg.obj instanceof String) {
            msg.obj = ((String) msg.obj).intern();
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}
