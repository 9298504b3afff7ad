package app;

/**
 * Shows the keyboard's panels by type.
 */
public interface SettingsHelper {
    void showPanel(int type);

    boolean isPanelShowing();
}
