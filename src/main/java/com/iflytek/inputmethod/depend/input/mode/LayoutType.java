package com.iflytek.inputmethod.depend.input.mode;

/**
 * Layout types of the keyboard's panels.
 */
public class LayoutType {
    public static final int MAIN = 1;
    public static final int SYMBOL = 2;
    public static final int DIGIT = 3;
    public static final int MENU_SWITCH_EDIT = 4;

    public static boolean isMainPanel(int layoutType) {
        return layoutType == MAIN;
    }

    public static boolean isSymbolPanel(int layoutType) {
        return layoutType == SYMBOL;
    }

    public static boolean isDigitPanel(int layoutType) {
        return layoutType == DIGIT;
    }

    public static boolean isMenuSwitchEditPanel(int layoutType) {
        return layoutType == MENU_SWITCH_EDIT;
    }

    /**
     * The keyboard has no landscape nine-key single-hand layout, so no type maps to a portrait one.
     */
    public static boolean isLandNineKeySingle(int layoutType) {
        return false;
    }

    public static int convertLandNineKeyToPortNineKeyLayout(int layoutType) {
        return layoutType;
    }
}
