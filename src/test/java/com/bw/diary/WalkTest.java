package com.bw.diary;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch: the privacy dialog, each tab, the sign-in and the
 * Me tab. A control or text on the way that is 0 px, off the screen or cut off, under another view, or that a touch
 * at its centre doesn't reach fails it (the host's faults).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class WalkTest {

    @Test
    public void fromTheStartThroughTheTabsAndTheSignIn() throws Exception {
        new StartApp().walk("tap:tv_agree tap:tab_test tap:tab_study tap:tab_penpal tap:tab_lianxi tap:tab_me"
                + " text:et_login_phone=13800000001 tap:btn_login_commit text:vciv_code1=@sms:13800000001 tap:tab_me", true);
    }
}
