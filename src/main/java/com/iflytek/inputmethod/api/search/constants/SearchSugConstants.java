/*
 * Holds the shared codes of the search suggestion feature: Bundle and extras keys, show type and
 * action codes, event ids, source ids and a package name. Show type, type and action codes are
 * decimal text, while event, delete, source and link codes are ints. The same text can sit in more
 * than one group. For example "112" is both ACTION_SHOW_CARD and TYPE_SETTING_FRAME_FLOAT_WINDOW,
 * and "0" is both SEARCH_SHOW_TYPE_CANDIDATA and ACTION_PARAM_OUTSIDE_BROWSER, so a bare code does
 * not tell which group it came from.
 */
package com.iflytek.inputmethod.api.search.constants;

/**
 * Every field is a compile-time constant, which javac inlines into callers, so callers must be
 * recompiled when a value here changes.
 */
public class SearchSugConstants {
    /**
     * These String values are the Bundle keys that SearchSugUtils.getAdAsynMonitoringUrl reads.
     * SearchSugUtils has int fields with the same two names, and those ints pick which of these
     * keys is read.
     */
    public static final String AD_ASYN_MONITORING_CLICK = "tkclk";
    public static final String AD_ASYN_MONITORING_SHOW = "tkimp";
    public static final String BIZ_COMMON_APP = "commonapp";
    public static final String BIZ_TAOBAO = "taobao";
    public static final String ENCODING_RULE = "UTF-8";
    public static final String EXTRA_APP_URL = "app_url";
    /**
     * These are int codes 1 and 2, unlike the String EXTRA_ keys around them, so they cannot be
     * used as Bundle keys.
     */
    public static final int EXTRA_DELETE_CANDIDATE = 1;
    public static final int EXTRA_DELETE_EDITTEXT = 2;
    public static final String EXTRA_INT_SHOW_DURATION = "show_duration";
    public static final String EXTRA_RECORD_CLOSE = "need_record_close";
    public static final String EXTRA_SEARCH_SUG_ITEM = "search_sug_item";
    public static final String EXTRA_STR_APP_DESC = "app_desc";
    public static final String EXTRA_STR_APP_DOWNLOAD_URL = "app_downloadf_url";
    public static final String EXTRA_STR_APP_ICON_URL = "app_icon_url";
    public static final String EXTRA_STR_APP_ID = "app_id";
    public static final String EXTRA_STR_APP_NAME = "app_name";
    public static final String EXTRA_STR_APP_PACKAGE = "app_package";
    public static final String EXTRA_STR_BUSINESS_TYPE = "business_type";
    public static final String EXTRA_STR_COUPON_NOW_PRICE = "coupon_now_price";
    public static final String EXTRA_STR_COUPON_ORIGIN_PRICE = "coupon_origin_price";
    public static final String EXTRA_STR_KEY_WORD = "key_word";
    public static final String EXTRA_STR_SUSMODE = "susmode";
    public static final String EXTRA_STR_TB_BUTTION_TIP = "tb_buttion_tip";
    public static final String EXTRA_SWITCH = "extra_switch";
    public static final String FORBIDDEN_EASTER_EGGS = "forbidden_easter_eggs";
    public static final String FORBIDDEN_REGULAR_WORD = "forbidden_regular_word";
    public static final String KEY_PKGNAME = "key_pkgname";
    public static final String KEY_STR_SHOW_TIME_RANGE = "showtimerange";
    public static final String KEY_STR_SMART_SEARCH_CANDIDATE = "key_smart_search_candidate";
    public static final String KEY_STR_SMART_SEARCH_INPUT_SPELL = "key_str_smart_search_input_spell";
    public static final String KEY_STR_SMART_SEARCH_PINYIN = "key_smart_search_pinyin";
    public static final String PKG_TAOBAO = "com.taobao.taobao";
    /**
     * The close, auto close and user shield codes are the distinct ints 3, 4 and 5.
     */
    public static final int REGULAR_WORD_LINK_AUTO_CLOSE = 4;
    public static final int REGULAR_WORD_LINK_CLOSE = 3;
    /**
     * Key text for a skip type. The two skip type ints below are 0 and 268435456, which is 1 <<
     * 28, a single set bit.
     */
    public static final String REGULAR_WORD_SKIP_TYPE = "key_click_type";
    public static final int REGULAR_WORD_SKIP_TYPE_CAIDAN = 268435456;
    public static final int REGULAR_WORD_SKIP_TYPE_NORMAL = 0;
    public static final int REGULAR_WORD_USER_SHIELD = 5;
    public static final String SEARCHDATA_YU_YIN_CAI_DAN_BIZTYPE = "4";
    public static final int SEARCH_FROM_SCRCEEN = 2;
    public static final int SEARCH_FROM_SCRCEEN_SPEECH = 3;
    public static final int SEARCH_FROM_SPEECH_DOUTU = 4;
    /**
     * Show type codes are decimal text, not ints, so they must be matched as strings: "3" and "03"
     * are different values.
     */
    public static final String SEARCH_SHOW_EASTER_EGGS = "14";
    public static final String SEARCH_SHOW_TYPE_ASSOCIATE = "11";
    public static final String SEARCH_SHOW_TYPE_CANDIDATA = "0";
    public static final String SEARCH_SHOW_TYPE_CANDIDATA_CARD = "18";
    public static final String SEARCH_SHOW_TYPE_CANDIDATA_CARD_AD = "21";
    public static final String SEARCH_SHOW_TYPE_CANDIDATA_IMAGE_VIEW = "3";
    public static final String SEARCH_SHOW_TYPE_CANDIDATA_NEW = "8";
    public static final String SEARCH_SHOW_TYPE_CANDIDATA_TEXT_LINK = "19";
    public static final String SEARCH_SHOW_TYPE_HOT_NEWS = "26";
    public static final String SEARCH_SHOW_TYPE_READ_SEARCH_SUG = "22";
    public static final String SEARCH_SHOW_TYPE_REGULAR_WORD_LINK = "20";
    public static final String SEARCH_SHOW_TYPE_REGULAR_WORD_LINK_CAIDAN = "27";
    public static final String SEARCH_SHOW_TYPE_SKIN_TRY = "105";
    public static final String SEARCH_SHOW_TYPE_SPEECH_PANNEL_CAIDAN = "28";
    public static final String SEARCH_SHOW_TYPE_SPEECH_SLIDE = "24";
    public static final String SEARCH_SHOW_TYPE_SPEECH_SPANNEL = "23";
    public static final String SEARCH_SHOW_TYPE_TAOBAO_BUY = "25";
    public static final int SEARCH_SMART_CARD_LOG_DISMISS = 2;
    public static final int SEARCH_SMART_CARD_LOG_SHOW = 1;
    /**
     * -1 marks no source and lies outside the 0 to 2 range used by the named sources.
     */
    public static final int SEARCH_SUG_SOURCE_BD = 2;
    public static final int SEARCH_SUG_SOURCE_NONE = -1;
    public static final int SEARCH_SUG_SOURCE_QH = 0;
    public static final int SEARCH_SUG_SOURCE_SM = 1;
    public static final String TYPE_MENU_ICON = "104";
    public static final String TYPE_MENU_ICON_REPLACE = "115";
    public static final String TYPE_MENU_SHOW_NOTICE = "114";
    public static final String TYPE_NOTIFY = "113";
    public static final String TYPE_QIHOO_360 = "0";
    public static final String TYPE_REGULAR_WORD_DOWNLOAD_APP = "29";
    public static final String TYPE_REGULAR_WORD_E_BIZ = "30";
    public static final String TYPE_REGULAR_WORD_EXTENSIVE_CANVAS = "31";
    public static final String TYPE_SETTING_FRAME_FLOAT_WINDOW = "112";
    public static final String TYPE_TOOL_BAR_ICON = "101";
    public static final String TYPE_UC_SHENMA = "1";

