package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.mob.MobSDK;
import com.yb.adsdk.R;
import com.yb.adsdk.plugin.PermissionsChecker;
import com.yb.adsdk.polybridge.SDKBridge;

import ybad.FlowController;

@Keep
public class PermissionsActivity extends AppCompatActivity {

    /**
     * onCreate throws if this extra is missing, so start this activity only through
     * startActivityForResult below.
     */
    private static final String EXTRA_PERMISSIONS =
            "com.yb.games.permission.extra_permission"; // 权限参数
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案
    private static final String TAG = "PermissionsActivity";
    /**
     * onRequestPermissionsResult handles any other request code as a denial.
     */
    private static final int PERMISSION_REQUEST_CODE = 0; // 系统权限管理页面的参数

    private PermissionsChecker mChecker; // 权限检测器
    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

    boolean isRequireCheck; // 是否需要系统权限检测


    private void allPermissionsGranted() {
        // The activity finishes before the flow moves on.
        setResult(PERMISSIONS_GRANTED);
        finish();
        FlowController.proceed();
    }

    // 请求权限兼容低版本
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * An empty grantResults array counts as all granted.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    final void showPermissionDialog1() {
        // The policy grant is reported to MobSDK before the dialog shows. Dismissing the dialog
        // hands control to RecheckPermissionsOnDismissListener.
        MobSDK.submitPolicyGrantResult(true, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(R.string.poly_lib_permission_tips_title);
        mBuilder.setMessage(R.string.poly_lib_permission_tips_1_text);
        mBuilder.setOnDismissListener(new RecheckPermissionsOnDismissListener(this));
        mBuilder.setNegativeButton(R.string.poly_lib_confirm, null);
        mBuilder.show();
    }

    /**
     * Shown when the system says a rationale should be given for a denied permission.
     */
    private void showPermissionDialog2() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(R.string.poly_lib_permission_tips_title);
        mBuilder.setMessage(R.string.poly_lib_permission_tips_2_text);
        mBuilder.setOnDismissListener(new PermissionsDismissListener(this));
        mBuilder.setNegativeButton(R.string.poly_lib_confirm, null);
        mBuilder.show();
    }

