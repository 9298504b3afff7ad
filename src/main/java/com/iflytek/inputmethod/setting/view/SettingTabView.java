/*
 * Hosts the main settings screen: a content area above a bottom bar of four or five tab buttons,
 * where each tab's content is built the first time it is shown and kept afterwards. A click or
 * switchTab leads to onTabResult, which builds the content if needed, shows only the pager child
 * of the chosen type, moves the button highlight and records an opcode. Lifecycle, activity
 * result, back and keyword calls fan out to every content built so far. hideRecommendTab only sets
 * a flag that addTabBar reads, so it must precede initView.
 */
package com.iflytek.inputmethod.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iflytek.cache.entity.GetToastData;
import com.iflytek.inputmethod.multiprocess.MultiProcessManager;
import com.iflytek.inputmethod.setting.SettingTabHost;
import com.iflytek.inputmethod.setting.apprecommend.view.AppRecommendTabView;
import com.iflytek.inputmethod.setting.lexicon.view.DictTopTabView;
import com.iflytek.inputmethod.setting.more.MoreSettingView;
import com.iflytek.inputmethod.setting.skin.theme.view.SkinTopTabView;
import com.iflytek.inputmethod.setting.usercenter.UserCenterView;
import com.iflytek.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 设置项的导航框架实现类
 * 
 */
public class SettingTabView extends BaseTabView implements SettingTabHost 
{
	private Toast toast;
	
	/**
	 * Read when the bar is built and by updateAppTab; setting it alone changes no button.
	 */
	private boolean showRedDot;
	
	/**
	 * Content of the tab shown now; switchTab forwards the child page to it and onTabResult
	 * refreshes it.
	 */
	private View currentView;

	private boolean showRecommendTab = true;
	
	/**
	 * Last value from setKeyword, handed to the recommend tab when it is built later.
	 */
	private String currentKeyword;
	
	/**
	 * True while a tip from showToastTip waits for the recommend tab to be selected.
	 */
	private boolean toastPending = false;
	
	public SettingTabView(Activity activity, SettingCallback host)
	{
		super(activity, host);
	}

	public final void initView(Context context)
	{
		this.setBackgroundResource(2131296289);
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		
		// The pager goes first with weight 1, so it takes the height left over by the fixed-height
		// bar, which ends up at the bottom.
		pager = new LinearLayout(context);
		pager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		addView(pager);

		int barBarHeight = (int) getResources().getDimension(2131361811);
		tabBar = new LinearLayout(context);
		LinearLayout.LayoutParams bar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, barBarHeight);
		bar.gravity = Gravity.BOTTOM;
		tabBar.setLayoutParams(bar);
		tabBar.setBackgroundResource(2130837853);
		addView(tabBar);

