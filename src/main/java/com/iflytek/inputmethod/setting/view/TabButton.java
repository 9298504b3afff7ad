/*
 * Draws one tab of a tab bar from a TabItem: an icon over a label, an optional badge over the top
 * right and an optional divider to the right. bindItem must run once before select, deselect or
 * setLabel, since they use the item, icon and label it creates. select and deselect swap the icon
 * between the item's selected and idle drawables, recolour the label and set a state-dependent
 * background; subclasses may override both. isTabSelected reports the last of these calls.
 */
package com.iflytek.inputmethod.setting.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面切换底部导航符
 * 
 */
public class TabButton extends LinearLayout {

	protected ImageView icon;
	
	protected FrameLayout container;
	
	protected LinearLayout content;

	protected TextView label;
	
	protected ImageView badge = null;

	protected boolean selected;
	
	protected TabItem item;
	
	/**
	 * Label size in scaled pixels; subclasses change it in their constructor, before bindItem
	 * reads it.
	 */
	protected int textSize = 13;
	
	protected Context context;

	public TabButton(Context context) {
		super(context);
		this.context = context;
		// Weight 1 gives each button an equal share of the bar's width.
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1));
		this.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	/**
	 * 绑定属性值到页面切换底部导航上
	 * @param item
	 */
	public final void bindItem(TabItem item)
	{
		this.item = item;
		
		// Nesting: container holds content and, on top of it, the badge; this button holds
		// container and then the divider.
		container = new FrameLayout(context);
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		params.gravity = Gravity.RIGHT;
		container.setLayoutParams(params);
				
		content = new LinearLayout(context);
		int paddingTop = (int)this.getResources().getDimension(2131361813);
		content.setPadding(0, paddingTop, 0, 0);
		LinearLayout.LayoutParams function = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		function.gravity = Gravity.CENTER;
		content.setLayoutParams(function);
		content.setGravity(Gravity.CENTER);
		content.setOrientation(LinearLayout.VERTICAL);
		
		icon = new ImageView(context);
		LinearLayout.LayoutParams functions =new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);		
		functions.gravity = Gravity.CENTER;
		functions.topMargin = (int)getResources().getDimension(2131361814);
		icon.setLayoutParams(functions);
		
		label = new TextView(context);
		LinearLayout.LayoutParams labels =new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		labels.gravity = Gravity.CENTER;
		label.setLayoutParams(labels);
		
		label.setTextColor(context.getResources().getColor(2131296300));
		
		label.setTextSize(textSize);
		label.setGravity(Gravity.CENTER);

		content.addView(icon);
		content.addView(label);
		
		Drawable dividier = item.getDivider();
        ImageView divider = null;
		if (null != dividier)
		{
			int tabWidth = (int)getResources().getDimension(2131361801);
			divider = new ImageView(context);
			LinearLayout.LayoutParams dividers =new LinearLayout.LayoutParams(
					tabWidth, LinearLayout.LayoutParams.FILL_PARENT);
			dividers.gravity = Gravity.CENTER;
			divider.setLayoutParams(dividers);
			divider.setBackgroundDrawable(dividier);
		}
		
		String l = item.getLabel();
		Drawable iconDrawable = item.getIdleIcon();
		boolean selected = item.isSelected();
		
		if (item.isShowBadge())
		{
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			badge = new ImageView(context);
			FrameLayout.LayoutParams badges =new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			badges.gravity = Gravity.RIGHT;
			// 按 480 像素宽的参考屏幕等比缩放
			badges.rightMargin = (int)(12.0 * (width / 480.0));
			badges.topMargin = (int)(7.0 * (width / 480.0));
			
			badge.setLayoutParams(badges);
			badge.setBackgroundResource(2130837947);
			badge.setVisibility(View.VISIBLE);
		}
		
		if (null != iconDrawable)
		{
			icon.setImageDrawable(iconDrawable);
			icon.setVisibility(View.VISIBLE);
		}
		else
		{
			icon.setVisibility(View.GONE);
		}
		
		label.setText(l);
		
		// The item's selected flag picks the starting state; a subclass's overriding select or
		// deselect runs here, before container is attached.
		if (selected)
		{
			this.select();
		}
		else
		{
			this.deselect();
		}
		
		container.addView(content);
		if (badge != null)
		{
			container.addView(badge);
		}
		this.addView(container);
		if (null != divider)
		{
			this.addView(divider);
		}
	}
	
	public final void setLabel(String label) 
	{
		this.label.setText(label);
	}
	
	public void select() 
	{
		this.selected = true;
		
		Drawable drawable = item.getSelectedIcon();
		if (null != drawable)
		{
			icon.setImageDrawable(drawable);
		}
		
		Resources resources = context.getResources();
		label.setTextColor(resources.getColor(2131296301));
		Drawable background = resources.getDrawable(2130837855);
		// Both states get the same drawable, so a selected button's background does not change
		// when pressed.
		setBackgroundDrawable(createSelector(background, resources.getDrawable(2130837855)));
	}
	
	public void deselect() 
	{
		this.selected = false;
		
		Drawable drawable = item.getIdleIcon();
		if (null != drawable)
		{
			icon.setImageDrawable(drawable);
		}
		
		Resources resources = context.getResources();
		label.setTextColor(resources.getColor(2131296298));
		Drawable normal = resources.getDrawable(2131296302);
		Drawable pressed = resources.getDrawable(2130837855);
		setBackgroundDrawable(createSelector(normal, pressed));
	}
	
	private static StateListDrawable createSelector(Drawable normal, Drawable pressed) 
	{
		// A StateListDrawable uses the first entry the view's state matches, so enabled views take
		// pressed when pressed or focused and normal otherwise; the later entries apply only to
		// views that are not enabled.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
		drawable.addState(View.ENABLED_FOCUSED_STATE_SET, pressed);
		drawable.addState(View.ENABLED_STATE_SET, normal);
		drawable.addState(View.PRESSED_FOCUSED_SELECTED_STATE_SET, pressed);
		drawable.addState(View.FOCUSED_STATE_SET, pressed);
		drawable.addState(View.EMPTY_STATE_SET, normal);
		return drawable;
	}
	
	public final void hideBadge()
	{
		if(badge != null)
		{
			badge.setVisibility(View.GONE);
			badge.setVisibility(View.INVISIBLE);
			// Clearing the field makes later calls do nothing; the hidden view stays in the
			// container.
			badge = null;
		}
	}
	
	public final boolean isTabSelected()
	{
		return selected;
	}
}
