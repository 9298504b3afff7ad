package app;

/**
 * <p>
 * 日志数据采集器，待采集的日志数据均由本采集器管理。
 */
public interface LogCollector {

    /**
     * 日志采集事件上传.
     *
     * @param what  事件编号
     * @param value 事件键值
     */
    void onEvent(int what, Object value);

    /**
     * 用户配置信息变更的回调方法
     */
    void onConfigChange();

    /**
     * 获取该采集器的采集状态
     *
     * @return 采集器状态
     */
    int getState();

}
