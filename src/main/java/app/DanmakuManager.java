/*
 * Lays out a set of text items into horizontal lanes and scrolls them right to left over time.
 * create builds the items from resources, sets the spacing and the excluded lane, then calls
 * layoutItems, which gives each item a lane and a starting x beyond the right edge. Each update
 * call moves every item by elapsed time times its speed and rebuilds the visible list. Once items
 * have been on screen and all of them have left, every item is reset to its start so the sequence
 * repeats; a view reads the visible list through getVisibleItems.
 */
package app;

import android.content.Context;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 计算所有弹幕的速度和发射间距
 */
public class DanmakuManager {
    /**
     * Background colors with an alpha below full opacity; create picks one at random for each
     * item.
     */
    private static final int[] colors = {
            0xCC64A5EE,
            0xCCDF6464,
            0xCC7ED082,
            0xCCF2C982,
    };
    private int width;
    private int height;
    private int maxSpace = 60;
    private int minSpace = 40;
    private int lineCount = 5;
    /**
     * 不可以选用的行
     */
    private List<Integer> excludedLines;
    /**
     * Items in insertion order; layoutItems takes them in this order, so the order decides which
     * lane each item gets.
     */
    private List<DanmakuItem> items = new ArrayList<>();

    private Random random;
    private Paint paint;

    public DanmakuManager(int w, int h) {
        width = w;
        height = h;
        // 随机数
        random = new Random();
        paint = new Paint();
    }

    /**
     * layoutItems sizes its lane arrays as lineCount minus the number of excluded entries, so each
     * excluded index must be distinct and lie in 0..lineCount-1.
     */
    public void addExcludedLine(int line) {
        if (excludedLines == null) {
            excludedLines = new ArrayList<>();
        }
        excludedLines.add(line);
    }

    public void addItem(DanmakuItem item) {
        items.add(item);
    }

    public void setMaxSpace(int maxSpace) {
        this.maxSpace = maxSpace;
    }

    public void setMinSpace(int minSpace) {
        this.minSpace = minSpace;
    }

    /**
     * 布局文字，计算文字的起始坐标
     */
    public void layoutItems() {
        // Clears the flag that records items having been shown, so a fresh layout starts a new
        // show-and-reset cycle.
        paused = false;
        // Integer division: a height of 500 gives 100 px lanes, and any remainder is left unused
        // at the bottom.
        int lineHeight = height / lineCount;// 每一行的高度。
        int[] lineYAxis;// 每一行的Y中心点。
        int[] lineXAxis;// 每一行的X坐标位置。
        if (excludedLines == null) {
            lineYAxis = new int[lineCount];
            lineXAxis = new int[lineCount];
        } else {
            lineYAxis = new int[lineCount - excludedLines.size()];
            lineXAxis = new int[lineCount - excludedLines.size()];
        }
        // 排除不可用的纬度，得到每一行对应的y坐标
        for (int lineIndex = 0, choose = 0; lineIndex < lineCount; lineIndex++) {
            if (excludedLines == null || !excludedLines.contains(lineIndex)) {
                // 第n行的y中心点 = n * 行高 + 1/2行高
                lineYAxis[choose] = lineHeight * lineIndex + lineHeight / 2;
                lineXAxis[choose] = width;
                choose++;
            }
        }
        // 随机布局
        for (int i = 0, size = items.size(); i < size; i++) {
            DanmakuItem item = items.get(i);
            // Each item goes to the lane whose cursor is furthest left, so lanes fill evenly; on a
            // tie the lowest lane wins.
            int minIndex = findMinIndex(lineXAxis);
            item.startY = lineYAxis[minIndex];
            item.startX = lineXAxis[minIndex] + randomSpace();
            item.reset();
            // Measuring must happen before the cursor update, because getWidth reads textBounds.
            // For example, cursor 1080 plus gap 50 gives start 1130, and a width of 200 moves that
            // lane's cursor to 1330.
            measureText(item);
            lineXAxis[minIndex] = (int) (item.x + item.getWidth());
        }
    }

    private void measureText(DanmakuItem item) {
        paint.setTextSize(item.textSize);
        // Fills the item's textBounds at its own text size, measured relative to the baseline
        // origin.
        paint.getTextBounds(item.text, 0, item.text.length(), item.textBounds);
    }

    private int randomSpace() {
        // Needs maxSpace greater than minSpace, because Random.nextInt rejects a bound that is not
        // positive; with the defaults the gap falls in 40..59.
        return minSpace + random.nextInt(maxSpace - minSpace);
    }