		// addTabBar here only fills the bar created above and addPager does nothing, so neither
		// replaces the views just added.
		addTabBar(context);
		addPager(context);
	}
	
	protected final void addTabBar(Context context)
	{
		// Item types run 0 to 4 but list positions shift: with the recommend tab hidden the list
		// holds types 0, 1, 2, 4 at positions 0 to 3.
		tabItems = new ArrayList<TabItem>();
		
		Resources resources = this.context.getResources();
		tabItems.add(new TabItem(resources.getDrawable(2130837902),
				resources.getDrawable(2130837905),
				this.context.getString(2131166664), 
				0, null));
		
		tabItems.add(new TabItem(resources.getDrawable(2130837880),
				resources.getDrawable(2130837881),
				this.context.getString(2131166667),
				1, null));
		
		tabItems.add(new TabItem(resources.getDrawable(2130837906),
				resources.getDrawable(2130837907),
				this.context.getString(2131166669),
				2, null));
		
		if (showRecommendTab)
		{
			tabItems.add(new TabItem(resources.getDrawable(2130837890),
					resources.getDrawable(2130837891),
					this.context.getString(2131166670),
					3, null));
		}
		
		tabItems.add(new TabItem(resources.getDrawable(2130837885),
				resources.getDrawable(2130837889),
				this.context.getString(2131166676),
				4, null));
		
		((TabItem)tabItems.get(this.selectedTab)).markSelected();
		
		// Position 3 gets the badge only when it holds the recommend tab.
		if (showRecommendTab && showRedDot)
		{
			((TabItem)tabItems.get(3)).setShowBadge(showRedDot);
		}
		
		addTabButtons(context);
	}
	
	/**
	 * 导航按钮点击回调
	 *
	 */
	public void onClick(View v)
	{
		super.onClick(v);
	}
	
	/**
	 * 不需要默认行为
	 *
	 */
	protected final void addPager(Context context) {}
	
	/**
	 * 切换到指定的导航页
	 * @param tabPage 导航页
	 * @param tabChildPage 子导航页
	 * @param intent 
	 */
	public final void switchTab(int tabPage, int tabChildPage, Intent intent) 
	{
		// Callers name tabs by type; with the recommend tab hidden, the settings tab (4) is at 3.
		if (!showRecommendTab && tabPage == 4)
		{
			tabPage = 3;
		}
		// The child page is stored on the item first so that, if onTabResult builds the content
		// now, it opens on that child.
		if (tabPage >= 0 && tabChildPage >= 0)
		{
			TabItem item = (TabItem)tabItems.get(tabPage);
			item.setChildTab(tabChildPage);
		}
		
		if (tabPage >= 0)
		{
			this.selectedTab = tabPage;
			onTabResult(tabPage, intent);
		}
		
		// Content that already existed gets the child page afterwards through its own onTabResult.
		if (tabChildPage >= 0 && null != currentView)
		{
			if (currentView instanceof TabPage)
			{
				((TabPage)currentView).onTabResult(tabChildPage, intent);
			}
		}
	}
	
	/**
	 * 切换到具体的导航
	 */
	public final void onTabSelected(int tab) 
	{
		switchTab(tab, 0, null);
	}
	
	/**
	 * 切换到指定的导航框体到指定的的Intent子导航页
	 */
	public final void onTabResult(int tabPage, Intent intent) {
		// Builds a tab's content on its first visit only; markLoaded makes later visits skip this
		// branch. Example: the first visit to position 1 adds a DictTopTabView to the pager, and a
		// second visit builds nothing.
		int count = tabItems.size();
		for (int i = 0; i < count; ++i)
		{
			TabItem item = (TabItem)tabItems.get(i);
			if (!item.isLoaded() && i == tabPage)
			{
				TabContent content = null;
				TabItem currentItem = (TabItem)tabItems.get(tabPage);
				int tabId = currentItem.getType();
				// Content is chosen by the item's type, not its position, so position 3 builds
				// MoreSettingView when the recommend tab is hidden.
				switch (tabId)
				{
					case 0:
						content = new SkinTopTabView((Activity) context, (SettingCallback) host);
						break;
					case 1:
						content = new DictTopTabView(context, (SettingCallback) host);
						break;
					case 2:
						content = new UserCenterView(context);
						break;
					case 4:
						content = new MoreSettingView(context);
						break;
					case 3:
						AppRecommendTabView view = new AppRecommendTabView(context, null);
						view.setTabHost(this);
						view.setInitKeyword(currentKeyword);
						view.setDefaultChildTab(currentItem.getChildTab());
						content = view;
						break;
					default:
						content = new MoreSettingView(context);
						break;
				}
				content.setVisibility(VISIBLE);
				if (content instanceof TabPage)
				{
					TabPage pagePerson = (TabPage)content;
					// The child tab is set before initView so the content is built with that child
					// page open.
					pagePerson.setSelectedTab(currentItem.getChildTab());
				}
				content.initView(context);
				currentView = content.getView();
				pager.addView(currentView);
				item.markLoaded();
				break;
			}
		}
		
		// Shows the one pager child whose type equals the chosen item's type and hides the rest,
		// so each content's getType must match its item's type.
		int index = pager.getChildCount();
		for (int i = 0; i < index; ++i)
		{
			TabChildView child = (TabChildView)pager.getChildAt(i);
			if (child != null)
			{
				if (child.getType() == ((TabItem)tabItems.get(tabPage)).getType())
				{
					child.setVisibility(VISIBLE);
					currentView = child.getView();
				}
				else
				{
					child.setVisibility(GONE);
				}
			}
		}
		
		if (tabPage != currentTab)
		{
			TabButton newButton = (TabButton)tabBar.getChildAt(tabPage);
			TabButton oldButton = (TabButton)tabBar.getChildAt(currentTab);
			newButton.select();
			// A tip that showToastTip deferred is shown once the recommend tab is reached.
			if (toastPending && showRecommendTab && tabPage == 3)
			{
				showToastTip();
			}
			oldButton.deselect();
		}
		currentTab = tabPage;
		// The settings tab sits at 4, or at 3 when the recommend tab is hidden, so that test comes
		// before the plain 3 case.
		if (2 == tabPage)
		{
			MultiProcessManager.getInstance().collectOpcode("1039");
		}
		else if (4 == tabPage || (!showRecommendTab && 3 == tabPage))
		{
			MultiProcessManager.getInstance().collectOpcode("1040");
		}
		else if (tabPage == 0)
		{
			((TabPage)currentView).refresh();
		}
		else if (1 == tabPage)
		{
			((TabPage)currentView).refresh();
		}
		else if (3 == tabPage)
		{
			MultiProcessManager.getInstance().collectOpcode("1104");
		}
	}
	
	public final void onResume() 
	{
		// Pager children are the contents built by onTabResult, so only tabs already visited get
		// the call.
		int count = pager.getChildCount();
		for (int i = 0; i < count; ++i)
		{
			View child = pager.getChildAt(i);
			if (null != child)
				((TabContent)child).onResume();
		}
	}
	
	public final void onPause() 
	{
		int count = pager.getChildCount();
		for (int i = 0; i < count; ++i)
		{
			View child = pager.getChildAt(i);
			if (null != child)
				((TabContent)child).onPause();
		}
	}
	
	public final void onStop() 
	{
		int count = pager.getChildCount();
		for (int i = 0; i < count; ++i)
		{
			View child = pager.getChildAt(i);
			if (null != child)
				((TabContent)child).onStop();
		}
	}
	
	public final void onRefresh() 
	{
		int count = pager.getChildCount();
		for (int i = 0; i < count; ++i)
		{
			View child = pager.getChildAt(i);
			if (null != child)
				((TabContent)child).onRefresh();
		}
	}
	
	public final void onDestroy() 
	{
		int count = pager.getChildCount();
		for (int i = 0; i < count; ++i)
		{
			View child = pager.getChildAt(i);
			if (null != child)
				((TabContent)child).onDestroy();
		}
	}

	public final void dispatchActivityResult(int requestCode, int resultCode,
			Intent data) 
	{
		int count = pager.getChildCount();
		for (int i = 0; i < count; ++i)
		{
			TabContent child = (TabContent)pager.getChildAt(i);
			child.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public final void onBack() 
	{
		int count = pager.getChildCount();
		for (int i = 0; i < count; ++i)
		{
			View child = pager.getChildAt(i);
			if (null != child) 
			{
				((TabContent)child).onBack();
			}
		}
	}

	public final void setKeyword(String text) 
	{
		// Stored for a recommend tab built later, and passed at once to every content built so
		// far.
		currentKeyword = text;
		int count = pager.getChildCount();
		for (int i = 0; i < count; ++i)
		{
			View child = pager.getChildAt(i);
			if (null != child)
				((TabContent)child).setKeyword(text);
		}
	}
	
	public final void setRedDot(boolean show)
	{
		this.showRedDot = show;
	}
	
	public final void updateAppTab()
	{
		// Rebuilds the recommend button from a fresh item with the current badge flag, then
		// restores its earlier highlight, since bindItem applies the new item's state.
		if (showRecommendTab && tabBar != null)
		{
			Resources resources = this.context.getResources();
			TabButton button = (TabButton)tabBar.getChildAt(3);
			boolean selected = button.isTabSelected();
			// bindItem adds a new set of child views without clearing, so the old ones are removed
			// first.
			button.removeAllViews();
			TabItem item = new TabItem(resources.getDrawable(2130837890),
					resources.getDrawable(2130837891),
					context.getString(2131166670),
					3, null);
			item.setShowBadge(showRedDot);
			button.bindItem(item);
			if (selected)
			{
				button.select();
			}
			else
			{
				button.deselect();
			}
		}
	}

	/**
	 * Marks the tip pending and acts only while the recommend button is selected; otherwise
	 * onTabResult calls again when that tab is chosen.
	 */
	public final void showToastTip() 
	{
		if (showRecommendTab)
		{
			toastPending = true;
			TabButton button = (TabButton)tabBar.getChildAt(3);
			if (toastPending && button.isTabSelected())
			{
				// A stored tip is shown once and cleared; in both branches the badge is hidden,
				// the dot flag reset and the record saved, which ends the pending state.
				GetToastData data = MultiProcessManager.getInstance().getToastData("04");
				if (data != null)
				{
					String info = data.getTip();
					if (info != null)
					{
						toast = DisplayUtils.showToastTip(context, toast, info);
						data.setTip(null);
					}
					button.hideBadge();
					data.setDotFlag("0");
					toastPending = false;
					MultiProcessManager.getInstance().saveToastData(data);
				}
				else
				{
					GetToastData info = new GetToastData();
					info.setType("04");
					button.hideBadge();
					info.setDotFlag("0");
					toastPending = false;
					MultiProcessManager.getInstance().saveToastData(info);
				}
			}
		}
	}

	public final void hideRecommendTab() 
	{
		this.showRecommendTab = false;
	}
	
	public final boolean isRecommendTabShown()
	{
		return showRecommendTab;
	}
	
	private void addTabButtons(Context context)
	{
		// Buttons are added in list order, so a button's child index equals its item's list
		// position, as onClick and onTabResult expect.
		Iterator iterator = tabItems.iterator();
		while (iterator.hasNext())
		{
			TabItem item = (TabItem)iterator.next();
			TabButton tabButton = new TabButton(context);
			tabButton.bindItem(item);
			tabButton.setOnClickListener(this);
			tabBar.addView(tabButton);
		}
	}
}
