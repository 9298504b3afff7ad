/*
 * A tap on the guide text sends what-code 2 immediately. SwitchIconGuide also posts that code with
 * a 5000 ms delay, and removing the pending copy first keeps it from arriving a second time.
 */
package app;

import android.view.View;

class SwitchIconClickListener implements View.OnClickListener {
    final SwitchIconGuide guide;

    SwitchIconClickListener(SwitchIconGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        if (guide.handler.hasMessages(2)) {
            //移除倒计时消息
            guide.handler.removeMessages(2);
        }
        //立即发送隐藏消息
        guide.handler.sendEmptyMessage(2);
    }
}
