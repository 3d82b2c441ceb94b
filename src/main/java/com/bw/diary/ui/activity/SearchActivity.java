/*
 * Searches users by keyword and lists them; tapping a result opens a chat keyed by that user's
 * mobile number. A query can come from the keyboard's search action or from the tv_search button,
 * and both trim the input and refuse an empty one before calling search. search builds the
 * SearchAdapter on the first 200 response and refreshes it on later ones. The clear icon is
 * visible only while the field has text, and tapping it empties both the field and the list.
 */
package com.bw.diary.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.SearchBean;
import com.bw.diary.ui.adapter.SearchAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class SearchActivity extends AppActivity {

    private EditText title_search_input;
    private ImageView title_search_input_delete;
    private TextView tv_search;

    private String kw;
    private RecyclerView rcy_search;
    private SearchAdapter searchAdapter;

    private TextView tv_role;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(v -> {
            finish();
        });

        title_search_input = findViewById(R.id.title_search_input);
        title_search_input_delete = findViewById(R.id.title_search_input_delete);
        // Both clicks are dispatched through onClick at the end of the class.
        title_search_input_delete.setOnClickListener(this);

        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        rcy_search = findViewById(R.id.rcy_search);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_search.setLayoutManager(linearLayoutManager);

        title_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only toggles the clear icon; results are not fetched until a search
                // action or a button press.
                if (s.length() > 0) {
                    title_search_input_delete.setVisibility(View.VISIBLE);
                    // Logs only when the text differs from the last keyboard-submitted keyword; it
                    // has no other effect.
                    if (!TextUtils.isEmpty(kw) && !kw.equals(s.toString())) {
                        LogUtils.e("99999999999999999");
                    }
                } else {
                    title_search_input_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        title_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtils.e("搜索按钮");
                    // kw keeps the last keyword submitted from the keyboard; the button path in
                    // onClick searches without updating it.
                    kw = title_search_input.getText().toString().trim();
                    if (TextUtils.isEmpty(kw)) {
                        Toast.makeText(SearchActivity.this, "请输入", Toast.LENGTH_SHORT).show();
                    } else {
                        search(kw);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Uses the perUserSendMessage endpoint with the keyword; a failure or a non-200 code changes
     * nothing, so earlier results stay on screen.
     */
    public void search(String kw_content) {

        AppNetApi.perUserSendMessage(kw_content, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                SearchBean searchBean = GsonUtils.jsonToBean(response, SearchBean.class);
                if (searchBean.getCode() == 200) {

                    // The adapter is made once and reused, so later searches replace its data in
                    // place.
                    if (searchAdapter == null) {
                        searchAdapter = new SearchAdapter(SearchActivity.this, searchBean.getData());
                        rcy_search.setAdapter(searchAdapter);
                    } else {
                        searchAdapter.setNotifyData(searchBean.getData());
                    }

                    // Set again on each response so the click reads that response's data, and pos
                    // indexes into the list currently displayed.
                    searchAdapter.setSearchItemOnClickListener(new SearchAdapter.SearchItemOnClickListener() {
                        @Override
                        public void search(int pos) {
                            ChatActivity.actionStart(SearchActivity.this,
                                    searchBean.getData().get(pos).getMobile(),
                                    1, "", "", null, null);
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
                title_search_input.setText("");
                // Passing an empty list clears shown results; before the first successful search
                // there is no adapter and nothing to clear.
                ArrayList<SearchBean.DataDTO> list = new ArrayList<>();
                if (searchAdapter != null) {
                    searchAdapter.setNotifyData(list);
                }
                break;
            case R.id.tv_search:
                // Applies the same trimmed-empty check as the keyboard path.
                if (TextUtils.isEmpty(title_search_input.getText().toString().trim())) {
                    Toast.makeText(SearchActivity.this, "请输入", Toast.LENGTH_SHORT).show();
                } else {
                    search(title_search_input.getText().toString().trim());
                }
                break;
        }
    }
}
