/*
 * Runs a course search screen: text typed into the search box is sent to the course list API, and
 * the reply fills a vertical list. The list uses a single adapter, which is created on the first
 * successful reply and refilled after that. Each request takes a number from a shared counter, and
 * a reply is applied only if no newer request or clear has moved the counter since. When the
 * screen's data loads, a set of course labels is fetched and laid out as tappable chips, and each
 * chip opens a course list for its label.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AllCourseBean;
import com.bw.diary.net.okhttputil.bean.CourseLabelBean;
import com.bw.diary.ui.adapter.SearchLabelAdapter;
import com.bw.diary.ui.adapter.StudyAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.google.android.material.internal.FlowLayout;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 所有课程搜索列表
 */
public class SearchCourseListActivity extends AppActivity {

    private EditText title_search_input;
    private ImageView title_search_input_delete;
    private TextView tv_search;
    private RecyclerView rcy_search;
    private StudyAdapter searchAdapter;
    private String kw;
    /**
     * Counter shared by every search request and by emptying the box. A reply is applied only when
     * the number it captured still equals this value.
     */
    private int searchSeq;

    private FlowLayout search_history;
    private SearchLabelAdapter searchLabelAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search_course_list;
    }

    @Override
    protected void initView() {
        //黑色字体
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        title_search_input = findViewById(R.id.title_search_input);
        title_search_input_delete = findViewById(R.id.title_search_input_delete);
        title_search_input_delete.setOnClickListener(this);

        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        rcy_search = findViewById(R.id.rcy_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_search.setLayoutManager(layoutManager);

        title_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, including whitespace only, triggers a request with the
                // untrimmed text.
                if (s.length() > 0) {
                    title_search_input_delete.setVisibility(View.VISIBLE);
                    // Every keystroke sends its own request with an empty isSearch. The search key
                    // and button send "1". The list shows only the reply to the latest request.
                    search(s.toString(), "");
                } else {
                    // Bumping the counter without sending a request makes any reply still in
                    // flight stale, so an emptied box is not refilled by a late result. For
                    // example, after a request tagged 2 the box is cleared, the counter becomes 3,
                    // and the reply tagged 2 is dropped.
                    searchSeq++;
                    title_search_input_delete.setVisibility(View.GONE);
                    // The adapter exists only after the first successful reply, so before that
                    // there is nothing to clear.
                    if (searchAdapter != null) {
                        ArrayList<AllCourseBean.DataDTO> data = new ArrayList<>();
                        searchAdapter.setNotifyData(data);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        title_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and the text is trimmed here,
                // unlike on the per-keystroke path.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtils.e("搜索按钮");
                    kw = title_search_input.getText().toString().trim();
                    if (TextUtils.isEmpty(kw)) {
                        Toast.makeText(SearchCourseListActivity.this, "请输入", Toast.LENGTH_SHORT).show();
                    } else {
                        search(kw, "1");
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's own handling of
                // it still runs.
                return false;
            }
        });

        search_history = findViewById(R.id.search_history);
    }

    @Override
    protected void initData() {
        // Labels are requested once per initData call, independently of any search.
        getLabel();
    }

    /**
     * Sends a course query for kw_content with an empty first argument and isSearch passed as a
     * string. The reply is parsed and shown only if it belongs to the newest request. Failures are
     * ignored and leave the list as it is.
     */
    public void search(String kw_content, String isSearch) {
        // Pre-increment gives this request a number one above the previous one, and the callback
        // captures that number.
        final int seq = ++searchSeq;
        AppNetApi.getAllCourseList("", kw_content, "" + isSearch, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // A newer search or a clear happened after this request was sent, so its reply is
                // discarded.
                if (seq != searchSeq) {
                    return;
                }
                AllCourseBean bean = GsonUtils.jsonToBean(response, AllCourseBean.class);
                // These two error messages with no data mean an empty result: the list is emptied
                // and the code check below is skipped. If data is present despite the message,
                // processing falls through to the code check.
                if (bean.getErrormsg().equals("用户不存在") || bean.getErrormsg().equals("课程不存在")) {
                    if (bean.getData() == null || bean.getData().size() == 0) {
                        //显示空布局
                        if (searchAdapter != null) {
                            ArrayList<AllCourseBean.DataDTO> data = new ArrayList<>();
                            searchAdapter.setNotifyData(data);
                        }
                        return;
                    }
                }

                // Replies with any other code leave the current list unchanged.
                if (bean.getCode() == 200) {
                    // The first successful reply creates the adapter and attaches it, and later
                    // ones only swap its data.
                    if (null == searchAdapter) {
                        searchAdapter = new StudyAdapter(SearchCourseListActivity.this, bean.getData());
                        rcy_search.setAdapter(searchAdapter);
                    } else {
                        searchAdapter.setNotifyData(bean.getData());
                    }
                    // The listener is set again on every successful reply, and its callback does
                    // nothing.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_search_input_delete:
                // Setting empty text fires the watcher, which bumps the counter and hides this
                // button. The list is then emptied here as well.
                title_search_input.setText("");
                //把适配器的数据清空
                if (searchAdapter != null) {
                    ArrayList<AllCourseBean.DataDTO> data = new ArrayList<>();
                    searchAdapter.setNotifyData(data);
                }
                break;
            case R.id.tv_search:
                // The button trims the text before checking and searching, so spaces alone show
                // the prompt instead of sending a request.
                if (TextUtils.isEmpty(title_search_input.getText().toString().trim())) {
                    Toast.makeText(this, "请输入", Toast.LENGTH_SHORT).show();
                } else {
                    search(title_search_input.getText().toString().trim(), "1");
                }
                break;
        }
    }

    /**
     * Fetches course labels and, on code 200, rebuilds the chip row in search_history. Failures
     * leave the row as it was.
     */
    public void getLabel() {
        AppNetApi.getCourseByLables(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                CourseLabelBean bean = GsonUtils.jsonToBean(response, CourseLabelBean.class);
                if (bean.getCode() == 200) {
                    showTagView(search_history, bean.getData());
                }
            }
        });
    }

    /**
     * 初始化标签
     */
    private void showTagView(FlowLayout flowLayout, String[] beanList) {
        // Clearing first means a repeated call replaces the chips rather than adding to them. A
        // null array leaves the row empty.
        flowLayout.removeAllViews();
        if (beanList == null) {
            return;
        }
        for (int i = 0; i < beanList.length; i++) {
            // Each click handler needs its own final copy of the index to read the label it was
            // built for.
            final int finalI = i;
            View view = View.inflate(flowLayout.getContext(), R.layout.item_search_label, null);
            RelativeLayout layout_label = view.findViewById(R.id.layout_label);
            TextView name = view.findViewById(R.id.tv_name);
            name.setText(beanList[i]);
            // Removes any left, top, right or bottom drawable that the item layout gives the label
            // text.
            name.setCompoundDrawables(null, null, null, null);
            layout_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped chip opens the course list with the label text under the extra
                    // "keyword".
                    startActivity(new Intent(SearchCourseListActivity.this, CourseListActivity.class).
                            putExtra("keyword", beanList[finalI]));
                    // Passing zero for both animations switches off the opening transition.
                    overridePendingTransition(0, 0);
                }
            });
            flowLayout.addView(view);
        }
    }
}