    private void showPermissionDialog3() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(R.string.poly_lib_permission_tips_title);
        mBuilder.setMessage(R.string.poly_lib_permission_tips_3_text);
        // Not cancelable, so the user must pick cancel or open settings.
        mBuilder.setCancelable(false);
        mBuilder.setNegativeButton(R.string.poly_lib_cancel, new ExitOnConfirmListener(this));
        mBuilder.setPositiveButton(R.string.poly_lib_settings, new OpenAppSettingsListener(this));
        mBuilder.show();
    }

    private void showPrivacyPolicyDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);

        // The bracketed titles must appear in this text; each becomes a link to the URL at the
        // same index.
        SpannableString formatMessage = formatMessage("    请您务必谨慎阅读、充分理解“隐私政策”和“用户协议”条款，包括但不限于：为了向您提供应用服务，我们需要收集您的设备信息等。您可以在“设置”中查看、变更、删除信息并管理您的授权。\n" +
                        "    你可以阅读《隐私政策》，《用户协议》了解信息\n" +
                        "    1.同意后我们可能会收集您的设备ID、设备名称、设备类型和版本、系统版本、IP地址、MAC地址、应用ID、网络类型、网络连接状态、wifi状态等信息，我们收集这些信息是为了向您提供我们基本的服务和基础功能，了解产品适配性，识别异常状态及保障服务的网络和运营安全\n" +
                        "    2.同意后我们可能会申请包含手机通讯录读取、设备存储功能、手机照片读写等权限,以便用户可以更加便捷使用应用\n" +
                        "    3.同意后我们可能会收集已安装的应用信息，这是为了防止恶意程序和实现安全运营。",
                new String[]{"《隐私政策》", "《用户协议》"},
                new String[]{getString(R.string.PrivacyPolicy), getString(R.string.UserProtocal)});
        TextView msgTv = new TextView(this);
        msgTv.setText(formatMessage);
        msgTv.setTextColor(Color.BLACK);
        msgTv.setPadding(40, 10, 40, 30);
        msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        TextView title = new TextView(this);
        title.setText("隐私政策和用户协议");
        title.setPadding(10, 30, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        mBuilder.setCustomTitle(title).setView(msgTv);
        mBuilder.setNegativeButton("不同意", new PrivacyPolicyDialogListener(this));
        mBuilder.setPositiveButton("同意", new PrivacyAgreeListener(this));

        AlertDialog dialog = mBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }


    /**
     * Second chance after the first privacy dialog is refused; "拒绝" exits the app.
     */
    final void showSecondPrivacyPolicyDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);

        TextView msgTv = new TextView(this);
        msgTv.setText("您需要同意隐私协议,才可以进入应用");
        msgTv.setTextColor(Color.BLACK);
        msgTv.setPadding(40, 10, 40, 30);
        msgTv.setGravity(Gravity.CENTER);
        msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        TextView title = new TextView(this);
        title.setText("温馨提示");
        title.setPadding(10, 30, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        mBuilder.setCustomTitle(title).setView(msgTv);
        mBuilder.setNegativeButton("拒绝", new ExitAppListener(this));
        mBuilder.setPositiveButton("同意", new PermissionDialogListener(this));

        AlertDialog dialog = mBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }


    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        // 静态方法,初始化启动页面
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
        // Zero animations make the switch to this screen instant.
        activity.overridePendingTransition(0, 0);
    }

    final void startAppSettings() {
        // 启动应用的设置
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }

    /**
     * Shown only when the bridge asks for it and the "permission" flag in "privacy_config" is not
     * false. The flag defaults to true, so a fresh install sees it.
     */
    private boolean needShowPrivacyPolicy() {
        if (!SDKBridge.isNeedShowPrivacyPolicy()) return false;
        SharedPreferences sharedPreferences = getSharedPreferences("privacy_config", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("permission", true);
    }

    /**
     * Null or empty text comes back with no links. keywordArrays and urls are matched by index,
     * and only the first occurrence of each keyword is linked.
     */
    private SpannableString formatMessage(String mass, String[] keywordArrays, String urls[]) {
        if (TextUtils.isEmpty(mass)) {
            return new SpannableString(mass);
        }
        SpannableString spannableString = new SpannableString(mass);
        int begin = 0;
        int end = 0;
        for (int i = 0; i < keywordArrays.length; i++) {
            begin = mass.indexOf(keywordArrays[i]);
            end = begin + keywordArrays[i].length();
            if (begin >= mass.length()) {
                break;
            }

            if (end > mass.length()) {
                end = mass.length() - 1;
            }
            PrivacyLinkSpan privacyLinkSpan = new PrivacyLinkSpan(this, urls, i);
            spannableString.setSpan(privacyLinkSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A blank view is set before the checks; the real layout replaces it once the intent is
        // valid.
        super.setContentView(new View(this));
        SDKBridge.pushAgent_onAppStart(this);
        Log.d(TAG, "-----------------onCreate----------------");
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }

        setContentView(R.layout.hf_activity_permissions);
        mChecker = new PermissionsChecker(this);
        // The permission check runs on a later onResume only after a dialog listener sets this
        // flag; it is reset after one run.
        isRequireCheck = false;

        if (needShowPrivacyPolicy()) {
            showPrivacyPolicyDialog();
        } else {
            showPermissionDialog1();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            checkPermissions();
            isRequireCheck = false;
        }
    }

    final void checkPermissions() {
        checkPermissions(false);
    }

    final void checkPermissions(boolean checkRationale) {
        String[] permissions = getPermissions();
        // If any permission is missing, the whole array is requested again.
        if (mChecker.lacksPermissions(checkRationale, permissions)) {
            requestPermissions(permissions); // 请求权限
        } else {
            allPermissionsGranted(); // 全部权限都已获取
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && hasAllPermissionsGranted(grantResults)) {
            allPermissionsGranted();
        } else {
            // Without a rationale to show, the only way forward is the app settings page offered
            // by dialog 3.
            if (mChecker.shouldShowRequestPermissionRationale(permissions)) {
                showPermissionDialog2();//二次确认
            } else {
                showPermissionDialog3();//去系统策略对话框手动开启权限
            }
        }
    }

    /**
     * Back is swallowed so the screen can only be left through the dialogs.
     */
    @Override
    public void onBackPressed() {
    }
}
