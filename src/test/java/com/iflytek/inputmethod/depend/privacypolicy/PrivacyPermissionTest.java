/*
 * Checks the privacy permission screen and the consent check. With the AB value
 * privacy_permission_type at 2, setUpPermissionViews fills the container with four rows, the first
 * naming the record permission; a tap deselects a row and drops its permission from
 * getSelectPermissions. Without that value only the storage and phone rows appear. recordLog
 * writes the choice to the collected log, one flag per permission, and checkPermission needs both
 * the consent stored under privacy_policy_permission and the system grant.
 */
package com.iflytek.inputmethod.depend.privacypolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ChannelConfig;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.depend.ab.AbTestManager;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.logcollection.LogCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPermissionTest {

    @Test
    public void testPlanShowsFourRowsAndATapDropsOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the manager is built and the views are made, so the four-row plan is the one
        // used.
        ChannelConfig.setString(AbTestManager.CH_AB_TEST, "privacy_permission_type", "2");
        LinearLayout container = new LinearLayout(app);
        PrivacyPermissionManager manager = new PrivacyPermissionManager(app);
        manager.setUpPermissionViews(container);

        assertEquals(4, container.getChildCount());
        assertEquals(app.getString(R.string.privacy_permission_record),
                ((TextView) container.getChildAt(0).findViewById(R.id.permission_name)).getText().toString());

        // Rows start selected; tapping the first one clears it, and its permission leaves the
        // selection while storage, phone and location stay in that order.
        container.getChildAt(0).performClick();
        assertFalse(container.getChildAt(0).isSelected());
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION), manager.getSelectPermissions());
    }

    @Test
    public void defaultPlanShowsStorageAndPhoneAndLogsTheChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout container = new LinearLayout(app);
        PrivacyPermissionManager manager = new PrivacyPermissionManager(app);
        // No AB value is set here, so the two-row default is used.
        manager.setUpPermissionViews(container);
        assertEquals(2, container.getChildCount());

        // The second row is the phone row, so the log below shows phone as 0 while storage stays
        // 1.
        container.getChildAt(1).performClick();
        manager.recordLog("FT1");
        // Flushing writes buffered entries to collected_logs before the file is read.
        LogCollector.getInstance().flush();
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "collected_logs").toPath()), "utf-8");
        // Location has no row in this plan and is logged as 0.
        assertTrue(log, log.contains("opcode=FT1") && log.contains("logtype=byd_pri") && log.contains("d_storage=1")
                && log.contains("d_phone=0") && log.contains("d_location=0"));
    }

    @Test
    public void permissionNeedsConsentAndGrant() {
        Application app = RuntimeEnvironment.getApplication();
        String phone = Manifest.permission.READ_PHONE_STATE;
        shadowOf(app).grantPermissions(phone);
        // A system grant alone is not enough while no consent is stored.
        assertFalse(PrivacyPolicyPermissionUtils.checkPermission(app, phone));
        ChannelConfig.setString(RunConfig.CH_RUN_CONFIG, "privacy_policy_permission", phone);
        // Consent stored under privacy_policy_permission plus the grant passes the check.
        assertTrue(PrivacyPolicyPermissionUtils.checkPermission(app, phone));
        shadowOf(app).denyPermissions(phone);
        // Consent alone fails once the system grant is withdrawn.
        assertFalse(PrivacyPolicyPermissionUtils.checkPermission(app, phone));
    }
}
