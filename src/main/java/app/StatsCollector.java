package app;

import java.util.List;
import java.util.Map;

/**
 * 采集日志输出接口
 */
public interface StatsCollector {

    /**
     * 获取配置信息列表
     *
     * @return 配置表
     */
    List<Map<String, String>> getConfigList(String logKey);

    /**
     * 输出日志
     *
     * @param logKey 日志Key
     * @param oriKey 触发结果的事件名称
     * @param type   日志类型
     * @param object 日志JSONObject
     */
    void collectLog(String logKey, String oriKey, int type, Object object);

    /**
     * 添加非固定信息字段
     *
     * @param key        日志key
     * @param structType 日志类型
     */
    void addLogStructure(String key, int structType);

}
