/*
 * Shows a two-pane linked picker: a category list and one flat list holding the items of every
 * category, both filled from a single getCircles response. Tapping a category marks it selected
 * and scrolls the item list to that category's first item. Scrolling the item list marks and
 * reveals the category of its topmost visible item. Picking an item, or tapping guanzhu_ll, puts
 * the choice on the host activity's intent, returns it with result code 1001 and finishes the
 * activity. Both directions rely on itemsBeans being each category's items appended in category
 * order.
 */
package com.bw.diary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CirclesListBean;
import com.bw.diary.ui.adapter.LinkageAdapter;
import com.bw.diary.ui.adapter.LinkageSelectGoodAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class LinkageSelectRwFragment extends AppFragment {

    private LinkageAdapter mLinkageAdapter;
    private LinkageSelectGoodAdapter mLinkageSelectGoodAdapter;
    private RecyclerView list,listGoods;
    /**
     * Items of every category appended one block per category, in the same order as
     * circlesListBeanList; positions in listGoods index into this list.
     */
    private List<CirclesListBean.DataBean.ItemsBean> itemsBeans=new ArrayList<>();
    /**
     * Set when a target lies below the last visible row, so that a second positioning pass runs
     * once scrolling stops.
     */
    private boolean mShouldScroll;
    /**
     * Target position used by that second pass.
     */
    private int mToPosition;
    /**
     * Categories shown by mLinkageAdapter; each entry carries the selected flag the adapter draws.
     */
    private List<CirclesListBean.DataBean> circlesListBeanList=new ArrayList<>();

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static LinkageSelectRwFragment newInstance(String param1) {
        LinkageSelectRwFragment fragment = new LinkageSelectRwFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {

        list = findViewById(R.id.list);
        mLinkageAdapter = new LinkageAdapter();
        list.setAdapter(mLinkageAdapter);

        listGoods = findViewById(R.id.list_goods);
        mLinkageSelectGoodAdapter = new LinkageSelectGoodAdapter();
        listGoods.setAdapter(mLinkageSelectGoodAdapter);
        // A picked item's type, id, name and icon go onto the activity's own launch intent, which
        // is then returned as the result with code 1001 before the activity closes.
        mLinkageSelectGoodAdapter.setPOSClickListener(new LinkageSelectGoodAdapter.POSClickListener() {
            @Override
            public void Pos(String type,String circleId,String name,String icon) {
                Intent data = getActivity().getIntent();
                data.putExtra("type", type);
                data.putExtra("circleId", circleId);
                data.putExtra("name", name);
                data.putExtra("icon", icon);
                getActivity().setResult(1001, data);
                getActivity().finish();
            }
        });

        // Returns an empty circleId under the same result code 1001, so the caller gets a reply
        // that carries no circle.
        findViewById(R.id.guanzhu_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = getActivity().getIntent();
                data.putExtra("circleId", "");
                getActivity().setResult(1001, data);
                getActivity().finish();
            }
        });




    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {

        // The request runs asynchronously, so the listeners below are attached at once and act on
        // whatever the lists hold when events arrive.
        getCircles();


        ItemClickSupport.addTo(list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // Clearing every flag before setting the tapped one leaves exactly one category
                // marked.
                for (int i=0;i<circlesListBeanList.size();i++){
                    circlesListBeanList.get(i).setSelect(false);
                }

                circlesListBeanList.get(position).setSelect(true);
                mLinkageAdapter.notifyDataSetChanged();

                // Finds the first item whose category equals the tapped one, which is the start of
                // that category's block; if none matches, nothing scrolls. Example: categories A
                // with 3 items and B with 2 give A,A,A,B,B, so tapping B scrolls to index 3.
                for (int i = 0; i < itemsBeans.size(); i++) {
                    if (circlesListBeanList.get(position).getCategory().equals(itemsBeans.get(i).getCategory())) {
                        smoothMoveToPosition(listGoods,i);
                        return;
                    }

                }
            }
        });

        listGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Layout position of the first attached child, taken as the topmost visible item.
                int pos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                String tag =itemsBeans .get(pos).getCategory();
                // An item with an empty category leaves the current selection unchanged.
                if (!TextUtils.isEmpty(tag)) {
                    for (int i = 0; i < circlesListBeanList.size(); i++) {
                        if (tag.equals(circlesListBeanList.get(i).getCategory())) {

                            for (int j=0;j<circlesListBeanList.size();j++){
                                circlesListBeanList.get(j).setSelect(false);
                            }

                            circlesListBeanList.get(i).setSelect(true);
                            mLinkageAdapter.notifyDataSetChanged();

                            // Keeps the newly selected category visible in the category list.
                            list.scrollToPosition(i);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches categories and their items; on code 200 both adapters get new data, and on failure
     * only the dialog is hidden and both lists keep their contents.
     */
    public void getCircles() {
        AppNetApi.getCircles(new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                CirclesListBean circlesListBean = GsonUtils.jsonToBean(response, CirclesListBean.class);
                if (circlesListBean.getCode() == 200) {

                    // Clearing before adding stops a repeated load from duplicating categories.
                    circlesListBeanList.clear();
                    circlesListBeanList.addAll(circlesListBean.getData());
                    mLinkageAdapter.setNewData(circlesListBeanList);

                    itemsBeans.clear();
                    // Appending each category's items in turn builds the blocks that the tap and
                    // scroll matching depend on.
                    for (CirclesListBean.DataBean dataBean:circlesListBean.getData()){
                        itemsBeans.addAll(dataBean.getItems());
                    }
                    mLinkageSelectGoodAdapter.setNewData(itemsBeans);


                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.linkage_select_rw;
    }

    /**
     * Brings the given position to the top of the list where it can, choosing among three cases by
     * comparing it with the visible range.
     */
    private void smoothMoveToPosition(final RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        Log.i("firstItemPosition", firstItem + "");
        Log.i("lastItemPosition", lastItem + "");

        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // The target is on screen, so scrolling by its child's top offset lifts it to the top.
            // Example: first visible 5, target 7 gives child index 2, and that child's top in
            // pixels is the scroll distance.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // A smooth scroll to a later position stops once it reaches the bottom edge, so the
            // target is kept for another pass.
            mToPosition = position;
            mShouldScroll = true;
            //再通过RecyclerView的滚动监听器，对其进行二次定位。
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                        // The listener removes itself at the first idle state, so each far jump
                        // adds and then drops exactly one listener.
                        recyclerView.removeOnScrollListener(this);
                        if (mShouldScroll) {
                            mShouldScroll = false;
                            // On this second call the target is inside the visible range, so the
                            // on-screen branch lifts it to the top.
                            smoothMoveToPosition(mRecyclerView, mToPosition);
                        }
                    }
                }
            });
        }
    }
}
