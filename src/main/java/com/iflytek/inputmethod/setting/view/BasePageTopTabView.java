/*
 * Builds a tab view with a fixed-height bar of skinned buttons above a swipeable pager, using the
 * layout flow of BaseTabView. The base initView first calls addTabBar, which lets a subclass fill
 * tabItems through initTabs and then makes one button per item, and then calls addPager, which
 * creates the pager. A button click reaches onTabSelected through the base onClick and turns the
 * pager to the same index, so tab order must match page order. setPages uses the pager that
 * addPager creates, so it must be called after initView.
 */
package com.iflytek.inputmethod.setting.view;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.iflytek.support.v4.view.OnPageChangeListener;
import com.iflytek.support.v4.view.PagerAdapter;
import com.iflytek.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 顶部导航栏与分页视图的基类
 * 
 */
public class BasePageTopTabView extends BaseTabView 
{
	/**
	 * Built by setPages from the given page list and replaced on every call.
	 */
	protected PagerAdapter pagerAdapter;
	
	public BasePageTopTabView(Context context, TabHost host)
	{
		super(context, host);
	}
	
	protected void addTabBar(Context context)
	{
		int barHeight = (int)getResources().getDimension(2131361808);
		tabBar = new LinearLayout(context);
		tabBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, barHeight));
		((LinearLayout)tabBar).setOrientation(LinearLayout.HORIZONTAL);
		tabBar.setBackgroundResource(2130837877);
		addView(tabBar);
		
		tabItems = new ArrayList<TabItem>();
		// Hook for subclasses to add their TabItem entries; the loop below makes buttons only for
		// the items present once it returns.
		initTabs();
		
		Iterator iterator = tabItems.iterator();
		while (iterator.hasNext())
		{
			TabItem item = (TabItem)iterator.next();
			addTabButton(item);
		}
	}
	
	protected void addTabButton(TabItem item)
	{
		TabButton tabButton = new SkinTabButton(context);
		tabButton.bindItem(item);
		tabButton.setOnClickListener(this);
		tabBar.addView(tabButton);
	}
	
	protected void initTabs() 
	{
	}
	
	protected void addPager(Context context)
	{
		pager = new ViewPager(context);
		pager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(pager);
	}
	
	public final void setPages(ArrayList pages) 
	{
		pagerAdapter = new PagerAdapter(pages);
		((ViewPager)pager).setAdapter(pagerAdapter);
	}
	
	public void addPageChangeListener(OnPageChangeListener l)
	{
		if (null != pager)
		{
			((ViewPager)pager).addOnPageChangeListener(l);
		}
	}
	
	public final void onTabSelected(int tab)
	{
		if (null != pager)
		{
			((ViewPager)pager).setCurrentItem(tab);
		}
	}
	
	public void onTabResult(int tabPage, Intent intent) 
	{
		if (null != pager)
		{
			((ViewPager)pager).setCurrentItem(tabPage);
		}
	}
}
