/*
 * Sends input-method events to a list of log collectors, of which only an ImeLogCollector is
 * created here. It also implements StatsCollector by forwarding to the stats Logger and LogAgent.
 * Events go out only while isEnabled holds, and that result stays cached until a config change or
 * a collector in state 0 clears it. The manager registers itself with Logger for config changes at
 * construction.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.statssdk.Logger;
import com.iflytek.statssdk.interfaces.IConfigChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 数据采集管理器
 */
public final class MultiCollectManager implements StatsCollector, IConfigChangeListener {

    private List<LogCollector> collectors;

    private InputLogCallback logCallback;

    private boolean stateCached = false;
    private boolean enabled = false;

    public MultiCollectManager(Context context) {
        init(context);
    }

    /**
     * 初始化所有采集器
     */
    private void init(Context context) {
        collectors = new ArrayList<>();
        ImeLogCollector imeCollector = new ImeLogCollector();
        imeCollector.init(context, this);
        collectors.add(imeCollector);
        Logger.addConfigChangeListener(this, null);
    }

    /**
     * 上报编辑器变更
     */
    public void onEditorChange(String pkg, int inputType, int operation) {
        if (!isEnabled()) {
            return;
        }
        JSONObject object = new JSONObject();
        // A JSONException only leaves the object partly filled; the collectors still receive it.
        try {
            object.put("dpkg", pkg);
            object.put("dipt", inputType);
            object.put("diop", operation);
        } catch (JSONException e) {
            // Ignore
        }
        for (LogCollector collector : collectors) {
            // Event 1 carries the editor fields; onStartInputView sends event 3 with a null value.
            collector.onEvent(1, object);
        }
        if (Logging.isDebugLogging()) {
            Logging.d("ImeMultiCollectManager", "onEditorChange: " + pkg + " " + inputType);
        }
    }

    /**
     * 上报输入视图切换
     */
    public void onStartInputView() {
        if (!isEnabled()) {
            return;
        }
        for (LogCollector collector : collectors) {
            collector.onEvent(3, null);
        }
        if (Logging.isDebugLogging()) {
            Logging.d("ImeMultiCollectManager", "onStartInputView: ");
        }
    }

    /**
     * 采集器使能状态，任一采集器状态为 1 时即认为数据采集可用；
     * 有采集器状态为 0（未确定）时不缓存结果
     *
     * @return 数据采集是否可用
     */
    private boolean isEnabled() {
        if (stateCached) {
            return enabled;
        }
        enabled = false;
        stateCached = true;
        // Example: states 1 and 0 give true but leave it uncached, so the next call asks again.
        // States 2 and 2 give false and cache it until onConfigChange.
        for (LogCollector collector : collectors) {
            if (collector.getState() == 1) {
                enabled = true;

            } else if (collector.getState() == 0) {
                stateCached = false;
            }
        }
        return enabled;

    }

    @Override
    public List<Map<String, String>> getConfigList(String logKey) {
        // Returns null rather than an empty list when Logger has nothing. The raw maps are copied,
        // unchecked, into new HashMaps.
        List<Map> list = Logger.getConfigListByFlag(logKey);
        List<Map<String, String>> outList = null;
        if (list != null && !list.isEmpty()) {
            outList = new ArrayList<>();
            for (Map map : list) {
                outList.add(new HashMap<>(map));
            }
        }
        return outList;
    }

    @Override
    public void collectLog(String logKey, String oriKey, int type, Object object) {
        // Type 2 goes to the binary log and takes a JSONObject, as its string, or a String. Type 1
        // takes only a JSONObject. Any other type or object kind is dropped without notice.
        if (type == 2) {
            if (object instanceof JSONObject) {
                LogAgent.collectBinLog(logKey, oriKey, ((JSONObject) object).toString());
            }
            if (object instanceof String) {
                LogAgent.collectBinLog(logKey, oriKey, (String) object);
            }
            if (Logging.isDebugLogging()) {
            }
        } else if (type == 1) {
            if (object instanceof JSONObject) {
                LogAgent.collectLog(logKey, oriKey, (JSONObject) object);
            }
            if (Logging.isDebugLogging()) {
            }
        }
    }

    public void setLogCallback(InputLogCallback logCallback) {
        // The callback is stored only while collection is enabled; a call while disabled keeps the
        // previous value.
        if (!isEnabled()) {
            return;
        }
        this.logCallback = logCallback;
    }

    @Override
    public void onConfigChange(List<Map<String, String>> list) {
        for (LogCollector collector : collectors) {
            collector.onConfigChange();
        }
        // Cleared after the collectors have been told, so the next isEnabled reads their new
        // states.
        stateCached = false;
    }

    @Override
    public void addLogStructure(String logKey, int structType) {
        Logger.addLogStructure(logKey, structType);
    }
}
