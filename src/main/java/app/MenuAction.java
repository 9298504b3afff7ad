package app;

/**
 * What a menu entry does when chosen, with its data.
 */
public class MenuAction {
    public final ActionType type;
    public final Object data;

    public MenuAction(ActionType type, Object data) {
        this.type = type;
        this.data = data;
    }
}
