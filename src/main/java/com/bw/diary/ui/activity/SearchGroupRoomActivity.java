/*
 * Runs a chat-room search whose results are shown as a two-column staggered grid. Each change of
 * the search box sends a request for page 1 with that text, and pulling up for more asks for the
 * next page of the same keyword. A reply is applied only while its keyword still matches the box,
 * and the requested page number is passed to the adapter along with the rooms. The shared page
 * counter is reset by a new keyword or a clear, and it is stepped back when a load-more request
 * fails.
 */
package com.bw.diary.ui.activity;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ChatGroupRoomBean;
import com.bw.diary.ui.adapter.ChatGroupRoomAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import okhttp3.Call;

/**
 * 搜索聊天房间
 */
public class SearchGroupRoomActivity extends AppActivity implements View.OnClickListener {

    private RecyclerView rcy_all_group;
    private ChatGroupRoomAdapter chatGroupRoomAdapter;

    private EditText title_search_input;
    private ImageView title_search_input_delete;
    private TextView tv_search;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page requested. Load-more advances it, and a new keyword or a clear sets it back to 1.
     */
    private int page = 1;
    /**
     * Keyword reused by load-more and by the search button. It keeps the last non-empty text even
     * after the box is emptied.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search_room;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        rcy_all_group = findViewById(R.id.rcy_all_group);
        //网格布局
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Column of the item within the two spans, used to put the half-gap on the inner
                // side.
                int spanIndex = layoutParams.getSpanIndex();
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // 8 × 3.25 = 26 pixels. Each item gets 26 below it, the first two positions get 52
                // above, and each column gets 13 on its inner side, so the gap between the columns
                // is 26.
                int offset = (int) (8 * 3.25f);
                outRect.bottom = offset;
                // Positions 0 and 1 are treated as the top row of the two columns.
                if (childAdapterPosition == 0 || childAdapterPosition == 1) {
                    outRect.top = offset * 2;
                } else {
                    outRect.top = 0;
                }
                // An even span (left column) pads its right edge, and an odd span (right column)
                // pads its left edge.
                if (spanIndex % 2 == 0) {
                    outRect.right = offset / 2;
                } else {
                    outRect.left = offset / 2;
                }
            }
        };

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcy_all_group.setLayoutManager(staggeredGridLayoutManager);
        rcy_all_group.addItemDecoration(decoration);

        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so pulling up to load more is the only gesture available.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Ends the load-more animation after 2000 ms, whenever the reply arrives.
                refreshlayout.finishLoadMore(2000);
                // The page counter moves forward before the request and is rolled back if the
                // request fails.
                page++;
                getUserChatRoom(page, keyword);
            }
        });

        title_search_input_delete = findViewById(R.id.title_search_input_delete);
        title_search_input_delete.setOnClickListener(this);

        title_search_input = findViewById(R.id.title_search_input);
        title_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    title_search_input_delete.setVisibility(View.VISIBLE);
                    // The untrimmed text is kept so that load-more and the search button reuse it.
                    // A new keyword starts again from page 1.
                    keyword = s.toString();
                    page = 1;
                    getUserChatRoom(page, s.toString());
                } else {
                    title_search_input_delete.setVisibility(View.GONE);
                    // Page is reset here only if the adapter exists, that is, after a first
                    // successful reply.
                    if (null != chatGroupRoomAdapter) {
                        page = 1;
                        chatGroupRoomAdapter.clearData();
                    }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_search_input_delete:
                title_search_input.setText("");
                // Setting empty text also fires the watcher, which hides this button. The page
                // reset and the clear here hold even when no adapter exists yet.
                page = 1;
                if (null != chatGroupRoomAdapter) {
                    chatGroupRoomAdapter.clearData();
                }
                break;
            case R.id.tv_search:
                // Unlike the course search, the text is not trimmed here, so spaces alone still
                // send a request.
                if (TextUtils.isEmpty(title_search_input.getText().toString())) {
                    Toast.makeText(SearchGroupRoomActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Requests the current page for the stored keyword instead of reading the box
                // again.
                getUserChatRoom(page, keyword);
                break;
        }
    }

    /**
     * Inside the callbacks, page and keyword are this method's arguments, while the page counter
     * and the box are read from the activity.
     */
    public void getUserChatRoom(int page, String keyword) {
        AppNetApi.getAllUserChatRooms(page + "", "100", keyword, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Rolls back only a failed load-more that is still the latest page asked for. For
                // example, page went from 2 to 3 and the request for 3 fails, so page returns to
                // 2. A failure for page 1 never changes it.
                if (page > 1 && SearchGroupRoomActivity.this.page == page) {
                    SearchGroupRoomActivity.this.page--;
                }
            }

            @Override
            public void onResponse(String response) {
                // A reply whose keyword no longer equals the exact current text is dropped, so
                // fast typing shows only the result for what is in the box.
                if (!keyword.equals(title_search_input.getText().toString())) {
                    return;
                }
                ChatGroupRoomBean chatGroupRoomBean = GsonUtils.jsonToBean(response, ChatGroupRoomBean.class);
                if (chatGroupRoomBean.getCode() == 200) {
                    // The first successful reply creates and attaches the adapter. Later replies
                    // hand over the rooms together with the page they were requested for.
                    if (null == chatGroupRoomAdapter) {
                        chatGroupRoomAdapter = new ChatGroupRoomAdapter(getActivity(), chatGroupRoomBean.getData());
                        rcy_all_group.setAdapter(chatGroupRoomAdapter);
                    } else {
                        chatGroupRoomAdapter.setNewData(chatGroupRoomBean.getData(), page);
                    }
                }
            }
        });
    }
}
