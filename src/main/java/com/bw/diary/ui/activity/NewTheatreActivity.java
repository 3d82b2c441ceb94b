/*
 * Loads the theatre's chapters, and on code 200 fills the horizontal chapter list and loads the
 * first chapter's stories into a three-column grid. Tapping a chapter passes its position to
 * getStories, which fetches that chapter's stories by id and replaces the grid's data. Each reply
 * is parsed twice: once as SuccessBean to check the code and once as the typed bean. Network
 * failures and non-200 codes leave the screen as it was.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ChaptersBean;
import com.bw.diary.net.okhttputil.bean.StoriesNewBean;
import com.bw.diary.ui.adapter.NewTheatreAdapter;
import com.bw.diary.ui.adapter.NewTheatreTopAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

/**
 * The heart theatre: the chapters across the top, the stories of the chosen chapter below, each
 * with its lock and star state.
 */
public class NewTheatreActivity extends AppActivity {

    private NewTheatreTopAdapter mChapterAdapter;
    private NewTheatreAdapter mStoryAdapter;
    /**
     * Null until the chapter reply arrives; getStories relies on it to turn a position into a
     * chapter id.
     */
    private List<ChaptersBean.DataBean> mChapters;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewTheatreActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_theatre_activity;
    }

    @Override
    protected void initView() {
        RecyclerView chapters = findViewById(R.id.rv_theatre_chapter);
        chapters.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mChapterAdapter = new NewTheatreTopAdapter();
        chapters.setAdapter(mChapterAdapter);
        // Chapter taps arrive as positions in mChapters, which getStories checks against the
        // list's size.
        mChapterAdapter.setPOSClickListener(pos -> getStories(pos));

        RecyclerView stories = findViewById(R.id.rv_theatre_story);
        stories.setLayoutManager(new GridLayoutManager(this, 3));
        mStoryAdapter = new NewTheatreAdapter();
        stories.setAdapter(mStoryAdapter);
        setOnClickListener(R.id.rl_back);
    }

    @Override
    protected void initData() {
        AppNetApi.getChapters(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // The first parse reads only the code; a null parse or any code other than 200
                // stops here.
                SuccessBean result = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (result == null || result.getCode() != 200) {
                    return;
                }
                mChapters = GsonUtils.jsonToBean(response, ChaptersBean.class).getData();
                mChapterAdapter.setNewData(mChapters, 0);
                // Fills the grid for the first chapter as soon as the chapters are shown.
                getStories(0);
            }
        });
    }

    private void getStories(int position) {
        // Taps before the chapters arrive, or positions past the end, send no request.
        if (mChapters == null || position >= mChapters.size()) {
            return;
        }
        AppNetApi.getStoriesByChapter(mChapters.get(position).getId(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                SuccessBean result = GsonUtils.jsonToBean(response, SuccessBean.class);
                // A non-200 reply keeps the previous chapter's stories in the grid.
                if (result != null && result.getCode() == 200) {
                    mStoryAdapter.setNewData(GsonUtils.jsonToBean(response, StoriesNewBean.class).getData());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }
}