    /**
     * These event codes 1 and 2 have the same values as EXTRA_DELETE_CANDIDATE and
     * EXTRA_DELETE_EDITTEXT, so the group has to be known from context.
     */
    public static final int TYPE_SEARCH_SUG2_DELETE = 1;
    public static final int TYPE_SEARCH_SUG2_START_INPUT_VIEW = 2;

    /**
     * Smart word events are the consecutive ints 0 to 4, with the word events first and the card
     * events after.
     */
    public static final int TYPE_SMART_WORD_SHOW = 0;
    public static final int TYPE_SMART_WORD_DISMISS = 1;
    public static final int TYPE_SMART_WORD_CLICK = 2;
    public static final int TYPE_SMART_WORD_CARD_SHOW = 3;
    public static final int TYPE_SMART_WORD_CARD_CLICK = 4;

    /**
     * Action codes are numeric text, and "-100" is the only negative one.
     * ACTION_SWITCH_SHOW_FIXED_VIEW is the one action value that is not numeric text, so
     * Integer.parseInt on it throws.
     */
    public static final String ACTION_OPEN_CAIDAN = "-100";
    public static final String ACTION_OPEN_BROWSER = "100";
    public static final String ACTION_OPEN_MIDDLE_WARE = "102";
    public static final String ACTION_OPEN_POPUP_MMP = "106";
    public static final String ACTION_SWITCH_SHOW_FIXED_VIEW = "action_switch_show_fixed_view";
    public static final String ACTION_ONE_KEY_BUY = "108";
    public static final String ACTION_OPEN_VOICE_GAME = "118";
    public static final String ACTION_SHOW_CARD = "112";
    public static final String ACTION_OPEN_APP = "107";

    /**
     * Its text "0" is the same as SEARCH_SHOW_TYPE_CANDIDATA.
     */
    public static final String ACTION_PARAM_OUTSIDE_BROWSER = "0";


}
