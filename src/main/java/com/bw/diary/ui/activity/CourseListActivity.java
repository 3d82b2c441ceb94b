/*
 * Searches courses by keyword and shows the results in a two-column staggered grid, or an
 * empty-state image when nothing matches. A keyword passed in the intent starts a search at once
 * with is_search "1". After that, every edit to the input searches with is_search "", and the
 * search button searches with "1". Emptying the input or tapping the delete icon closes the
 * screen. One StudyAdapter is created by the first successful response and refilled by later ones.
 */
package com.bw.diary.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AllCourseBean;
import com.bw.diary.ui.adapter.StudyAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CourseListActivity extends AppActivity implements View.OnClickListener {
    private EditText title_search_input;
    private ImageView title_search_input_delete, img_no_data;
    private TextView tv_search;
    private String keyword = "";
    private RecyclerView rcy_search;
    private StudyAdapter searchAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_course_list;
    }

    @Override
    protected void initView() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());

        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty below
            // treats null as empty, so no search is started.
            keyword = getIntent().getStringExtra("keyword");
        }

        img_no_data = (ImageView) findViewById(R.id.img_no_data);

        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        title_search_input_delete = (ImageView) findViewById(R.id.title_search_input_delete);
        title_search_input_delete.setOnClickListener(this);

        rcy_search = (RecyclerView) findViewById(R.id.rcy_search);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcy_search.setLayoutManager(staggeredGridLayoutManager);

        title_search_input = (EditText) findViewById(R.id.title_search_input);
        if (!TextUtils.isEmpty(keyword)) {
            // The text is set before the TextWatcher is added, so filling the field here does not
            // start a second search.
            title_search_input.setText("" + keyword);
            title_search_input_delete.setVisibility(View.VISIBLE);
            search(keyword + "", "1");
        }
        title_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change sends its own request. Deleting the last character closes the
                // screen rather than showing an empty result.
                if (s.length() > 0) {
                    title_search_input_delete.setVisibility(View.VISIBLE);
                    search(s.toString(), "");
                } else {
                    finish();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    public void search(String kw_content, String is_search) {
        AppNetApi.getAllCourseList("", kw_content, "" + is_search, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Any failure empties the existing adapter, if there is one, and shows the
                // empty-state image.
                if (searchAdapter != null) {
                    searchAdapter.setNotifyData(new ArrayList<>());
                }
                rcy_search.setVisibility(View.GONE);
                img_no_data.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                AllCourseBean allCourseBean = GsonUtils.jsonToBean(response, AllCourseBean.class);
                // "user not found" / "course not found" with no data: clear the list
                if ((allCourseBean.getErrormsg().equals("用户不存在")
                        || allCourseBean.getErrormsg().equals("课程不存在"))
                        && (allCourseBean.getData() == null || allCourseBean.getData().size() == 0)) {
                    // If no adapter exists yet, nothing changes on screen and the method returns.
                    if (searchAdapter != null) {
                        List<AllCourseBean.DataDTO> dataDTOS = new ArrayList<>();
                        searchAdapter.setNotifyData(dataDTOS);
                        rcy_search.setVisibility(View.GONE);
                        img_no_data.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Only a code of 200 updates the list; any other code leaves the current results
                // in place.
                if (allCourseBean.getCode() == 200) {
                    if (searchAdapter == null) {
                        // The views are chosen by result size: zero results hide the grid and show
                        // img_no_data, and one or more results show the grid.
                        searchAdapter = new StudyAdapter(CourseListActivity.this, allCourseBean.getData());
                        if (allCourseBean.getData().size() > 0) {
                            rcy_search.setVisibility(View.VISIBLE);
                            img_no_data.setVisibility(View.GONE);
                        } else {
                            rcy_search.setVisibility(View.GONE);
                            img_no_data.setVisibility(View.VISIBLE);
                        }
                        rcy_search.setAdapter(searchAdapter);
                    } else {
                        if (allCourseBean.getData().size() > 0) {
                            rcy_search.setVisibility(View.VISIBLE);
                            img_no_data.setVisibility(View.GONE);
                        } else {
                            rcy_search.setVisibility(View.GONE);
                            img_no_data.setVisibility(View.VISIBLE);
                        }
                        searchAdapter.setNotifyData(allCourseBean.getData());
                    }
                    searchAdapter.setStudyOnCLickListener(new StudyAdapter.StudyOnCLickListener() {
                        @Override
                        public void study() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The delete icon closes the screen instead of clearing the text.
            case R.id.title_search_input_delete:
                finish();
                break;
            case R.id.tv_search:
                // The input is trimmed first, so a blank or all-space entry shows a toast and
                // sends no request.
                if (TextUtils.isEmpty(title_search_input.getText().toString().trim())) {
                    Toast.makeText(this, "请输入", Toast.LENGTH_SHORT).show();
                } else {
                    search(title_search_input.getText().toString().trim(), "1");
                }
                break;
        }
    }
}
