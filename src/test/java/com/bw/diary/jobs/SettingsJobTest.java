/*
 * Drives the settings screens against a fresh test backend. The first test taps the title bar to
 * open the hidden environment dialog and enters a wrong passcode, which must produce only a toast.
 * It then logs out and checks the local login state, the next screen, and the server's answer to
 * the old token sent by a plain HTTP client. The second test changes the phone number, first with
 * a code that cannot match and then with the code the backend last sent to the new number.
 */
package com.bw.diary.jobs;

import static com.bw.diary.jobs.HttpSteps.byText;
import static com.bw.diary.jobs.HttpSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.bw.base.SPUtils;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.ui.activity.BetterCareActivity;
import com.bw.diary.ui.activity.LoginVerifEditPhoneActivity;
import com.bw.diary.ui.activity.NewPhoneActivity;
import com.bw.diary.ui.activity.SettingActivity;
import com.bw.diary.utils.UserHelper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import backend.Backend;
import host.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The environment switch stays behind its passcode; logout ends the session on the server and here; a new phone number needs the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void environmentSwitchStaysGatedAndLogoutEndsSession() throws Exception {
        Backend backend = TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800000024");
        // The token is captured before logout so it can be replayed against the server afterwards.
        String token = UserHelper.getUserToken(app);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // Five taps on the title bar open the dialog. It is registered in the fragment manager
        // under the tag "environment", which the wait polls for.
        for (int i = 0; i < 5; i++) settings.findViewById(R.id.rl_layout_common_cbt_title).performClick();
        waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("environment") != null);
        DialogFragment gate = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("environment");
        ((EditText) gate.requireView().findViewById(R.id.et)).setText("123456");
        gate.requireView().findViewById(R.id.tv_confirm).performClick();
        // Idling the main looper runs the posted click work, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("对不起，邀请码不对", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        settings.findViewById(R.id.sb_setting_exit).performClick();
        // The confirm button is found by its label inside the latest dialog's window.
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录").performClick();
        waitFor(settings::isFinishing);
        assertFalse(PreferenceManager.getInstance().getLoginState());
        // Logout leaves the stored user bean as an empty string.
        assertEquals("", SPUtils.getData(app, "USERBEAN", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BetterCareActivity.class.getName(), next.getComponent().getClassName());
        // The old token is sent directly to the server, bypassing the app, to show that the server
        // side no longer accepts it.
        HttpRequest old = HttpRequest.newBuilder(URI.create(backend.url() + "/api/v1/getUserInfo/"))
                .header("Authorization", token).POST(HttpRequest.BodyPublishers.noBody()).build();
        // NO_PROXY makes the request go straight to the local backend.
        String reply = HttpClient.newBuilder().proxy(HttpClient.Builder.NO_PROXY).build().send(old, HttpResponse.BodyHandlers.ofString()).body();
        // Gson reads a JSON number in an untyped map as a Double, hence 304.0 rather than 304.
        assertEquals(304.0, new com.google.gson.Gson().fromJson(reply, java.util.Map.class).get("code"));
    }

    @Test
    public void changingThePhoneTakesTheCodeSentToTheNewNumber() throws Exception {
        Backend backend = TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800000025");
        NewPhoneActivity ask = Robolectric.buildActivity(NewPhoneActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.et_login_phone)).setText("13700000025");
        UserSteps.tap(ask.findViewById(R.id.btn_login_commit));
        LoginVerifEditPhoneActivity verify = UserSteps.next(LoginVerifEditPhoneActivity.class);
        EditText code = verify.findViewById(R.id.vciv_code1);
        // This picks a code certain to differ from the one sent: "2222" if the sent code is
        // "1111", otherwise "1111". No submit tap follows, so the wait relies on entering the code
        // to trigger the check.
        code.setText(backend.lastSmsCode("13700000025").equals("1111") ? "2222" : "1111");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave the stored mobile number unchanged.
        assertEquals("13800000025", UserHelper.getUserMobile(app));

        // The real code last sent to the new number; entering it must switch the stored number.
        code.setText(backend.lastSmsCode("13700000025"));
        waitFor(() -> "更换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13700000025", UserHelper.getUserMobile(app));
    }
}
