/*
 * Each nested class holds one resource type: anim, layout, id, array, dimen, drawable and string.
 * Every field keeps the name of the R entry it copies, so a name here matches the same name in R.
 */
package app;

import com.iflytek.inputmethod.R;

/**
 * Resource ids by kind; each field reads the generated R.
 */
public final class AppResIds {

    /**
     * Two animation ids, the in and out variants of the fadepush pair.
     */
    public static final class AnimIds {
        public static final int fadepush_in = R.anim.fadepush_in;
        public static final int fadepush_out = R.anim.fadepush_out;
    }

    /**
     * Five layout ids, one for each guide view named below.
     */
    public static final class LayoutIds {
        public static final int clipboard_guide = R.layout.clipboard_guide;
        public static final int emoji_longclick_guide = R.layout.emoji_longclick_guide;
        public static final int biubiu_secret_guide = R.layout.biubiu_secret_guide;
        public static final int speech_userword_hit_guideview = R.layout.speech_userword_hit_guideview;
        public static final int expression_nemoji_page_shopguide = R.layout.expression_nemoji_page_shopguide;
    }

    /**
     * View ids from R.id; speech_userword_hit_title here and the one in StringIds share a name but
     * are separate ids of different resource types.
     */
    public static final class ViewIds {
        public static final int clipboard_guide_know = R.id.clipboard_guide_know;
        public static final int clipboard_guide_img = R.id.clipboard_guide_img;
        public static final int clipboard_tips_tv = R.id.clipboard_tips_tv;
        public static final int emoji_guide_know = R.id.emoji_guide_know;
        public static final int biubiu_secret_guide_iknow = R.id.biubiu_secret_guide_iknow;
        public static final int speech_userword_hit_title = R.id.speech_userword_hit_title;
        public static final int speech_userword_iknow = R.id.speech_userword_iknow;
        public static final int mask_view = R.id.mask_view;
    }

    /**
     * A single array resource id, read at run time through Resources.
     */
    public static final class ArrayIds {
        public static final int speech_guide_danmaku = R.array.speech_guide_danmaku;
    }

    /**
     * Dimension ids for the speech guide danmaku: size, horizontal and vertical padding, and a
     * maximum and a minimum space.
     */
    public static final class DimenIds {
        public static final int speech_guide_danmaku_size = R.dimen.speech_guide_danmaku_size;
        public static final int speech_guide_danmaku_padding_h = R.dimen.speech_guide_danmaku_padding_h;
        public static final int speech_guide_danmaku_padding_v = R.dimen.speech_guide_danmaku_padding_v;
        public static final int speech_guide_danmaku_max_space = R.dimen.speech_guide_danmaku_max_space;
        public static final int speech_guide_danmaku_min_space = R.dimen.speech_guide_danmaku_min_space;
    }

    /**
     * A single drawable id.
     */
    public static final class DrawableIds {
        public static final int menu_guide_biubiu_ic = R.drawable.menu_guide_biubiu_ic;
    }

    /**
     * String ids; see ViewIds for the field that shares a name with one of these.
     */
    public static final class StringIds {
        public static final int biubiu_guide_tip = R.string.biubiu_guide_tip;
        public static final int speech_userword_hit_title = R.string.speech_userword_hit_title;
    }
}
