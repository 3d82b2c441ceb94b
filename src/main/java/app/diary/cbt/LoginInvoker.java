package app.diary.cbt;

import android.content.Context;

import com.bw.diary.ui.activity.LoginActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * run ignores its parameter and passes the stored context, two strings and the JoinPoint, in that
 * order, to LoginActivity.launch.
 */
public class LoginInvoker extends AroundClosure {
    public LoginInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        LoginActivity.launch(
                (Context) this.state[0],
                (String) this.state[1],
                (String) this.state[2],
                (JoinPoint) this.state[3]
        );
        return null;
    }
}
