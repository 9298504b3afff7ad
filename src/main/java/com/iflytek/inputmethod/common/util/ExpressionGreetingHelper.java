/*
 * Computes and caches scale factors for expression images from two dimension resources, each
 * divided by the base item size MITEM and multiplied by 0.98. The cached values sit in public
 * static fields that use 0 to mean "not yet computed" until reset clears both. A separate method
 * converts pixels to scaled pixels.
 */
package com.iflytek.inputmethod.common.util;

import android.content.Context;

import app.AppResourceIds;

/**
 * 表情发图片类。
 */
public class ExpressionGreetingHelper
{

    /**
     * Base item size that both scale factors divide by.
     */
    public final static float MITEM = 200.f;

    /**
     * Caches for the two getters below; 0 means the value must be computed again.
     */
    public static float mExpressionScaleXY = 0;
    public static float mExpressionScaleXYForPreview = 0;


    /**
     * 获取表情发大图的比例
     */
    public static float getExpressionSendPicScaleXY(Context context)
    {
        // A dimension of 0 px produces a scale of 0, which is never kept, so it is recomputed on
        // each call.
        if (mExpressionScaleXY != 0)
        {
            return mExpressionScaleXY;
        }

        int scaleHeight = getExpressionGreetingHeight(context);
        // MITEM is a float, so the division is not truncated; a 300 px item height gives 300 / 200
        // * 0.98 = 1.47.
        mExpressionScaleXY = (scaleHeight / MITEM) * 0.98f;
        return mExpressionScaleXY;
    }


    /**
     * 取表情预览大图的比例
     *
     * @return 缩放比例。
     */
    public static float getExpressionSendPicScaleXYForPreview(Context context)
    {
        if (mExpressionScaleXYForPreview != 0)
        {
            return mExpressionScaleXYForPreview;
        }

        int scaleHeight = getExpressionGreetingHeightForPreview(context);
        mExpressionScaleXYForPreview = (scaleHeight / MITEM) * 0.98f;
        return mExpressionScaleXYForPreview;
    }


    /**
     * 获取表情问候弹窗条目的高度。
     *
     * @return 尺寸大小。
     */
    public static int getExpressionGreetingHeight(Context context)
    {
        return (int) context.getResources().getDimensionPixelSize(AppResourceIds.dimen.expression_greeting_pop_item_height);
    }


    /**
     * 获取表情预览弹窗的宽度。
     *
     * @return 尺寸大小。
     */
    public static int getExpressionGreetingHeightForPreview(Context context)
    {
        // Reads the preview popup width resource in pixels, which the preview scale uses as its
        // size.
        return (int) context.getResources().getDimensionPixelSize(AppResourceIds.dimen.expression_preview_popup_window_width);
    }


    /**
     * 单位转换。
     *
     * @param pxValue 要转换的像素值。
     * @return 转换后的结果。
     */
    public static int px2sp(Context context, float pxValue)
    {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds non-negative results to the nearest integer; 31 px at
        // scaledDensity 2.0 gives 15.5 + 0.5 = 16.
        return (int) (pxValue / fontScale + 0.5f);
    }


    /**
     * Clearing both caches makes the next getter calls read the dimension resources again.
     */
    public static void reset()
    {
        mExpressionScaleXY = 0;
        mExpressionScaleXYForPreview = 0;
    }
}
