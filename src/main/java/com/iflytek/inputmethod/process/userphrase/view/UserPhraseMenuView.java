/*
 * Shows the user-phrase menu: a LinearLayout content view holding a two-tab UserPhraseTabView,
 * sized from UserPhrasePage's menu height and laid out one way in portrait and another in
 * landscape. The tab view reports close clicks and picked phrases through PhraseMenuCallback, and
 * this class passes them on to the InputProcessor. The editor's field id is read once at
 * construction so the pages can ask for it later.
 */
package com.iflytek.inputmethod.process.userphrase.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.newui.view.display.MenuView;
import com.iflytek.inputmethod.newui.view.display.config.MenuConfig;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.process.interfaces.InputProcessor;

public class UserPhraseMenuView extends MenuView implements PhraseMenuCallback {
    /**
     * Field id of the editor that was active when the menu was built; it is never refreshed
     * afterwards.
     */
    private int fieldId;
    private View tabView;
    InputProcessor inputController;

    public UserPhraseMenuView(Context context, int type, InputProcessor processor, MenuConfig configure) {
        super(context, null, configure);
        // the tab view is created by createContentView() during the super constructor
        if (tabView != null) {
            ((UserPhraseTabView) tabView).onTabSelected(type);
        }
        // relayout reads only layout state, so it can run before inputController is assigned.
        relayout();
        inputController = processor;
        fieldId = inputController.getEditorInfo().fieldId;
        ((UserPhraseTabView) tabView).setListener(this);
    }

    @Override
    protected final View createContentView() {
        contentView = new LinearLayout(context);
        // The same phrase_margin dimension is used as the tab view's padding here and as the
        // content margins in relayout.
        int margin = (int) this.getResources().getDimension(R.dimen.phrase_margin);
        contentView.setBackgroundResource(R.drawable.oem_guide_menu_background);
        tabView = new UserPhraseTabView(context);
        ((UserPhraseTabView) tabView).initView(context);
        tabView.setPadding(margin, margin, margin, margin);
        tabView.setDrawingCacheEnabled(true);
        ((LinearLayout) contentView).addView(tabView);
        return contentView;
    }

    @Override
    protected final void relayout() {
        // The content height comes from UserPhrasePage in both orientations, but only the
        // landscape branch uses it directly as a view height.
        int menuHeight = UserPhrasePage.getMenuHeight();
        int margin = (int) this.getResources().getDimension(R.dimen.phrase_margin);
        contentHeight = menuHeight;
        // In portrait the content fills its parent, inset by the same margin on all four sides.
        if (!ImeProcessManager.getInstance().isScreenLandscape()) {
            contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            contentParams.leftMargin = margin;
            contentParams.rightMargin = margin;
            contentParams.topMargin = margin;
            contentParams.bottomMargin = margin;
            contentView.setLayoutParams(contentParams);
        } else {
            // in landscape the menu is centered horizontally over a transparent touch area
            RelativeLayout rl = new RelativeLayout(context);
            rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // The container's earlier children are cleared, and it is refilled with the wrapper
            // followed by bottomView.
            container.removeAllViews();
            // In landscape the content gets the absolute screen width and the menu height, centred
            // horizontally inside the wrapper.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ImeProcessManager.getInstance().getAbsScreenWidth(), contentHeight);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rl.addView(contentView, rlp);
            ImageView transparent = new ImageView(context);
            transparent.setBackgroundColor(0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            transparent.setLayoutParams(lp);
            // The transparent view is added after the content and fills the wrapper, while touches
            // on the wrapper go to MenuTouchListener.
            rl.addView(transparent);
            rl.setOnTouchListener(new MenuTouchListener(this));
            container.addView(rl);
            container.addView(bottomView);
        }
        // Both branches end here, so updateLayout always sees the new contentHeight.
        updateLayout();
    }

    @Override
    public final void onCloseClicked() {
        // Closing is delegated to the input processor rather than handled by the view itself.
        inputController.hideMenu();
    }

    @Override
    public final void commitPhrase(String phrase) {
        // The chosen phrase is committed straight to the editor through the processor.
        inputController.commitText(phrase, 0);
    }

    @Override
    public final int getFieldId() {
        // Returns the id captured in the constructor, not the current editor's id.
        return fieldId;
    }
}
