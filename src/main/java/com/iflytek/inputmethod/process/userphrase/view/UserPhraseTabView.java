/*
 * Builds the two-tab body of the user-phrase menu: a top bar with a close button followed by two
 * tab buttons, and a pager holding a UserPhrasePage and a GreetingsClassifyView. Both pages are
 * treated as LazyPage and load their content only the first time they are shown; the first page is
 * loaded as soon as the pager is built. Tab changes arrive through onPageSelected, which loads the
 * page if needed and moves the selected state between the tab buttons. setListener needs addPager
 * to have run first, because it passes the callback on to both pages.
 */
package com.iflytek.inputmethod.process.userphrase.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.setting.view.BasePageTopTabView;
import com.iflytek.inputmethod.setting.view.TabButton;
import com.iflytek.inputmethod.setting.view.TabItem;
import com.iflytek.support.v4.view.OnPageChangeListener;

import java.util.ArrayList;

public class UserPhraseTabView extends BasePageTopTabView implements OnPageChangeListener {
    /**
     * Pages in tab order; each must be a LazyPage, because the casts below expect it.
     */
    private ArrayList tabPages;
    /**
     * Despite the name, this list holds each page's view, and it is what setPages receives.
     */
    private ArrayList tabTitles;
    private UserPhrasePage phrasePage;
    private GreetingsClassifyView greetingsPage;
    PhraseMenuCallback listener;

    public UserPhraseTabView(Context context) {
        super(context, null);
    }

    @Override
    protected final void initTabs() {
        Resources resource = context.getResources();
        // Two tabs with ids 1 and 2, in the same order as the pages added in addPager.
        tabItems.add(new TabItem(null, null, resource.getString(R.string.phrase_tab), 1, null));
        tabItems.add(new TabItem(null, null, resource.getString(R.string.hotphrase_title), 2, null));
    }

    @Override
    protected final void addTabBar(Context context) {
        // Horizontal row: a fixed-width close panel on the left, then the tab bar filling the
        // rest.
        LinearLayout tabButton = new LinearLayout(context);
        tabButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.option_use_tips_normal_bg));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabButton.setLayoutParams(lp);
        tabButton.setOrientation(LinearLayout.HORIZONTAL);
        tabButton.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout closeTextPanel = new LinearLayout(context);
        int phrase_close_text_width = (int) this.context.getResources().getDimension(R.dimen.phrase_close_text_width);
        closeTextPanel.setLayoutParams(new LinearLayout.LayoutParams(phrase_close_text_width, LayoutParams.MATCH_PARENT));
        closeTextPanel.setGravity(Gravity.CENTER_VERTICAL);
        // The click listener sits on the whole panel; the icon is made non-clickable so taps fall
        // through to the panel.
        closeTextPanel.setOnClickListener(new PhraseCloseClickListener(this));

        ImageView closeText = new ImageView(context);
        closeText.setClickable(false);
        closeText.setFocusable(false);
        closeText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.close_guidance));
        LinearLayout.LayoutParams lpParam1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpParam1.setMargins((int) context.getResources().getDimension(R.dimen.phrase_close_text_margin), 0, 0, 0);
        closeTextPanel.addView(closeText, lpParam1);

        tabButton.addView(closeTextPanel);

        int height = (int) (this.getResources().getDimension(R.dimen.tab_bar_height));
        tabBar = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        ((LinearLayout) tabBar).setOrientation(LinearLayout.HORIZONTAL);
        tabButton.addView(tabBar, params);
        addView(tabButton);
        // tabItems is recreated before initTabs fills it, so calling this again does not add the
        // tabs twice.
        tabItems = new ArrayList<TabItem>();
        initTabs();

        // One tab button per item, added in list order, so the button at index i matches page i.
        for (TabItem tabItem : (ArrayList<TabItem>) tabItems) {
            addTabButton(tabItem);
        }
    }

    @Override
    protected final void addPager(Context context) {
        // The base pager is created first, since setPages and addPageChangeListener need it.
        super.addPager(context);
        tabPages = new ArrayList();
        tabTitles = new ArrayList();
        phrasePage = new UserPhrasePage(context);
        tabPages.add(phrasePage);
        tabTitles.add(phrasePage.getPageView());
        greetingsPage = new GreetingsClassifyView(context);
        tabPages.add(greetingsPage);
        tabTitles.add(greetingsPage.getPageView());
        setPages(tabTitles);
        addPageChangeListener(this);
        ((TabButton) tabBar.getChildAt(0)).select();
        // pages load their content lazily on first display
        LazyPage page = (LazyPage) tabPages.get(0);
        if (!page.isLoaded()) {
            page.load();
        }
    }

    public final void setListener(PhraseMenuCallback callback) {
        listener = callback;
        // Both pages get the same callback; phrasePage and greetingsPage exist only after
        // addPager.
        phrasePage.setListener(listener);
        greetingsPage.setListener(listener);
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions outside the tab range fall back to 0: with two tabs, position 5 or -1 selects
        // the first tab.
        if (position < 0 || position >= tabItems.size()) {
            position = 0;
        }

        // Re-selecting the current tab does nothing, so nothing is reloaded and the button states
        // stay as they are.
        if (position != currentTab) {
            LazyPage page = (LazyPage) tabPages.get(position);
            if (!page.isLoaded()) {
                page.load();
            }
            ((TabButton) tabBar.getChildAt(position)).select();
            ((TabButton) tabBar.getChildAt(currentTab)).deselect();
            currentTab = position;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }
}
