/*
 * Builds SpeechRefView directly on the application context, then checks its tip text, that a touch
 * reaches its listener, and that clicking its first child hides the view.
 */
package com.iflytek.inputmethod.newui.view.menu.speechref;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The push-to-speak guide: its tip, "I know" closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechRefViewTest {

    private static String tip(SpeechRefView view) {
        // Assumes the tip is the first child of the view's first child and that it is a TextView;
        // a change to that layout breaks these casts.
        return ((TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void portraitShowsThePortraitTipAndATapClosesIt() {
        Context context = RuntimeEnvironment.getApplication();
        SpeechRefView view = new SpeechRefView(context);
        assertEquals(context.getString(R.string.push_speech_to_refrence_tip), tip(view));
        AtomicInteger actions = new AtomicInteger();
        view.setListener(actions::incrementAndGet);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) is expected to call the listener once; no up event is
        // sent.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(1, actions.get());
        view.getChildAt(0).performClick();
        assertEquals(View.GONE, view.getVisibility());
    }
}
