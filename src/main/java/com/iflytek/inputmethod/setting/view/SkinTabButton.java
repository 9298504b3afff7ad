/*
 * Gives tab buttons a larger label and an indicator image that shows only on the selected tab. The
 * base bindItem calls the overridden select or deselect, which creates the indicator on first use,
 * so it is added to content after the icon and label.
 */
package com.iflytek.inputmethod.setting.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SkinTabButton extends TabButton 
{
	private ImageView indicator;

	public SkinTabButton(Context context)
	{
		super(context);
		// Set before bindItem runs, which reads it for the label size.
		textSize = 16;
	}
	
	public final void select() 
	{
		selected = true;
		ensureIndicator();
		this.indicator.setVisibility(View.VISIBLE);
		Drawable drawable = item.getSelectedIcon();
		if (null != drawable)
		{
			icon.setImageDrawable(drawable);
		}
		Resources resources = context.getResources();
		label.setTextColor(resources.getColor(2131296299));
	}
	
	public final void deselect() 
	{
		selected = false;
		ensureIndicator();
		// INVISIBLE keeps the indicator's space, so button height stays the same when selection
		// changes.
		this.indicator.setVisibility(View.INVISIBLE);
		Resources resources = context.getResources();
		label.setTextColor(resources.getColor(2131296298));
		Drawable drawable = item.getIdleIcon();
		if (null != drawable)
		{
			icon.setImageDrawable(drawable);
		}
	}
	
	private void ensureIndicator()
	{
		if (null == indicator)
		{
			indicator = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			params.bottomMargin = 1;
			indicator.setLayoutParams(params);
			indicator.setBackgroundResource(2130837897);
			content.addView(indicator);
		}
	}
}
