/*
 * Base presenter view that shows a LoadWaitView over a subclass's root view, switching between
 * waiting and error states and hiding the data view before either is shown. initLoadView must run
 * before any show or hide call, because mLoadView stays null until then. A click on the error
 * state goes to ReloadClickListener.
 */
package com.iflytek.inputmethod.common.mvp.load;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.AppResourceIds;
import app.ReloadClickListener;

import com.iflytek.inputmethod.common.view.LoadWaitView;

public abstract class BaseLoadView<U, V> implements IBaseLoadView<U, V> {

    public Context mContext;
    private LoadWaitView mLoadView;

    public BaseLoadView(Context context) {
        this.mContext = context;
    }

    /**
     * configureLoadView runs last, so subclass settings override the default tip texts.
     */
    protected final void initLoadView(View rootView) {
        mLoadView = new LoadWaitView(rootView);
        mLoadView.setLoadWaitTipContent(mContext.getString(AppResourceIds.string.setting_waiting_button_text));
        mLoadView.setLoadErrorTipContent(mContext.getString(AppResourceIds.string.setting_reload_button_text));
        mLoadView.setOnLoadErrorClickListener(new ReloadClickListener(this));

        configureLoadView(mLoadView);
    }

    public void reload() {
        // Empty impl
    }

    protected void configureLoadView(LoadWaitView loadView) {
        // Empty impl
    }

    @Override
    public void showLoadWaitView() {
        hideDataView();
        mLoadView.showLoadWaitView();
    }

    @Override
    public void showLoadErrorView(String errorMessage) {
        // An empty message keeps the previous error text, which starts as
        // setting_reload_button_text.
        if (!TextUtils.isEmpty(errorMessage)) {
            mLoadView.setLoadErrorTipContent(errorMessage);
        }
        hideDataView();
        mLoadView.showLoadErrorView();
    }

    @Override
    public void hideLoadView() {
        // Only dismisses the loader; showing the data view again is left to the caller.
        mLoadView.dismissLoadWaitLayout();
    }
}
