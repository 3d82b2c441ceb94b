/*
 * Closing screen for a group that reads the group id from the launching intent, shows a fixed
 * remote image and offers two exits. Back sets a flag on the shared AppActivity view model and
 * closes, while the share-write button opens GroupWriteNoteActivity for the same group and closes
 * this screen without animation.
 */
package com.bw.diary.chat.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.activity.GroupWriteNoteActivity;
import com.bw.diary.utils.GlideUtil;

public class GroupEndActivity extends AppActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.layout_group_end;
    }

    private ImageView img_show;
    private String name;
    private String groupId = "";

    @Override
    protected void initView() {
        name = getIntent().getStringExtra("title");
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        groupId = getIntent().getStringExtra("groupId");
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(view -> {
            // The flag is set before finish so the shared view model holds it once this screen
            // closes.
            AppActivity.customViewModel.setGroup_end(1);
            finish();
        });
        tv_share_write = findViewById(R.id.tv_share_write);

        tv_share_write.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), GroupWriteNoteActivity.class)
                    .putExtra("groupId", groupId));
            finish();
            // Zero for both animations removes the transition between this screen and the note
            // editor.
            overridePendingTransition(0,0);
        });

        img_show = findViewById(R.id.img_show);
        GlideUtil.setImage(this, img_show,"https://app.example/media/png/20240722-164443.png");
    }

    @Override
    protected void initData() {

    }

    private TextView tv_share_write;

}
