/*
 * Builds the list of selectable permission rows for a privacy dialog and reports which rows stay
 * checked. The constructor picks one of two sets of name, title and description arrays from an AB
 * plan value. setUpPermissionViews then inflates one row per permission name, all checked at
 * first, and keeps the rows in mPermissions in the same order. Clicks flip a Boolean kept in each
 * row's tag. getSelectPermissions maps checked rows back to permission names by index, and
 * recordLog turns that list into storage, phone and location flags. recycle detaches the listeners
 * and empties the row list.
 */
package com.iflytek.inputmethod.depend.privacypolicy;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppResourceIds;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.ab.AbTestManager;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 存储/电话/位置权限弹窗AB测试
 */
public class PrivacyPermissionManager {
    private static final String TAG = "PrivacyPermissionManager";

    public static final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_PHONE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_RECORD = Manifest.permission.RECORD_AUDIO;

    /**
     * Default plan entries; index i here pairs with TITLES[i] and DES[i], and one row is built per
     * name only.
     */
    private static final String[] PERMISSION_NAMES = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    private static final int[] TITLES = {
            AppResourceIds.string.privacy_permission_storage,
            AppResourceIds.string.privacy_permission_phone,
            AppResourceIds.string.privacy_permission_location
    };

    private static final int[] DES = {
            AppResourceIds.string.privacy_permission_storage_des,
            AppResourceIds.string.privacy_permission_phone_des,
            AppResourceIds.string.privacy_permission_location_des,
    };


    /**
     * Plan "2" entries, with recording first; the three _TEST arrays are parallel by index.
     */
    private static final String[] PERMISSION_NAMES_TEST = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static final int[] TITLES_TEST = {
            AppResourceIds.string.privacy_permission_record,
            AppResourceIds.string.privacy_permission_storage,
            AppResourceIds.string.privacy_permission_phone,
            AppResourceIds.string.privacy_permission_location
    };

    private static final int[] DES_TEST = {
            AppResourceIds.string.privacy_permission_record_des,
            AppResourceIds.string.privacy_permission_storage_des,
            AppResourceIds.string.privacy_permission_phone_des,
            AppResourceIds.string.privacy_permission_location_des,
    };

    private static final int PERMISSION_NUM = 3;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Rows in the order they were inflated, so a row's position equals both its view id and its
     * index into mPermissionNames.
     */
    private CopyOnWriteArrayList<View> mPermissions = new CopyOnWriteArrayList<>();

    /**
     * The chosen arrays; they are assigned only in the constructor.
     */
    private String[] mPermissionNames;
    private int[] mTitles;
    private int[] mDess;

    public PrivacyPermissionManager(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Only the exact value "2" selects the test arrays; null, empty or any other value falls
        // back to the default set.
        String abTest = AbTestManager.getInstance().getAbTestPlanInfo("privacy_permission_type");
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "abTest = " + abTest);
        }
        if (TextUtils.equals(abTest, "2")) {
            mPermissionNames = PERMISSION_NAMES_TEST;
            mTitles = TITLES_TEST;
            mDess = DES_TEST;
        } else {
            mPermissionNames = PERMISSION_NAMES;
            mTitles = TITLES;
            mDess = DES;
        }
    }

    public void setUpPermissionViews(LinearLayout permissionContainer) {
        View permission;
        TextView permissionNameView;
        TextView permissionDesView;
        ImageView selectIcon;
        // The loop bound is the names array, so the title and description arrays need at least as
        // many entries. Each call appends to mPermissions, so indices line up with
        // mPermissionNames only after a single call on a fresh instance.
        for (int i = 0; i < mPermissionNames.length; i++) {
            permission = mInflater.inflate(AppResourceIds.layout.privacy_permission_item, permissionContainer, false);
            // The loop index doubles as the view id so the click listener can find the row again
            // in mPermissions.
            permission.setId(i);
            permission.setSelected(true);

            permissionNameView = (TextView) permission.findViewById(AppResourceIds.id.permission_name);
            permissionDesView = (TextView) permission.findViewById(AppResourceIds.id.permission_des);
            selectIcon = (ImageView) permission.findViewById(AppResourceIds.id.permission_item_select_icon);
            selectIcon.setSelected(true);

            permissionNameView.setText(mTitles[i]);
            permissionDesView.setText(mDess[i]);

            // The tag holds the checked state as a Boolean; the click listener and
            // getSelectPermissions both read it.
            permission.setTag(true);
            permission.setOnClickListener(new PermissionItemClickListener());
            permissionContainer.addView(permission);
            mPermissions.add(permission);
        }
    }

    /**
     * Drops the context and the click listeners and empties the row list, so getSelectPermissions
     * returns an empty list afterwards until rows are set up again.
     */
    public void recycle() {
        mContext = null;
        if (mPermissions != null && !mPermissions.isEmpty()) {
            for (int i = 0; i < mPermissions.size(); i++) {
                mPermissions.get(i).setOnClickListener(null);
            }
            mPermissions.clear();
        }
    }

    /**
     * Toggles one row: it reads the view id as the index, inverts the Boolean tag, and mirrors the
     * new state onto both the row and its check icon so the view state and the tag stay in step.
     * Any exception, such as a missing tag or an id outside the list, is caught and swallowed.
     */
    class PermissionItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                int index = v.getId();
                View permission = mPermissions.get(index);
                boolean isSelected = (boolean) v.getTag();

                permission.setSelected(!isSelected);
                permission.findViewById(AppResourceIds.id.permission_item_select_icon).setSelected(!isSelected);

                permission.setTag(!isSelected);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Walks the rows in order and returns the names whose tag is true. For example, with the
     * default plan and only the second row checked, the result is just the phone-state permission.
     * Relies on row i matching mPermissionNames[i].
     */
    public ArrayList<String> getSelectPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        for (int i = 0; i < mPermissions.size(); i++) {
            boolean selected = (boolean) mPermissions.get(i).getTag();
            if (selected) {
                permissions.add(mPermissionNames[i]);
            }
        }

        return permissions;
    }

    /**
     * Sends one flag per tracked permission, "1" if checked and "0" otherwise, under the given op
     * code. With every default row checked this yields d_storage=1, d_phone=1 and d_location=0,
     * since location is not among the default rows; recording is not reported.
     */
    public void recordLog(String opCode) {
        HashMap<String, String> opData = new HashMap<>();
        ArrayList<String> permissions = getSelectPermissions();

        if (permissions.contains(PERMISSION_STORAGE)) {
            opData.put("d_storage", "1");
        } else {
            opData.put("d_storage", "0");
        }

        if (permissions.contains(PERMISSION_PHONE)) {
            opData.put("d_phone", "1");
        } else {
            opData.put("d_phone", "0");
        }

        if (permissions.contains(PERMISSION_LOCATION)) {
            opData.put("d_location", "1");
        } else {
            opData.put("d_location", "0");
        }

        LogAgent.collectOpLog(opCode, opData, "byd_pri");
    }
}
