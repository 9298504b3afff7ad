/*
 * Checks guide event dispatch. Each listener declares the event types it supports and a priority,
 * and an event reaches only listeners of its type, higher priority first. The listener helper
 * records each delivery as the listener's name followed by the event's args, so the order of
 * deliveries can be compared as one string.
 */
package com.iflytek.inputmethod.depend.guide;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideManagerTest {

    private static GuideEventListener listener(final List<String> heard, final String name, final int priority,
                                               final int... types) {
        return new GuideEventListener() {
            public int[] getSupportGuideEvents() {
                return types;
            }

            public int getPriority() {
                return priority;
            }

            public void onEvent(GuideEvent event) {
                heard.add(name + event.getArgs());
            }
        };
    }

    @Test
    public void eventsReachTheListenersOfTheirTypeHighestPriorityFirst() {
        GuideManager manager = new GuideManager();
        List<String> heard = new ArrayList<String>();
        manager.registerGuideEventListener(listener(heard, "low", 1, GuideEvent.EVENT_COMMIT_TEXT));
        manager.registerGuideEventListener(listener(heard, "high", 9, GuideEvent.EVENT_SKIN_TYPE,
                GuideEvent.EVENT_COMMIT_TEXT));
        GuideEventListener other = listener(heard, "other", 5, GuideEvent.EVENT_SWITCH_LAYOUT);
        manager.registerGuideEventListener(other);
        // A commit text event reaches high (priority 9) before low (priority 1); other supports
        // only switch layout and hears nothing.
        manager.sendGuideEvent(GuideEvent.obtain(GuideEvent.EVENT_COMMIT_TEXT, "a"));
        manager.unRegisterGuideEventListener(other);
        // other is already unregistered, so this switch layout event reaches no one and adds
        // nothing.
        manager.sendGuideEvent(GuideEvent.obtain(GuideEvent.EVENT_SWITCH_LAYOUT, "b"));
        assertEquals("[higha, lowa]", heard.toString());
    }
}
