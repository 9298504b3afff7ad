/*
 * A guide event carries a type code, its creation time and an optional argument. Instances come
 * from a small pool: obtain pops a recycled instance, or allocates a new one when the pool is
 * empty, and re-stamps it. recycle clears the fields and pushes the instance back, unless the pool
 * already holds ten. After recycle an instance may be handed to another obtain call, so it must
 * not be used again.
 */
package com.iflytek.inputmethod.depend.guide;

import android.support.annotation.IntDef;

import com.iflytek.common.util.time.TimeUtils;

/**
 * [单条引导事件队列Item]
 */
public final class GuideEvent {

    public static final int EVENT_OPEN_SETTINGS = 1;
    public static final int EVENT_START_INPUT_VIEW = 2;
    public static final int EVENT_FINISH_INPUT_VIEW = 3;
    public static final int EVENT_COMMIT_TEXT = 4;
    public static final int EVENT_SEARCH_CONTENT = 5;
    public static final int EVENT_SWITCH_LAYOUT = 6;
    public static final int EVENT_BIUBIU_TYPE = 7;
    public static final int EVENT_SKIN_TYPE = 8;
    public static final int EVENT_CLIPBOARD_CHANGED = 9;

    /**
     * 创建时间
     */
    private long mEventTime;

    /**
     * 事件类型
     */
    private int mType = -1;

    /**
     * 事件参数
     */
    private Object mArgs;

    @IntDef({EVENT_OPEN_SETTINGS, EVENT_START_INPUT_VIEW, EVENT_FINISH_INPUT_VIEW,
            EVENT_COMMIT_TEXT, EVENT_SEARCH_CONTENT, EVENT_SWITCH_LAYOUT, EVENT_BIUBIU_TYPE,
            EVENT_SKIN_TYPE, EVENT_CLIPBOARD_CHANGED})
    public @interface GuideEventType {
    }

    private GuideEvent(@GuideEventType int type, Object args) {
        init(type, args);
    }

    private void init(@GuideEventType int type, Object args) {
        // The timestamp is taken on every init, so a reused instance gets the time of its new
        // obtain call, not of its first creation.
        mEventTime = System.currentTimeMillis();
        mType = type;
        mArgs = args;
    }

    private static final Object RECYCLER_LOCK = new Object();

    /**
     * Recycled events beyond this count are not kept and are left to the garbage collector.
     */
    private static final int MAX_RECYCLED = 10;

    /**
     * Links pooled instances into a stack; it is null while the event is in use.
     */
    private GuideEvent mNext;

    private static GuideEvent sRecyclerTop;

    private static int sRecyclerUsed;

    public static GuideEvent obtain(@GuideEventType int type) {
        return obtain(type, null);
    }

    public static GuideEvent obtain(@GuideEventType int type, Object args) {
        synchronized (RECYCLER_LOCK) {
            final GuideEvent m = sRecyclerTop;
            if (m == null) {
                return new GuideEvent(type, args);
            }
            // Pops the top of the stack; for example, with three pooled events sRecyclerUsed drops
            // to 2.
            sRecyclerTop = m.mNext;
            --sRecyclerUsed;
            m.mNext = null;
            m.init(type, args);
            return m;
        }
    }

    public void recycle() {
        synchronized (RECYCLER_LOCK) {
            // When the pool is full the fields stay as they are and the event is simply dropped.
            if (sRecyclerUsed < MAX_RECYCLED) {
                ++sRecyclerUsed;
                mNext = sRecyclerTop;
                mEventTime = 0;
                mType = -1;
                mArgs = null;
                sRecyclerTop = this;
            }
        }
    }

    public long getEventTime() {
        return mEventTime;
    }

    @GuideEventType
    public int getType() {
        return mType;
    }

    public Object getArgs() {
        return mArgs;
    }

    @Override
    public String toString() {
        return "GuideEvent{" + "mEventTime=" + TimeUtils.getSimpleDateMillisFormatTime(mEventTime)
                + ", mType=" + mType + ", mArgs=" + mArgs + '}';
    }
}
