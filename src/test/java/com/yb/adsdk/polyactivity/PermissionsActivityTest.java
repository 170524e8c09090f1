/*
 * Robolectric tests of PermissionsActivity's dialog flow for the camera permission. The flow
 * covers the privacy dialog with its two policy links, agree and refuse buttons, the tips dialog
 * that follows, and the rationale or settings dialog after a denial. Each test launches from a
 * plain host through startActivityForResult and drives the dialogs by clicking buttons and idling
 * the main looper. It then checks result codes, finishing, started intents and the stored privacy
 * flag.
 */
package com.yb.adsdk.polyactivity;

import static android.Manifest.permission.CAMERA;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yb.adsdk.R;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.test.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    private Application app;
    private Activity host;
    private PermissionsActivity act;

    /**
     * TestSupport.reset runs first so static SDK state from earlier tests does not carry over; the
     * host is then registered with SDKBridge as the current activity.
     */
    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        SDKBridge.setActivity(host);
    }

    private void launch() {
        // The started intent is read back from the host's shadow, so the activity under test is
        // built with the same extras the real call put in.
        PermissionsActivity.startActivityForResult(host, 7, CAMERA);
        Intent i = shadowOf(host).getNextStartedActivityForResult().intent;
        act = Robolectric.buildActivity(PermissionsActivity.class, i).setup().get();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(int which) {
        dialog().getButton(which).performClick();
        // Idling the main looper runs any work the click posted before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private boolean agreed() {
        // Agreement shows as the "permission" flag in privacy_config turning false; a missing key
        // defaults to true, which counts as not agreed.
        return !app.getSharedPreferences("privacy_config", 0).getBoolean("permission", true);
    }

    @Test
    public void privacyLinksAgreeTipsThenGrantedMovesOn() {
        launch();
        // The first child of the custom panel holds the spanned privacy text; spans 0 and 1 must
        // open the privacy policy and user protocol strings as view intents.
        TextView msg = (TextView) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ClickableSpan[] spans = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        int[] urls = {R.string.PrivacyPolicy, R.string.UserProtocal};
        for (int k = 0; k < 2; k++) {
            spans[k].onClick(msg);
            Intent view = shadowOf(act).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(act.getString(urls[k]), view.getDataString());
        }
        click(BUTTON_POSITIVE);
        assertTrue(agreed());
        assertEquals(act.getString(R.string.poly_lib_permission_tips_1_text), message());
        // With the permission already granted, the negative button on the tips dialog ends with
        // result code 0, finishes and starts SplashActivity.
        shadowOf(app).grantPermissions(CAMERA);
        click(BUTTON_NEGATIVE);
        assertEquals(0, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingTwiceExitsAndSecondAgreeGoesOn() {
        launch();
        click(BUTTON_NEGATIVE);
        // A second refusal finishes the host, kills the process and leaves the flag unagreed;
        // after a relaunch, a refusal followed by agree is accepted.
        click(BUTTON_NEGATIVE);
        assertTrue(host.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(agreed());
        launch();
        click(BUTTON_NEGATIVE);
        click(BUTTON_POSITIVE);
        assertTrue(agreed());
        assertEquals(act.getString(R.string.poly_lib_permission_tips_1_text), message());
    }

    @Test
    public void deniedShowsRationaleOrSettingsDialog() {
        // With the privacy dialog switched off, the first dialog's negative button requests the
        // camera permission directly.
        SDKBridge.setNeedShowPrivacyPolicy(false);
        launch();
        click(BUTTON_NEGATIVE);
        assertEquals(CAMERA, shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);
        String[] perms = {CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        act.onRequestPermissionsResult(0, perms, denied);
        assertEquals(act.getString(R.string.poly_lib_permission_tips_3_text), message());
        click(BUTTON_POSITIVE);
        Intent settings = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + act.getPackageName(), settings.getDataString());
        act.onRequestPermissionsResult(0, perms, denied);
        click(BUTTON_NEGATIVE);
        assertEquals(1, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
        // Once a rationale should be shown, a denial gives the tips-2 dialog instead of the tips-3
        // settings dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        act.onRequestPermissionsResult(0, perms, denied);
        assertEquals(act.getString(R.string.poly_lib_permission_tips_2_text), message());
    }
}
