/*
 * Holds the operation guide's item texts, read from a string-array resource into one list. Both
 * load methods run the same load: clear, refill, then tell the listener, so the list is complete
 * when onOperationDone runs. getOperations returns the live list, which the pages read and which
 * the next load or initialize empties.
 */
package com.iflytek.inputmethod.setting.operation;

import android.content.Context;

import com.iflytek.inputmethod.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新用户运营引导的内容：随应用发布的运营条目，加载完成后回调监听者
 */
public class OperationController {

    private final Context context;
    private final OperationListener listener;
    private final List<String> operations = new ArrayList<String>();

    public OperationController(Context context, OperationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 清空已加载的内容
     */
    public void initialize() {
        operations.clear();
    }

    /**
     * 轮播页的内容
     */
    public void loadFlipperOperations() {
        load();
    }

    /**
     * 翻页页的内容
     */
    public void loadPagerOperations() {
        load();
    }

    public List<String> getOperations() {
        return operations;
    }

    private void load() {
        operations.clear();
        operations.addAll(Arrays.asList(context.getResources().getStringArray(R.array.operation_items)));
        if (listener != null) {
            listener.onOperationDone();
        }
    }
}
