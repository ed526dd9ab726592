package com.dorvezo.in.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.core.update.UpdateDialog;
import com.app.lib.helper.UserPrefs;
import com.dorvezo.in.BackendTest;
import com.dorvezo.in.R;
import com.dorvezo.in.TestBackend;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.me.SettingActivity;
import com.dorvezo.in.ui.tools.pop.InputPaytmPop;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest extends BackendTest {
    private static void confirmLatestDialog(int button) {
        AccountSteps.pause();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** The me tab's settings entry, tapped after the tap guard has passed. */
    private static SettingActivity openSettings(MainActivity main) throws InterruptedException {
        AccountSteps.pause();
        main.findViewById(R.id.v_click_setting).performClick();
        return AccountSteps.open(AccountSteps.nextStarted("the settings"), SettingActivity.class);
    }

    @Test
    public void settingsEditNameClearCacheCheckUpdateWithdrawEntryAndLogOut() throws Exception {
        MainActivity main = AccountSteps.loginOnMeTab(server, "13812345678");
        String phoneToken = UserPrefs.getToken();
        SettingActivity settings = openSettings(main);
        TextView name = settings.findViewById(R.id.userNameTv);
        assertEquals(server.state.member(phoneToken).get("name"), name.getText().toString());

        AccountSteps.pause();
        settings.findViewById(R.id.userNameRe).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("60 characters at most", ((TextView) edit.findViewById(R.id.limitNumTv)).getText().toString());
        ((EditText) edit.findViewById(R.id.edi)).setText("Meena");
        confirmLatestDialog(R.id.doSure);
        TestBackend.waitUntil("the new name", () -> name.getText().toString().equals("Meena"));
        assertEquals("Meena", server.state.member(phoneToken).get("name"));

        AccountSteps.pause();
        settings.findViewById(R.id.doClearCache).performClick();
        confirmLatestDialog(R.id.rightBtn);
        TextView cache = settings.findViewById(R.id.cacheSizeTv);
        TestBackend.waitUntil("the cleared cache", () -> cache.getText().toString().equals("0.0Byte"));

        server.state.publishVersion(10030, "1.0.30");
        AccountSteps.pause();
        settings.findViewById(R.id.doCheckNewVersion).performClick();
        TestBackend.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // the withdraw-account entry opens the account input (the binding itself is the withdraw job's)
        AccountSteps.pause();
        settings.findViewById(R.id.withdrawRe).performClick();
        ViewGroup decor = (ViewGroup) settings.getWindow().getDecorView();
        TestBackend.waitUntil("the withdraw account input", () -> decor.getChildAt(decor.getChildCount() - 1) instanceof InputPaytmPop);

        AccountSteps.pause();
        settings.findViewById(R.id.doLogOut).performClick();
        confirmLatestDialog(R.id.rightBtn);
        TestBackend.waitUntil("the logout", settings::isFinishing);
        assertNotEquals(2, UserPrefs.getLoginType());
        assertNotEquals(phoneToken, UserPrefs.getToken());
        TestBackend.waitUntil("the logged-out me tab", () -> main.findViewById(R.id.btn_login).isShown());
    }

    @Test
    @Config(shadows = NumericAddressShadow.class)
    public void settingsAvatarCropAndUploadThenSexAndIntroduction() throws Exception {
        MainActivity main = AccountSteps.loginOnMeTab(server, "13812345678");
        String token = UserPrefs.getToken();
        SettingActivity settings = openSettings(main);

        // the gallery picks a photo, the crop screen crops it, the app uploads it and posts its URL as the avatar
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.gallery";
        gallery.activityInfo.name = "com.gallery.Pick";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        File photo = new File(settings.getCacheDir(), "photo.png");
        Files.copy(new File("stubs/backend/files/cover.png").toPath(), photo.toPath());
        AccountSteps.pause();
        settings.findViewById(R.id.headRe).performClick();
        Intent picked = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picked.getAction());
        shadowOf(settings).receiveResult(picked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        Intent cropped = shadowOf(cropper).getResultIntent();
        shadowOf(settings).receiveResult(crop, shadowOf(cropper).getResultCode(), cropped);
        TestBackend.waitUntil("the avatar on the server", () -> !server.state.member(token).get("portrait").toString().isEmpty());
        TestBackend.waitUntil("the upload bar to go", () -> !settings.findViewById(R.id.pb_upload_img).isShown());
        String portrait = server.state.member(token).get("portrait").toString();
        assertEquals(portrait, UserPrefs.getPortrait());
        // the SDK builds the object URL from the endpoint's host alone (no port): fetch that path on the stand-in's port
        URL served = new URL("http://127.0.0.1:" + server.port() + new URL(portrait).getPath());
        try (InputStream in = served.openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(UCrop.getOutput(cropped).getPath()).toPath()), in.readAllBytes());
        }

        AccountSteps.pause();
        settings.findViewById(R.id.userSexRe).performClick();
        AccountSteps.pause();
        ShadowDialog.getLatestDialog().findViewById(R.id.womanRe).performClick();
        confirmLatestDialog(R.id.doSure);
        TextView sex = settings.findViewById(R.id.sexTv);
        TestBackend.waitUntil("the new sex", () -> sex.getText().toString().equals(settings.getString(R.string.sex_woman)));
        assertEquals(1, server.state.member(token).get("gender"));

        AccountSteps.pause();
        settings.findViewById(R.id.userIntroduceRe).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edi)).setText("Loves short films");
        confirmLatestDialog(R.id.doSure);
        TextView intro = settings.findViewById(R.id.introduceTv);
        TestBackend.waitUntil("the new introduction", () -> intro.getText().toString().equals("Loves short films"));
        assertEquals("Loves short films", server.state.member(token).get("signature"));
    }
}
