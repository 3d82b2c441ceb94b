/*
 * Tests the network layer end to end against the loopback backend. send() hands a CallBackString
 * to an AppNetApi call, then alternately idles the main looper and sleeps until the callback
 * fires, failing if it never fires or fires off the main thread. The cases cover a form post, a
 * JSON body, a GET, a multipart upload, a tracking GET with no callback, which is checked through
 * the backend's records, and a down server reaching onFailure after the proxy port is pointed at a
 * closed port.
 */
package com.bw.diary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EditUserBean;
import com.bw.diary.net.okhttputil.bean.ServerDateBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.okhttp.OkhttpInstance;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

import backend.Backend;
import host.TestBackend;
import okhttp3.Call;

/**
 * The network layer (OkhttpUtil, CallBackUtil, OkhttpInstance) as AppNetApi drives it: one call of
 * each kind to the backend replacement on loopback, the reply handed over on the main thread, and
 * a server that is down reaching onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private Backend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(false);
        context = RuntimeEnvironment.getApplication();
        UserHelper.clearUserBean(context);
    }

    /** What reached the callback, and whether on the main thread. */
    private static final class Outcome {
        /**
         * The raw reply string, set only by onResponse.
         */
        String reply;
        /**
         * The exception passed to onFailure; null when a reply arrived.
         */
        Exception failure;
        boolean onMain;
    }

    /**
     * Returns once either callback has run; the one-element array lets the anonymous callback set
     * the finished flag.
     */
    private static Outcome send(Consumer<CallBackUtil.CallBackString> request) throws Exception {
        Outcome out = new Outcome();
        boolean[] done = new boolean[1];
        request.accept(new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                out.reply = response;
                // Checked in the callback itself, since only there does the current looper tell
                // which thread delivered the reply.
                out.onMain = Looper.myLooper() == Looper.getMainLooper();
                done[0] = true;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                out.failure = e;
                out.onMain = Looper.myLooper() == Looper.getMainLooper();
                done[0] = true;
            }
        });
        // Up to 500 rounds of 10 ms, about five seconds; idling the main looper runs the callback
        // once the reply has been posted to it.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", done[0]);
        // A reply delivered on any other thread fails here, even if it was otherwise correct.
        assertTrue("callback off the main thread", out.onMain);
        return out;
    }

    @Test
    public void formPostReachesTheServerAndTheReplyTheCaller() throws Exception {
        Outcome out = send(cb -> AppNetApi.getVerifCode("13811110001", cb));
        assertEquals(200, GsonUtils.jsonToBean(out.reply, UserBean.class).code);
        // A code stored for this mobile shows the form's mobile field reached the server.
        assertNotNull("the form's mobile got a code", backend.lastSmsCode("13811110001"));
    }

    @Test
    public void jsonBodyIsReadAsTheUsersFields() throws Exception {
        TestBackend.loginAs(context, "13811110002");
        // The user fields are sent as a JSON body; the reply echoes the stored user with them
        // applied.
        Outcome out = send(cb -> AppNetApi.setUserInfo("{\"name\":\"小周\",\"city\":\"杭州\"}", cb));
        UserBean bean = GsonUtils.jsonToBean(out.reply, UserBean.class);
        assertEquals("小周", bean.user.name);
        assertEquals("杭州", bean.user.city);
    }

    @Test
    public void getAnswersWithTheServerDate() throws Exception {
        Outcome out = send(AppNetApi::getServerDate);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The server's date is compared with today's date formatted the same way on this machine.
        assertEquals(today, GsonUtils.jsonToBean(out.reply, ServerDateBean.class).date);
    }

    @Test
    public void multipartUploadStoresTheFile() throws Exception {
        TestBackend.loginAs(context, "13811110003");
        File file = File.createTempFile("face", ".jpg");
        // Four bytes are enough; only the stored file's name is checked.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        Outcome out = send(cb -> AppNetApi.setUserAvatar(file, cb));
        EditUserBean bean = GsonUtils.jsonToBean(out.reply, EditUserBean.class);
        assertEquals(200, bean.code);
        // The stored avatar URL ends with the uploaded file's name, which shows the multipart part
        // kept its filename.
        assertTrue(bean.avatar.avatar, bean.avatar.avatar.endsWith("/" + file.getName()));
    }

    @Test
    public void trackingGetGoesToTheBiPath() throws Exception {
        HashMap<String, String> params = AppNetApi.getMaiDianDefault("bettercare_test_cl");
        params.put("kid", "7");
        // No callback is given, so arrival is detected by polling the backend's event records, up
        // to 300 × 10 ms.
        AppNetApi.getMaiDian(params, null);
        boolean arrived = false;
        for (int i = 0; i < 300 && !arrived; i++) {
            Thread.sleep(10);
            arrived = backend.records("event").stream()
                    .anyMatch(e -> "bettercare_test_cl".equals(e.get("pointname")) && "7".equals(e.get("kid")));
        }
        assertTrue(arrived);
    }

    @Test
    public void serverDownReachesOnFailure() throws Exception {
        // The calls reach the backend through the proxy port in this system property, so it is
        // saved and put back afterwards.
        String port = System.getProperty("http.proxyPort");
        int dead;
        // Binding port 0 picks a free port, and closing the socket frees it, so nothing listens
        // there when the call is made.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        // Pooled connections to the live backend are dropped so the next call must open a new
        // connection through the dead port.
        OkhttpInstance.getInstance().connectionPool().evictAll();
        System.setProperty("http.proxyPort", String.valueOf(dead));
        try {
            Outcome out = send(cb -> AppNetApi.getVerifCode("13811110004", cb));
            assertNotNull(out.failure);
        } finally {
            // Restored in finally so later tests reach the backend even when the assertion fails.
            System.setProperty("http.proxyPort", port);
        }
    }
}
