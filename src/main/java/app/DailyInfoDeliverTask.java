/*
 * Runs one delivery pass of collected daily info against a shared DailyDeliveryState. When
 * TimeUtils.isOneDay holds for the last and new times, it sends the buffered info, clears it and
 * bumps the count; otherwise it only zeroes the count.
 */
package app;

import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.depend.collect.ICollectManager;

/**
 * 每日日报投递任务
 *
 * - isOneDay 为真: count>150 则不再投递, 否则投递并 resetInfos + count++
 * - 否则: count=0 (重置计数器)
 * - lastTime = time 更新
 */
class DailyInfoDeliverTask implements Runnable {
    final DailyDeliveryState state;
    final long time;
    final ICollectManager collectManager;

    DailyInfoDeliverTask(DailyDeliveryState state, long time, ICollectManager collectManager) {
        this.state = state;
        this.time = time;
        this.collectManager = collectManager;
    }

    @Override
    public void run() {
        if (TimeUtils.isOneDay(state.lastTime, time)) {
            // Once more than 150 passes ran, it returns before lastTime is updated; at count 151
            // nothing is sent.
            if (state.count > 150) {
                return;
            }
            collectManager.deliverInfos(state.info.toString());
            state.resetInfos();
            state.count++;
        } else {
            state.count = 0;
        }
        state.lastTime = time;
    }
}
