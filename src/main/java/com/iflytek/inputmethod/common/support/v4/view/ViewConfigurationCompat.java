/*
 * Chooses one of two providers for the paging touch slop once, when the class loads, and routes
 * getScaledPagingTouchSlop to it. On API level HONEYCOMB and above the value comes from
 * ViewConfigurationHelper. Below that level the ordinary scaled touch slop is returned instead.
 */
package com.iflytek.inputmethod.common.support.v4.view;

import android.os.Build;
import android.view.ViewConfiguration;

import app.ViewConfigurationHelper;

/**
 * 按系统版本提供 ViewConfiguration 相关数值的兼容实现。
 */
public class ViewConfigurationCompat
{

    /**
     * Assigned by the static block below; each call of getScaledPagingTouchSlop delegates to
     * whichever provider it holds.
     */
    static ViewConfigurationProvider IMPL;

    static
    {
        // The level is parsed from the string field Build.VERSION.SDK, so the provider is fixed
        // for the life of the process.
        if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= android.os.Build.VERSION_CODES.HONEYCOMB)
        {
            IMPL = new HoneycombSlopProvider();
        }
        else
        {
            IMPL = new LegacySlopProvider();
        }
    }


    /**
     * Returns the scaled paging touch slop in pixels for the given configuration.
     * 
     * @param preConfiguration 要读取的配置。
     * @return 分页滑动阈值（像素）。
     */
    public static int getScaledPagingTouchSlop(ViewConfiguration preConfiguration)
    {
        // The configuration is passed straight to the chosen provider, so callers get a pixel
        // value without checking the API level themselves.
        return IMPL.getPagingTouchSlop(preConfiguration);
    }


    interface ViewConfigurationProvider
    {

        public int getPagingTouchSlop(ViewConfiguration preConfiguration);
    }


    static class LegacySlopProvider implements ViewConfigurationProvider
    {
        @Override
        public int getPagingTouchSlop(ViewConfiguration preConfiguration)
        {
            // Below HONEYCOMB the plain scaled touch slop is returned as the paging slop.
            return preConfiguration.getScaledTouchSlop();
        }
    }


    static class HoneycombSlopProvider implements ViewConfigurationProvider
    {
        @Override
        public int getPagingTouchSlop(ViewConfiguration preConfiguration)
        {
            return ViewConfigurationHelper.getPagingTouchSlop(preConfiguration);
        }
    }
}
