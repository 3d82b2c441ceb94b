package com.bw.diary.jobs;

import static com.bw.diary.jobs.Jobs19to28.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.ui.activity.EvaResultActivity;

import java.io.File;

import host.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 25: the share card reports that WeChat is not there; saving the card writes a picture to MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Test
    public void shareCardSharingFailsAndSavingReachesMediaStore() throws Exception {
        TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800000025");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, EvaResultActivity.class).putExtra("id", "1").putExtra("image", "")
                .putExtra("result", "").putExtra("type", "1");
        EvaResultActivity result = Robolectric.buildActivity(EvaResultActivity.class, intent).setup().get();

        result.findViewById(R.id.tv_go).performClick();
        DialogFragment card = (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("shareCardDialogFragment");
        View sheet = card.requireView();
        waitFor(() -> sheet.findViewById(R.id.img_photo).getWidth() > 0);
        sheet.findViewById(R.id.share).performClick();
        assertEquals("您需要安装微信客户端", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.share_down).performClick();
        waitFor(() -> !card.isAdded());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> s.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
        File[] saved = app.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith(".png"));
        assertTrue(saved != null && saved.length > 0 && saved[0].length() > 0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
