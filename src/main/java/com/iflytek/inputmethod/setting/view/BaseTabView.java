/*
 * Lays out a vertical view with a bar of tab buttons over a content area and turns button clicks
 * into tab selection. initView must be called before use: it sets full-size layout and then calls
 * addTabBar and addPager, which subclasses override to build their own bar and content. onClick
 * uses the clicked view's position among tabBar's children as the tab index, so buttons must be
 * direct children of tabBar in tab order.
 */
package com.iflytek.inputmethod.setting.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 各套导航行文超类
 * 
 */
public class BaseTabView extends LinearLayout implements TabPage, 
		View.OnClickListener 
{
	/**
	 * Index of the tab shown now; onClick compares against it so a click on the open tab does
	 * nothing.
	 */
	protected int currentTab = 0;
	
	protected int selectedTab = 0;
	
	protected ViewGroup tabBar;
	
	protected ViewGroup pager;
	
	protected ArrayList tabItems;
	
	protected Context context;
	
	protected TabHost host;

	public BaseTabView(Context context, TabHost host)
	{
		super(context);
		this.context = context;
		this.host = host;
	}
	
	public void initView(Context context)
	{
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		addTabBar(context);
		addPager(context);
	}
	
	protected void addTabBar(Context context)
	{
		tabBar = new LinearLayout(context);
		tabBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(tabBar);
	}
	
	protected void addPager(Context context)
	{
		pager = new LinearLayout(context);
		pager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(pager);
	}
	
	public final void setSelectedTab(int tab)
	{
		// Negative indexes are ignored, leaving both fields unchanged.
		if (tab >=0 )
		{
			this.selectedTab = tab;
			currentTab = tab;
		}
	}
	
	public void onClick(View v) 
	{
		int index = tabBar.indexOfChild(v);
		if (index != currentTab)
		{
			onTabSelected(index);
		}
	}

	public void onTabSelected(int tab) 
	{
		
	}

	public void onTabResult(int tabPage, Intent intent) 
	{
		
	}

	public void refresh() 
	{
		
	}

	public final View getView() 
	{
		return this;
	}
	
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
	}

	public int getType() 
	{
		return 0;
	}
}