    /**
     * Returns the first index holding the smallest value; an empty array returns 0.
     */
    private int findMinIndex(int[] array) {
        int index = 0;
        for (int i = 0, size = array.length; i < size; i++) {
            if (array[index] > array[i]) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Set once any item is visible; a later tick with nothing visible then triggers a full reset.
     */
    private boolean paused;
    private long lastUpdateTime;
    /**
     * A LinkedList lets the iterator remove items that have left; updateVisible's contains check
     * keeps each item in it at most once.
     */
    private List<DanmakuItem> visibleItems = new LinkedList<>();

    /**
     * Call once per frame. Positions must advance before visibility is recomputed, and the reset
     * check reads the list that was just rebuilt.
     */
    public void update() {
        advance();
        updateVisible();
        if (!getVisibleItems().isEmpty()) {
            paused = true;
        }
        // This is true only after a tick with something on screen followed by a tick where every
        // item has left, for example when the last item's right edge passes x = 0. Items then jump
        // back to their start positions and scroll in again, and lastUpdateTime carries on.
        if (paused && getVisibleItems().isEmpty()) {
            resetAll();
            paused = false;
        }
    }

    private void resetAll() {
        for (int i = 0, size = items.size(); i < size; i++) {
            items.get(i).reset();
        }
    }

    // 更新当前屏幕显示的列表
    private void updateVisible() {
        // 遍历所有子项
        for (int i = 0, size = items.size(); i < size; i++) {
            DanmakuItem item = items.get(i);
            // 判断是否在可显示范围
            if (item.isInRange(0, width) && !visibleItems.contains(item)) {
                visibleItems.add(item);
            }
        }
        // 再移除已离开显示范围的
        for (Iterator<DanmakuItem> iterator = visibleItems.iterator(); iterator.hasNext();) {
            DanmakuItem item = iterator.next();
            if (!item.isInRange(0, width)) {
                iterator.remove();
            }
        }
    }

    // 时间向前一步，令元素位移
    private void advance() {
        // On the first call the elapsed time is 0, so nothing moves.
        if (lastUpdateTime == 0) {
            lastUpdateTime = System.currentTimeMillis();
        }
        long previous = lastUpdateTime;
        lastUpdateTime = System.currentTimeMillis();
        float width = lastUpdateTime - previous;
        for (DanmakuItem item : items) {
            // The local width holds elapsed milliseconds, so at a speed of 0.3 px/ms a 16 ms frame
            // moves each item 4.8 px left.
            item.x -= item.getSpeed(this.width) * width;
        }
    }

    public List<DanmakuItem> getVisibleItems() {
        return visibleItems;
    }

    /**
     * 创建语音弹幕管理器
     * 
     * @return 管理器
     */
    public static DanmakuManager create(Context context, int width, int height) {
        DanmakuManager danmakuManager = new DanmakuManager(width, height);
        String[] text = context.getResources().getStringArray(AppResIds.ArrayIds.speech_guide_danmaku);
        int textSize = context.getResources().getDimensionPixelSize(
                AppResIds.DimenIds.speech_guide_danmaku_size);
        int horizontalPadding = context.getResources().getDimensionPixelOffset(
                AppResIds.DimenIds.speech_guide_danmaku_padding_h);
        int verticalPadding = context.getResources().getDimensionPixelOffset(
                AppResIds.DimenIds.speech_guide_danmaku_padding_v);
        Random random = new Random();
        // Each string becomes one item with a random background, white text, the shared size and
        // padding, and a 3500 ms crossing time.
        for (int i = 0, size = text.length; i < size; i++) {
            DanmakuItem item = new DanmakuItem();
            item.text = text[i];
            int colorIndex = random.nextInt(colors.length);
            item.backgroundColor = colors[colorIndex];
            item.textColor = 0xffffffff;
            item.textSize = textSize;
            item.duration = 3500;
            item.paddingLeft = horizontalPadding;
            item.paddingRight = horizontalPadding;
            item.paddingTop = verticalPadding;
            item.paddingBottom = verticalPadding;
            danmakuManager.addItem(item);
        }
        int maxSpace = context.getResources().getDimensionPixelOffset(
                AppResIds.DimenIds.speech_guide_danmaku_max_space);
        int minSpace = context.getResources().getDimensionPixelOffset(
                AppResIds.DimenIds.speech_guide_danmaku_min_space);
        danmakuManager.setMaxSpace(maxSpace);
        danmakuManager.setMinSpace(minSpace);
        // Lane 2 is the middle of the five lanes.
        danmakuManager.addExcludedLine(2);
        // Layout must come last, because it reads the items and the spacing set above.
        danmakuManager.layoutItems();

        return danmakuManager;
    }
}
