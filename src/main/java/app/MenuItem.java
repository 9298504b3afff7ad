/*
 * Describes one menu panel entry through fields set one at a time after construction. Each field
 * starts at its default of 0, false or null. As a Candidate, its id is the menu id. Title text and
 * icon loading come from separate TitleProvider and ImageGetterListener objects rather than stored
 * values.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.ImageGetterListener;

/**
 * An entry of the menu panel.
 */
public class MenuItem implements Candidate {

    /**
     * Gives the entry's title.
     */
    public interface TitleProvider {
        /**
         * The notice providers NoticeTextListener and NoticeTitleCallback return the string they
         * were built with on every call.
         */
        String getTitle();
    }

    private int keyCode;
    private int menuId;
    private int groupPosition;
    private boolean isNew;
    private boolean selected;
    private boolean showSuperscript;
    private AbsDrawable superscript;
    private boolean showRedPoint;
    private MenuAction action;
    /**
     * Separate from action: a click handler such as NoticeClickListener runs code directly, while
     * action only carries a type and data.
     */
    private View.OnClickListener clickHandler;
    private TitleProvider titleProvider;
    private ImageGetterListener iconLoader;

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    /**
     * Returns the same field as getMenuId, so setMenuId also changes the id seen through
     * Candidate.
     */
    @Override
    public int getId() {
        return menuId;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowSuperscript(boolean showSuperscript) {
        this.showSuperscript = showSuperscript;
    }

    public void setSuperscript(AbsDrawable superscript) {
        this.superscript = superscript;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public MenuAction getAction() {
        return action;
    }

    public void setAction(MenuAction action) {
        this.action = action;
    }

    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setTitleProvider(TitleProvider titleProvider) {
        this.titleProvider = titleProvider;
    }

    public void setIconLoader(ImageGetterListener iconLoader) {
        this.iconLoader = iconLoader;
    }
}
