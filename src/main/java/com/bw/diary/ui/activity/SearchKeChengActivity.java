/*
 * A course search screen. initData loads hot keywords and a recommended-course row once, and every
 * onResume fetches the user's search history. A keyword can come from the typed text (through the
 * keyboard search action or the search button), a hot keyword chip or a history chip. Each of
 * these starts CourseListActivity with the keyword in the "keyword" extra and no transition
 * animation. showTagView and showTagViewHistory build chips by clearing the target FlowLayout and
 * inflating one label per string. Clearing history empties the history views locally, then sends
 * "clear" to the server through the same handler that loads history.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CourseKeChengBean;
import com.bw.diary.net.okhttputil.bean.CourseLabelBean;
import com.bw.diary.net.okhttputil.bean.HistroyBean;
import com.bw.diary.ui.adapter.HotRecommendAdapter;
import com.bw.diary.ui.adapter.SearchLabelAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.google.android.material.internal.FlowLayout;

import okhttp3.Call;

public class SearchKeChengActivity extends AppActivity {

    private TextView tv_search_history, tv_search;
    private EditText title_search_input;
    private ImageView title_search_input_delete, img_delete_history;
    private FlowLayout search_hot, search_history;
    /**
     * Holds the trimmed text from the last keyboard search action; onClick reads the field into
     * its own local variable instead.
     */
    private String kw;
    /**
     * Created only on the first code-200 hot-recommend response; later responses leave the adapter
     * and the section's visibility unchanged.
     */
    private HotRecommendAdapter hotRecommendAdapter;
    private RecyclerView rcy_kecheng;
    private SearchLabelAdapter searchLabelAdapter;

    private LinearLayout layout_hot_recommend;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search_kecheng_list;
    }

    @Override
    protected void initView() {
        // Dark status bar icons on a light background, with content laid out underneath the status
        // bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        findViewById(R.id.rl_back).setOnClickListener(view -> {
            finish();
        });
        tv_search_history = findViewById(R.id.tv_search_history);
        title_search_input = findViewById(R.id.title_search_input);
        title_search_input_delete = findViewById(R.id.title_search_input_delete);
        // The clear icon, the search text and the history delete icon all use the activity itself
        // as listener, so their taps arrive in onClick below.
        title_search_input_delete.setOnClickListener(this);
        search_hot = findViewById(R.id.search_hot);
        search_history = findViewById(R.id.search_history);
        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        img_delete_history = findViewById(R.id.img_delete_history);
        img_delete_history.setOnClickListener(this);
        layout_hot_recommend = findViewById(R.id.layout_hot_recommend);
        rcy_kecheng = findViewById(R.id.rcy_kecheng);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Recommended courses scroll sideways in a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcy_kecheng.setLayoutManager(layoutManager);
        title_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the clear icon and is passed to search on every change;
                // once the field is empty, including after the clear icon empties it, the icon is
                // hidden.
                if (s.length() > 0) {
                    title_search_input_delete.setVisibility(View.VISIBLE);
                    search(s.toString());
                } else {
                    title_search_input_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        title_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; text that trims to nothing, such as "
                // ", shows the prompt toast instead of opening the course list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtils.e("搜索按钮");
                    kw = title_search_input.getText().toString().trim();
                    if (TextUtils.isEmpty(kw)) {
                        Toast.makeText(SearchKeChengActivity.this, "请输入课程名称搜索", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(SearchKeChengActivity.this, CourseListActivity.class)
                                .putExtra("keyword", kw + ""));
                        overridePendingTransition(0, 0);
                    }
                }
                // Returning false leaves the action to default handling even after a search has
                // been started.
                return false;
            }
        });
        search_history = findViewById(R.id.search_history);
    }

    public void search(String kw) {

    }

    @Override
    protected void initData() {
        // Hot keywords and recommendations load once per creation, while history is fetched again
        // in onResume.
        getHotRecommend();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here refreshes the history each time the user comes back to this screen, for
        // example from the course list.
        userSearchHistory("get");
    }

    /**
     * The action string goes to the server unchanged: onResume sends "get" and the delete icon
     * sends "clear". Both responses pass through the same handler, so a code-200 reply with no
     * data leaves the empty-history text showing.
     */
    private void userSearchHistory(String action) {
        AppNetApi.userSearchHistory(action, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                HistroyBean bean = GsonUtils.jsonToBean(response, HistroyBean.class);
                // A failed request or a non-200 code leaves the history views as they were. Null
                // or empty data hides the delete icon and shows the empty text; otherwise the icon
                // shows and the chips are rebuilt.
                if (bean.code == 200) {
                    if (bean.data==null||bean.data.length <= 0) {
                        img_delete_history.setVisibility(View.GONE);
                        tv_search_history.setVisibility(View.VISIBLE);
                    } else {
                        img_delete_history.setVisibility(View.VISIBLE);
                        tv_search_history.setVisibility(View.GONE);
                        showTagViewHistory(search_history, bean.data);
                    }
                }
            }
        });
    }

    private void getHotRecommend() {
        AppNetApi.getCourseSearchList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                CourseKeChengBean bean = GsonUtils.jsonToBean(response, CourseKeChengBean.class);
                // When keywords is null or empty, showTagView is not called, so chips already in
                // the hot layout stay in place.
                if (bean.code == 200) {
                    if (bean.data.keywords != null && bean.data.keywords.length > 0) {
                        showTagView(search_hot, bean.data.keywords);
                    }
                    if (hotRecommendAdapter == null) {
                        hotRecommendAdapter = new HotRecommendAdapter(SearchKeChengActivity.this,
                                SearchKeChengActivity.this, bean.data.recommend);
                        rcy_kecheng.setAdapter(hotRecommendAdapter);
                        // Visibility is decided only here, when the adapter is first created; a
                        // null or empty list hides the whole recommendation section.
                        if (bean.data.recommend != null && bean.data.recommend.size() > 0) {
                            layout_hot_recommend.setVisibility(View.VISIBLE);
                        } else {
                            layout_hot_recommend.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The field is read and trimmed again here rather than taken from the kw field, so
                // this button and the keyboard action use the same empty check.
                String kw = title_search_input.getText().toString().trim();
                if (TextUtils.isEmpty(kw)) {
                    Toast.makeText(SearchKeChengActivity.this, "请输入课程名称搜索", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(SearchKeChengActivity.this, CourseListActivity.class)
                            .putExtra("keyword", title_search_input.getText().toString().trim() + ""));
                    overridePendingTransition(0, 0);
                }
                break;
            case R.id.title_search_input_delete:
                title_search_input.setText("");
                break;
            case R.id.img_delete_history:
                // The local views are reset first so the list disappears at once, without waiting
                // for the "clear" request to finish.
                search_history.removeAllViews();
                img_delete_history.setVisibility(View.GONE);
                tv_search_history.setVisibility(View.VISIBLE);
                userSearchHistory("clear");
                break;
        }
    }

    /**
     * Fetches course labels and, on code 200, draws them as chips in the history layout with
     * showTagView; tapping one opens the course list for that label.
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
     * Rebuilds the layout from scratch: chips are removed before the null check, so a null array
     * leaves the layout empty. Each string becomes one inflated item_search_label view with its
     * compound drawables cleared. A tap on its container opens CourseListActivity with that exact
     * string as "keyword".
     */
    private void showTagView(FlowLayout flowLayout, String[] beanList) {
        flowLayout.removeAllViews();
        if (beanList == null) {
            return;
        }
        for (int i = 0; i < beanList.length; i++) {
            View colorLabel = View.inflate(flowLayout.getContext(), R.layout.item_search_label, null);
            RelativeLayout layout_label = colorLabel.findViewById(R.id.layout_label);
            TextView tagTitle = (TextView) colorLabel.findViewById(R.id.tv_name);
            tagTitle.setText(beanList[i]);
            tagTitle.setCompoundDrawables(null, null, null, null);
            // A final copy of the index is captured by the listener, so each chip looks up its own
            // entry in beanList when tapped.
            final int finalI = i;
            layout_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(SearchKeChengActivity.this, CourseListActivity.class)
                            .putExtra("keyword", beanList[finalI]));
                    overridePendingTransition(0, 0);
                }
            });
            if (flowLayout != null) {
                flowLayout.addView(colorLabel);
            }
        }

    }

    /**
     * Builds chips in the same way as showTagView; it is used for the server's history entries.
     */
    private void showTagViewHistory(FlowLayout flowLayout, String[] beanList) {
        flowLayout.removeAllViews();
        if (beanList == null) {
            return;
        }
        for (int i = 0; i < beanList.length; i++) {
            View colorLabel = View.inflate(flowLayout.getContext(), R.layout.item_search_label, null);
            RelativeLayout layout_label = colorLabel.findViewById(R.id.layout_label);
            TextView tagTitle = (TextView) colorLabel.findViewById(R.id.tv_name);
            tagTitle.setText(beanList[i]);
            tagTitle.setCompoundDrawables(null, null, null, null);
            final int finalI = i;
            layout_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(SearchKeChengActivity.this, CourseListActivity.class)
                            .putExtra("keyword", beanList[finalI]));
                    overridePendingTransition(0, 0);
                }
            });
            if (flowLayout != null) {
                flowLayout.addView(colorLabel);
            }
        }

    }
}
