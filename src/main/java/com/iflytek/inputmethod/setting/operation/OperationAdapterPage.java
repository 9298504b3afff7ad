/*
 * Shows the operation items in a ViewFlipper that cycles through them. createView inflates the
 * layout, has the controller load items when it holds none, and fills the flipper with one text
 * view per item; refreshContent rebuilds that later. Flipping runs from onResume to onPause, and
 * onDestroy stops it and drops the flipper.
 */
package com.iflytek.inputmethod.setting.operation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.iflytek.inputmethod.R;

/**
 * 轮播式运营引导页：条目在 ViewFlipper 中轮流显示
 */
public class OperationAdapterPage {

    private final Context context;
    private final OperationController controller;
    private ViewFlipper flipper;

    public OperationAdapterPage(Context context, OperationController controller) {
        this.context = context;
        this.controller = controller;
    }

    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.operation_flipper, null);
        flipper = (ViewFlipper) view.findViewById(R.id.operation_flipper);
        // Items already held by the controller are reused instead of being loaded again.
        if (controller.getOperations().isEmpty()) {
            controller.loadFlipperOperations();
        }
        refreshContent();
        return view;
    }

    /**
     * 按已加载的条目重建轮播内容
     */
    public void refreshContent() {
        // Before createView or after onDestroy there is no flipper, so the call does nothing.
        if (flipper == null) {
            return;
        }
        flipper.removeAllViews();
        for (String item : controller.getOperations()) {
            TextView text = (TextView) LayoutInflater.from(context).inflate(R.layout.operation_item, flipper, false);
            text.setText(item);
            flipper.addView(text);
        }
    }

    public void onResume() {
        // With zero or one child there is nothing to cycle, so flipping is not started.
        if (flipper != null && flipper.getChildCount() > 1) {
            flipper.startFlipping();
        }
    }

    public void onPause() {
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    public void onDestroy() {
        onPause();
        flipper = null;
    }
}
