/*
 * Stores the menu panel's entries, action handler, input state and style flag. refresh is
 * forwarded to the ViewCallback given at construction.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * The menu panel's entries and settings; a refresh redraws the input view that shows it.
 */
public class MenuPanel {
    /**
     * Not final, because setMenuItems replaces the whole list after construction.
     */
    private MenuItemList items;
    private final ViewCallback callback;
    private ViewActionListener actionHandler;
    private InputState inputEnvironment;
    private boolean displayStyleOn;

    public MenuPanel(MenuItemList items, ViewCallback callback, Context context,
                     AssistProcessService assistService, DataSource dataSource) {
        this.items = items;
        this.callback = callback;
    }

    public void setActionHandler(ViewActionListener actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void setInputEnvironment(InputState inputEnvironment) {
        this.inputEnvironment = inputEnvironment;
    }

    public void setStyle(boolean displayStyleOn) {
        this.displayStyleOn = displayStyleOn;
    }

    public void setMenuItems(MenuItemList items) {
        this.items = items;
    }

    public void refresh() {
        // With a null callback, refresh does nothing instead of throwing.
        if (callback != null) {
            callback.refresh();
        }
    }
}
