/*
 * Lets the user pick items from a server-provided demand list shown in a two-column staggered
 * grid, then submit those picks. initData fetches the list through AppNetApi.getDemandlist. On
 * success a ZcSelectAdapter is installed, and its callback adds or removes item ids in the shared
 * ids list. The in_home button turns ids into a bracketed comma list and posts it with
 * AppNetApi.setUserDemand; when the server answers code 200 it moves on to ZcAnimationActivity and
 * closes this screen. The go_home button skips straight to HomeActivity without sending anything.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.DemandlistBean;
import com.bw.diary.ui.adapter.ZcSelectAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class ZcSelectActivity extends AppActivity {
    private RecyclerView recyclerView;

    /**
     * Ids chosen in the grid, in the order they were picked. Only the adapter callback set in
     * getDemandlist fills this list, and it is read when in_home is pressed.
     */
    private List<String> ids = new ArrayList<>();
    private ZcSelectAdapter mZcSelectAdapter;

    /**
     * Starting an activity from a non-Activity context, such as an application context, requires
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ZcSelectActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_yd_activity;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // Two columns, scrolling vertically; items of different heights pack into whichever column
        // is shorter.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Gap size in pixels used by the decoration below.
        int space = 20;
        RecyclerView.ItemDecoration decor = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int index = layoutParams.getSpanIndex();      //当前Item所在列
                int position = parent.getChildAdapterPosition(view);
                // Every item gets the full gap of 20 underneath, and the first row's top gap is
                // twice that, 40.
                outRect.bottom = space;
                // 前两项（第一行）额外留出顶部间距
                if (position == 0 || position == 1) {
                    outRect.top = space * 2;
                } else {
                    outRect.top = 0;
                }
                // An even span index means the left column, which gets left 20 and right 10; the
                // right column gets left 10 and right 20. The outer edges are therefore 20, and
                // the two halves add up to a 20 gap between the columns.
                if (index % 2 == 0) {
                    outRect.left = space;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space / 2;
                    outRect.right = space;
                }

            }
        };
        recyclerView.addItemDecoration(decor);
        // Goes to the home screen without submitting any selection and without closing this
        // screen.
        findViewById(R.id.go_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.start(v.getContext());
            }
        });
        findViewById(R.id.in_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while no item is selected.
                if (ids.size() < 1) {
                    return;
                }
                // Builds array-like text. For ids 3 and 7 the loop gives "3,7,", the substring
                // drops the trailing comma, and the brackets make "[3,7]". The size check above
                // guarantees at least one comma, so the substring always has something to cut.
                String ids2 = "";
                for (String id : ids) {
                    ids2 += id + ",";
                }
                ids2 = ids2.substring(0, ids2.length() - 1);
                ids2 = "[" + ids2 + "]";
                AppNetApi.setUserDemand(ids2, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());
                        SuccessBean mSuccessBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // Only code 200 moves on; other codes leave the user on this screen with
                        // the selection intact.
                        if (mSuccessBean.getCode() == 200) {
                            ZcAnimationActivity.start(v.getContext());
                            finish();
                        }
                    }
                });

            }
        });

    }

    @Override
    protected void initData() {
        getDemandlist();// 获取需求列表
    }

    /**
     * 获取需求列表
     */
    public void getDemandlist() {
        AppNetApi.getDemandlist(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed request is logged and shown as a toast, and the grid keeps whatever it
                // showed before.
                Timber.e(e, "getDemandlist failed");
                toast("加载失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                DemandlistBean bean = GsonUtils.jsonToBean(response, DemandlistBean.class);
                // A non-200 code changes nothing on screen.
                if (bean.getCode() == 200) {

                    // With data, a fresh adapter replaces any earlier one and is wired to the
                    // shared ids list; an empty or missing list hides the grid.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mZcSelectAdapter = new ZcSelectAdapter(bean.getData(), getContext());
                        recyclerView.setAdapter(mZcSelectAdapter);
                        mZcSelectAdapter.setPOSClickListener(new ZcSelectAdapter.POSClickListener() {
                            @Override
                            public void Pos(String pos, boolean isAdd) {
                                // isAdd true appends the id. false removes its first matching
                                // entry and leaves ids unchanged if that id was never added.
                                if (isAdd) {
                                    ids.add(pos);
                                } else {
                                    ids.remove(pos);
                                }

                            }
                        });
                        recyclerView.setVisibility(View.VISIBLE);
                    }else { // 隐藏 RecyclerView
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public void getAttitudes() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the back control rl_back is handled here, and it closes the screen.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
