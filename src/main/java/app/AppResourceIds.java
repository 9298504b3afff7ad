/*
 * Mirrors the layout of R itself, with nested classes named string, layout, id and dimen and
 * fields named after their R entries. Code written against R's names therefore reads the same ids
 * through this class.
 */
package app;

import com.iflytek.inputmethod.R;

/**
 * Resource ids by type, read from the generated R.
 */
public final class AppResourceIds {

    /**
     * Name and _des description pairs for the storage, phone, location and record permissions,
     * then an alert title, alert content and a button label.
     */
    public static final class string {
        public static final int privacy_permission_storage = R.string.privacy_permission_storage;
        public static final int privacy_permission_storage_des = R.string.privacy_permission_storage_des;
        public static final int privacy_permission_phone = R.string.privacy_permission_phone;
        public static final int privacy_permission_phone_des = R.string.privacy_permission_phone_des;
        public static final int privacy_permission_location = R.string.privacy_permission_location;
        public static final int privacy_permission_location_des = R.string.privacy_permission_location_des;
        public static final int privacy_permission_record = R.string.privacy_permission_record;
        public static final int privacy_permission_record_des = R.string.privacy_permission_record_des;
        public static final int xiaomi_alert_title = R.string.xiaomi_alert_title;
        public static final int xiaomi_alert_content = R.string.xiaomi_alert_content;
        public static final int request_permission_button_text = R.string.request_permission_button_text;
    }

    /**
     * One layout for a permission list item; the ids in the id class below share its permission_
     * prefix.
     */
    public static final class layout {
        public static final int privacy_permission_item = R.layout.privacy_permission_item;
    }

    public static final class id {
        public static final int permission_name = R.id.permission_name;
        public static final int permission_des = R.id.permission_des;
        public static final int permission_item_select_icon = R.id.permission_item_select_icon;
    }

    /**
     * Dimension ids; their values are resolved at run time through Resources, which applies the
     * screen density.
     */
    public static final class dimen {
        public static final int expression_greeting_pop_item_height = R.dimen.expression_greeting_pop_item_height;
        public static final int expression_preview_popup_window_width = R.dimen.expression_preview_popup_window_width;
    }
}
