/*
 * Links two lists: a category list and a flat list holding the items of every category. getCircles
 * fills circlesListBeanList with the categories and itemsBeans with their items in the same order,
 * so each category's items form one contiguous run. Tapping a category marks it selected and
 * scrolls the item list to the first item of that category; scrolling the item list selects the
 * category of its top visible item and scrolls the category list to it. The selection lives in
 * each category's select flag, which the category adapter shows after notifyDataSetChanged.
 */
package com.bw.diary.ui.fragment;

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
import com.bw.diary.ui.adapter.LinkageGoodAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 *     desc   : 联动list
 */
public class LinkageRwFragment extends AppFragment {

    /**
     * Set when a jump target lies below the visible items, so a second alignment pass runs once
     * the first scroll settles; mToPosition holds that target.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    private RecyclerView list;
    private RecyclerView listGoods;


    private List<CirclesListBean.DataBean.ItemsBean> itemsBeans = new ArrayList<>();
    private List<CirclesListBean.DataBean> circlesListBeanList = new ArrayList<>();


    private LinkageAdapter mLinkageAdapter;

    private LinkageGoodAdapter mLinkageGoodAdapter;

    public LinkageRwFragment() {
        // Required empty public constructor
    }

    public static LinkageRwFragment newInstance(String param1) {
        LinkageRwFragment fragment = new LinkageRwFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.linkage_rw;
    }

    @Override
    protected void initView() {

        list = findViewById(R.id.list);
        mLinkageAdapter = new LinkageAdapter();
        list.setAdapter(mLinkageAdapter);



        listGoods = findViewById(R.id.list_goods);
        mLinkageGoodAdapter = new LinkageGoodAdapter();
        listGoods.setAdapter(mLinkageGoodAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {


        getCircles();

        // The selection moves by clearing every category's flag and setting the tapped one; the
        // scroll target is the first index in itemsBeans whose category matches, and if none
        // matches the item list stays put.
        ItemClickSupport.addTo(list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                for (int i=0;i<circlesListBeanList.size();i++){
                    circlesListBeanList.get(i).setSelect(false);
                }
                circlesListBeanList.get(position).setSelect(true);
                mLinkageAdapter.notifyDataSetChanged();

                for (int i=0;i<itemsBeans.size();i++){

                    if(circlesListBeanList.get(position).getCategory().equals(itemsBeans.get(i).getCategory())){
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

                // The first attached child is the top visible item; its layout position indexes
                // itemsBeans because that list was handed to the goods adapter.
                int curPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                final String shopTagName =itemsBeans.get(curPosition).getCategory();

                // An item without a category leaves the current selection unchanged.
                if(TextUtils.isEmpty(shopTagName)) return;


                for (int i=0;i<circlesListBeanList.size();i++){
                    if(shopTagName.equals(circlesListBeanList.get(i).getCategory())){
                        for (int j=0;j<circlesListBeanList.size();j++){
                            circlesListBeanList.get(j).setSelect(false);
                        }
                        circlesListBeanList.get(i).setSelect(true);
                        mLinkageAdapter.notifyDataSetChanged();
                        // scrollToPosition jumps without animation, just far enough to bring the
                        // selected category into view.
                        list.scrollToPosition(i);
                        return;
                    }
                }

            }
        });
    }


    public void getCircles(){

        AppNetApi.getCircles(new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                // On failure only the dialog is hidden and both lists keep their current contents.
                hideDialog();

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                CirclesListBean circlesListBean = GsonUtils.jsonToBean(response, CirclesListBean.class);
                // Only a 200 code replaces the data; any other code leaves both lists unchanged.
                if (circlesListBean.getCode() == 200) {
                    circlesListBeanList.clear();
                    circlesListBeanList.addAll(circlesListBean.getData());
                    mLinkageAdapter.setNewData(circlesListBeanList);


                    itemsBeans.clear();
                    // Items are appended category by category, which keeps each category's items
                    // together and in the same order as the categories.
                    for (CirclesListBean.DataBean dataBean:circlesListBean.getData()){
                        itemsBeans.addAll(dataBean.getItems());
                    }
                    mLinkageGoodAdapter.setNewData(itemsBeans);

                }

            }
        });

    }




    /**
     * Scrolls so the item at position ends up at the top. Example: first visible 10, last visible
     * 16, target 13 gives child index 13 - 10 = 3, and scrolling by that child's top offset brings
     * it to the top. A target above 10 is scrolled into view directly; a target below 16 takes two
     * passes.
     */
    private void smoothMoveToPosition(final RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        Log.i("firstItemPosition", "" + firstItem);
        Log.i("lastItemPosition", "" + lastItem);
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Keeps getChildAt within the attached children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // The first smooth scroll only brings the target into view; the listener below waits
            // until scrolling stops, removes itself and calls this method again, which now finds
            // the target visible and aligns it to the top.
            mToPosition = position;
            mShouldScroll = true;
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                        recyclerView.removeOnScrollListener(this);
                    }
                    if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                        mShouldScroll = false;
                        smoothMoveToPosition(mRecyclerView, mToPosition);
                    }
                }
            });

        }
    }
}
