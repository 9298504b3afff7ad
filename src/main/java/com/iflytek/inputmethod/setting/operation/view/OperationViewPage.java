/*
 * Lists the operation items as stacked text views inside the pager layout's container. The content
 * is built once in createView, loading items through the controller when it holds none; later
 * loads do not change a page already built. The lifecycle methods and the static release take no
 * action.
 */
package com.iflytek.inputmethod.setting.operation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.setting.operation.OperationController;

/**
 * 翻页式运营引导页：条目依次排列
 */
public class OperationViewPage {

    private final Context context;
    private final OperationController controller;

    public OperationViewPage(Context context, OperationController controller) {
        this.context = context;
        this.controller = controller;
    }

    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.operation_pager, null);
        ViewGroup pages = (ViewGroup) view.findViewById(R.id.operation_pages);
        // Items already held by the controller are reused instead of being loaded again.
        if (controller.getOperations().isEmpty()) {
            controller.loadPagerOperations();
        }
        for (String item : controller.getOperations()) {
            // Inflating with the parent but attachToRoot false gives the view the container's
            // layout params; addView then attaches it.
            TextView text = (TextView) LayoutInflater.from(context).inflate(R.layout.operation_item, pages, false);
            text.setText(item);
            pages.addView(text);
        }
        return view;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * 页面不持有共享的资源，无需释放
     */
    public static void release() {
    }
}
