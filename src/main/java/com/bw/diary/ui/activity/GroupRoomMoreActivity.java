/*
 * Lists group rooms in a two-column staggered grid, ten per page, with pull-to-refresh and
 * load-more. The page field holds the last page requested. initData fetches page 1, refresh resets
 * it to 1, and load-more increments it. getUserChatRoom then sends it to
 * AppNetApi.getAllUserChatRooms. The first successful reply creates the adapter, and later replies
 * go through setNewData together with their page. A failed load-more steps page back, and the
 * search icon opens SearchGroupRoomActivity.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

/**
 * 更多部落
 */
public class GroupRoomMoreActivity extends AppActivity {
    private RecyclerView rcy_chat_room;
    private SmartRefreshLayout refreshLayout;

    private ChatGroupRoomAdapter chatGroupRoomAdapter;
    private ImageView imgSearchRoom;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_group_more;
    }

    @Override
    protected void initView() {
        // These flags let the layout extend under the status bar and ask for dark status bar
        // icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        imgSearchRoom = findViewById(R.id.img_search_room);
        rcy_chat_room = findViewById(R.id.rcy_chat_room);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // This cast holds only because the layout manager set below is a
                // StaggeredGridLayoutManager. Any other manager would make it throw
                // ClassCastException.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                int position = parent.getChildAdapterPosition(view);
                // Offsets are in raw pixels. With 26, every item gets 26 below, the two items in
                // the first row get 52 above, and each column gets 13 on its inner side (right for
                // span 0, left for span 1). Together these give a 26 px gutter between the
                // columns.
                int space = 26;
                // 竖直方向的间隔
                outRect.bottom = space;
                if (position == 0 || position == 1) {
                    outRect.top = 2 * space;
                } else {
                    outRect.top = 0;
                }
                // 水平方向的间隔
                if (spanIndex % 2 == 0) {
                    // 左边
                    outRect.right = space / 2;
                } else {
                    // 右边
                    outRect.left = space / 2;
                }
            }
        };

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcy_chat_room.setLayoutManager(staggeredGridLayoutManager);
        rcy_chat_room.addItemDecoration(itemDecoration);
        imgSearchRoom.setOnClickListener(view -> {
            Intent intent = new Intent(this, SearchGroupRoomActivity.class);
            startActivity(intent);
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh animation is ended on a 2000 ms delay, not when the request
                // completes.
                refreshlayout.finishRefresh(2000);
                // Load-more is re-enabled so that a freshly reloaded list can page again.
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                getUserChatRoom(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                page++;
                getUserChatRoom(page);
            }
        });
    }

    /**
     * Page counter starting at 1. It is shared by refresh, load-more and the failure rollback in
     * getUserChatRoom.
     */
    private int page = 1;

    @Override
    protected void initData() {
        getUserChatRoom(page);
    }

    /**
     * The parameter page shadows the field. The callbacks compare the captured request page with
     * the current field.
     */
    public void getUserChatRoom(int page) {
        // The page is sent as a string, with a page size of "10" and an empty third argument.
        AppNetApi.getAllUserChatRooms(page + "", "10", "", new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                ChatGroupRoomBean groupRoomBean = GsonUtils.jsonToBean(response, ChatGroupRoomBean.class);
                if (groupRoomBean.getCode() == 200) {
                    // Only the first successful reply builds the adapter, passing its data to the
                    // constructor. Every later reply hands its data and page number to setNewData.
                    if (chatGroupRoomAdapter == null) {
                        chatGroupRoomAdapter = new ChatGroupRoomAdapter(getActivity(), groupRoomBean.getData());
                        rcy_chat_room.setAdapter(chatGroupRoomAdapter);
                    } else {
                        chatGroupRoomAdapter.setNewData(groupRoomBean.getData(), page);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // The rollback happens only for a load-more whose page is still current. For
                // example, load-more moves page from 2 to 3 and the request for 3 fails, so page
                // returns to 2 and the next load-more asks for 3 again. A failed page 1 is never
                // decremented.
                if (page > 1 && GroupRoomMoreActivity.this.page == page) {
                    GroupRoomMoreActivity.this.page--;
                }
            }
        });
    }
}
