/*
 * Holds an argument array, and calling g passes slot 0 as a Context, slots 1 and 2 as strings and
 * slot 3 as a c_2 to LoginActivity.launch, returning null.
 */
package app.diary.cbt;

import android.content.Context;

import com.bw.diary.ui.activity.LoginActivity;

import f.a.b.c_2;
import f.a.c.b.a_2;

public class LoginInvoker extends a_2 {
    public LoginInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) {
        LoginActivity.launch(
                (Context) this.a[0],
                (String) this.a[1],
                (String) this.a[2],
                (c_2) this.a[3]
        );
        return null;
    }
}
