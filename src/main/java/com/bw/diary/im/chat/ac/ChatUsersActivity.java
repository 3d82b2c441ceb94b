/*
 * Shows the members passed in the launching intent under "list" as a five-column grid, and opens a
 * chat when one is picked. initView reads that list, makes the back button finish the activity,
 * and binds the list to a GroupPhotoAdapter. The adapter's listener hands the chosen id on to
 * ChatActivity. initData does nothing.
 */
package com.bw.diary.im.chat.ac;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.GroipDetailsBean;
import com.bw.diary.ui.adapter.GroupPhotoAdapter;

import java.util.ArrayList;

public class ChatUsersActivity extends AppActivity {
    private ImageView img_chat_back;
    private RecyclerView rcy_group;
    private GroupPhotoAdapter groupPhotoAdapter;

    public ArrayList<GroipDetailsBean.Affiliations> affiliations;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_chat_details;
    }

    @Override
    protected void initView() {
        // The cast is unchecked. If the intent carries no "list" extra, the adapter is given null.
        affiliations = (ArrayList<GroipDetailsBean.Affiliations>) getIntent().getSerializableExtra("list");

        img_chat_back = findViewById(R.id.img_chat_back);
        img_chat_back.setOnClickListener((v) -> {
            finish();
        });
        rcy_group = findViewById(R.id.rcy_group);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        groupPhotoAdapter = new GroupPhotoAdapter(this, affiliations);
        rcy_group.setLayoutManager(gridLayoutManager);
        rcy_group.setAdapter(groupPhotoAdapter);

        groupPhotoAdapter.setGroupListener(new GroupPhotoAdapter.GroupListener() {
            @Override
            public void group(String id) {
                // Starts a chat for the id the adapter reports. The other arguments are fixed as
                // 1, two empty strings and two nulls.
                ChatActivity.actionStart
                        (ChatUsersActivity.this, id,
                                1,
                                "", "", null, null);
            }

        });
    }

    @Override
    protected void initData() {
    }
}
