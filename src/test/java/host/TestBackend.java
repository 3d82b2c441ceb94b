package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.Backend;
import backend.Seed;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.UserHelper;

import okhttp3.Call;

/**
 * Starts the backend replacement (stubs/backend) once per test JVM on a free loopback port, and points
 * the app's HTTP at it through the JDK proxy settings, which OkHttp honours: the app's fixed hosts are
 * never dialled.
 */
public final class TestBackend {
    private static Backend backend;

    private TestBackend() {
    }

    public static synchronized Backend start(boolean seed) throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
            if (seed) Seed.run(backend);
        }
        return backend;
    }

    /** Logs the user in as LoginVerifActivity does: the SMS code the server issued, then the stored login. */
    public static String loginAs(Context context, String mobile) throws Exception {
        start(false);
        UserHelper.clearUserBean(context);
        call(cb -> AppNetApi.getVerifCode(mobile, cb));
        String reply = call(cb -> AppNetApi.login(mobile, backend.lastSmsCode(mobile), "", cb));
        UserHelper.loginSuccess(context, reply);
        PreferenceManager.getInstance().setLoginState(true);
        return reply;
    }

    /** Runs an AppNetApi call and waits, idling the main looper, for the reply it hands to its callback. */
    public static String call(java.util.function.Consumer<CallBackUtil.CallBackString> request) throws Exception {
        final Object[] box = new Object[1];
        request.accept(new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                box[0] = response;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                box[0] = e;
            }
        });
        for (int i = 0; i < 500 && box[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (box[0] instanceof Exception) throw (Exception) box[0];
        if (box[0] == null) throw new AssertionError("no reply");
        return (String) box[0];
    }
}
