/*
 * Lists paper books: initView sets up a vertical RecyclerView, and initData fetches the full list
 * and builds a PaperBookAdapter from it on the first successful response. Tapping a row opens
 * PaperBookDetailsActivity with that book's id as the "id" extra.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BooksBean;
import com.bw.diary.ui.adapter.PaperBookAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class PaperBooksActivity extends AppActivity {

    private RecyclerView rcy_paper;
    private LinearLayoutManager linearLayoutManager;
    private PaperBookAdapter paperBookAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_paper_book;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        rcy_paper = findViewById(R.id.rcy_paper);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcy_paper.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // Request failures are ignored and the list stays hidden; only a parsed code of 200 shows
        // it.
        AppNetApi.getAllCourseList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                BooksBean booksBean = GsonUtils.jsonToBean(response, BooksBean.class);
                if (booksBean.getCode()==200){
                    // The adapter is created only once, so a later successful response does not
                    // replace the list data here.
                    if (paperBookAdapter==null){
                        rcy_paper.setVisibility(View.VISIBLE);
                        paperBookAdapter=new PaperBookAdapter(PaperBooksActivity.this,booksBean.getData());
                        rcy_paper.setAdapter(paperBookAdapter);
                    }
                    // The listener is set again on each successful response, replacing the
                    // previous one.
                    paperBookAdapter.setPaperBookListener(new PaperBookAdapter.PaperBookListener() {
                        @Override
                        public void paper(BooksBean.DataDTO dataDTO) {
                            // The "id" key matches the extra read by PaperBookDetailsActivity.
                            startActivity(new Intent(getActivity(),PaperBookDetailsActivity.class).putExtra("id",dataDTO.id));
                        }
                    });
                }
            }
        });

    }
}
