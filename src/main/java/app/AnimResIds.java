/*
 * Holds animation resource ids as int constants. Some are assigned directly where they are
 * declared; the rest are blank finals filled in by the static block at class initialization.
 */
package app;

/**
 * Anim resource ids.
 *
 */
public final class AnimResIds {
    /**
     * A blank final such as this is not a constant expression. Unlike the literal-initialized
     * fields, it cannot be used as a switch case label.
     */
    public static final int fadepush_in;

    public static final int fadepush_out;

    public static final int popup_enter = 2130968578;

    public static final int popup_enter_none = 2130968592;

    public static final int popup_exit = 2130968579;

    public static final int magnifier_fade_in = 2130968580;

    public static final int magnifier_fade_out = 2130968581;

    public static final int pinyincloud_in = 2130968582;

    public static final int imageview_rotate = 2130968583;

    public static final int theme_share_popup_exit = 2130968584;

    public static final int theme_share_popup_enter = 2130968585;
    
    public static final int emoji_light;

    public static final int expression_doutu_collect_anim;

    public static final int expression_tips_in;

    public static final int expression_tips_out;
    
    public static final int pop_right_in = 2130968590;
    public static final int pop_right_out = 2130968591;

    static {
        emoji_light = 2130968586;
        expression_doutu_collect_anim = 2130968587;
        expression_tips_in = 2130968588;
        expression_tips_out = 2130968589;
        fadepush_in = 2130968576;
        fadepush_out = 2130968577;
    }
}
