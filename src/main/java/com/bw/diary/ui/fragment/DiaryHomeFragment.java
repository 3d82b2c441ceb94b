/*
 * Shows the diary entries for one date as a list that grows page by page. newInstance puts the
 * first page and the date into the arguments; initData shows that page and, if it is not empty,
 * counts it as loaded so the next load-more asks for page 2. Pull-to-refresh is off, and each
 * load-more asks AppNetApi.getDiaryList for the current page and appends a successful result to
 * mPageDataList. A tap opens the entry's details; a long press asks for confirmation, deletes on
 * the server and removes the row when the server reports success.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.DiaryListBean;
import com.bw.diary.other.GridSpacingItemDecoration;
import com.bw.diary.other.OnRecyclerItemClickListener;
import com.bw.diary.ui.activity.DiaryDetailsActivity;
import com.bw.diary.ui.adapter.DiaryHome3Adapter;
import com.bw.diary.ui.dialog.CustomMessageDialog1;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.MoodUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * @Description 我的日记
 **/
public class DiaryHomeFragment extends AppFragment implements  OnRefreshLoadMoreListener {
    /**
     * Keys for the arguments bundle, written by newInstance and read by initData.
     */
    public static String DIARY_DATA = "DIARY_DATA" ;
    public static String DIARY_DATE = "DIARY_DATE" ;

    private RecyclerView mRv;

    /**
     * The same list handed to the adapter's constructor; every add or remove here is followed by a
     * notify call to the adapter.
     */
    private List<DiaryListBean.DiarysDTO> mPageDataList =new ArrayList<>();

    private  DiaryHome3Adapter diaryHomeAdapter ;

    String diaryDate ;
    private SmartRefreshLayout mRefreshLayout;


    /**
     * Next page number to request: it starts at 1 and goes up after a non-empty first page is
     * shown and after each successful load.
     */
    int page = 1;
    int pagenum = 0;

    public static DiaryHomeFragment newInstance(ArrayList<DiaryListBean.DiarysDTO> data , String date) {
        DiaryHomeFragment fragment = new DiaryHomeFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(DIARY_DATA,data);
        args.putString(DIARY_DATE,date) ;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diary_home_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void initView() {
        mRv = (RecyclerView) findViewById(R.id.rv_diary_home);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.diary_refresh);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Only load-more is enabled, which is why onRefresh is empty.
        mRefreshLayout.setEnableRefresh(false);

        mRv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mRv.addItemDecoration(new GridSpacingItemDecoration(1, 36, false));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAttachActivity());
        mRv.setLayoutManager(linearLayoutManager);
        diaryHomeAdapter = new DiaryHome3Adapter(getAttachActivity(), mPageDataList);
        mRv.setAdapter(diaryHomeAdapter);

        mRv.addOnItemTouchListener(new OnRecyclerItemClickListener(mRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The bounds check ignores touches whose position is past the end of the list.
                int pos = viewHolder.getLayoutPosition();
                if (mPageDataList == null || mPageDataList.size() <= pos ) return;
                DiaryDetailsActivity.start(getAttachActivity(), mPageDataList.get(pos).diaryId);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                int pos = viewHolder.getLayoutPosition();
                if (mPageDataList == null || mPageDataList.size() <= pos ) return;
                // The delete confirmation; its button labels come from LanguageUtils by key.
                new CustomMessageDialog1.Builder(getAttachActivity())
                        .setContentText("确认删除这篇日记吗？删除后不可恢复哦？")
                        .setCancleText(LanguageUtils.newInstance().getMyString("1000021310"))
                        .setConfirmText(LanguageUtils.newInstance().getMyString("1000021320"))
                        .setOnListener(new CustomMessageDialog1.OnListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                    delDiary(mPageDataList.get(pos).diaryId,pos);
                            }
                        })
                        .show();
            }
        });
    }


    @Override
    protected void initData() {

        // Relies on newInstance having set the arguments; the date is kept for later load-more
        // requests.
        final Bundle args = getArguments();

        ArrayList<DiaryListBean.DiarysDTO> data = args.getParcelableArrayList(DIARY_DATA);
        diaryDate = (String) args.get(DIARY_DATE) ;
        // An empty first page shows nothing and leaves page at 1, so the first load-more fetches
        // page 1.
        if (data == null || data.size() == 0){
            Timber.i("onResponse2"+" diaryDate"+diaryDate+" 日记条数 "+0) ;
        }else{
            Timber.i("onResponse2"+" diaryDate"+diaryDate+" 日记条数 "+data.size()) ;
            showList(data);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current page; page only advances in the success path, so after a failure
        // the next load-more asks for the same page again.
        getDiaryList(diaryDate,page);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }


    private void getDiaryList(String date ,int mpage) {


        AppNetApi.getDiaryList(date, mpage, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Load-more is finished first in both callbacks, so the spinner stops even when
                // the response is ignored.
                mRefreshLayout.finishLoadMore();

            }

            @Override
            public void onResponse(String response) {
                mRefreshLayout.finishLoadMore();
                Timber.i("onResponse2"+response.toString()) ;
                if (TextUtils.isEmpty(response)) return;
                // Responses that lack the text "result", fail to parse, or have result false are
                // ignored and leave page unchanged.
                if (response.contains("result")) {
                    DiaryListBean diaryListBean = GsonUtils.jsonToBean(response, DiaryListBean.class);
                    if (diaryListBean != null) {
                        if (diaryListBean.result) {
                            // Advanced only when a page was loaded successfully.
                            page++;
                            handleData(diaryListBean,date);
                        } 
                    }
                } 
            }
        });
    }

    private void showList(ArrayList<DiaryListBean.DiarysDTO> diarysList){
        // An empty or null list returns early, so page is not advanced.
        if (diarysList == null || diarysList.size() == 0 ) {

            return;
        }
        int len = diarysList.size();
        for (int i =0 ; i< len;i++){
            DiaryListBean.DiarysDTO recData = diarysList.get(i);
            // viewType 1003 is used when CBTcomplete is set or MoodUtils flags the feeling; every
            // other entry gets 1002.
            if (recData.CBTcomplete) {
                recData.viewType = 1003 ;
            } else {
                boolean moodBoolean = MoodUtils.getMoodBoolean(recData.feeling);
                if (moodBoolean){
                    recData.viewType = 1003 ;
                }else{
                    recData.viewType = 1002 ;
                }
            }

            mPageDataList.add(recData);
        }
        diaryHomeAdapter.notifyDataSetChanged();
        page++;
    }

    private void handleData(DiaryListBean diaryListBean ,String date) {

        // An empty page sets no-more-data, so the footer stops asking for more pages.
        if (diaryListBean.diarys == null || diaryListBean.diarys.size() == 0 ) {
            mRefreshLayout.setNoMoreData(true);
            return;
        }

        int len = diaryListBean.diarys.size();
        for (int i =0 ; i< len;i++){
            DiaryListBean.DiarysDTO recData = diaryListBean.diarys.get(i);
            if (recData.CBTcomplete) {
                recData.viewType = 1003 ;
            } else {
                boolean moodBoolean = MoodUtils.getMoodBoolean(recData.feeling);
                if (moodBoolean){
                    recData.viewType = 1003 ;
                }else{
                    recData.viewType = 1002 ;
                }
            }

            mPageDataList.add(recData);
        }
        diaryHomeAdapter.notifyDataSetChanged();
        }


    private void delDiary( String diaryId ,int pos) {
       // A failure is logged and shown as a toast only while an activity is attached.
       AppNetApi.delDiary(diaryId, new CallBackUtil.CallBackString() {
           @Override
           public void onFailure(Call call, Exception e) {
               Timber.e(e, "delDiary onFailure");
               if (getAttachActivity() != null) {
                   Toast.makeText(getAttachActivity(), "删除失败", Toast.LENGTH_SHORT).show();
               }
           }

           @Override
           public void onResponse(String response) {
               Timber.i("onResponse2"+response.toString()) ;
               if (TextUtils.isEmpty(response)) return;
               if (response.contains("result")) {
                   BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                   if (baseBean != null) {
                       if (baseBean.result) {
                           // The row is looked up by diaryId, since the list may have shifted
                           // since the long-press.
                           if (mPageDataList == null) return;
                           int index = -1;
                           for (int i = 0; i < mPageDataList.size(); i++) {
                               if (TextUtils.equals(mPageDataList.get(i).diaryId, diaryId)) {
                                   index = i;
                                   break;
                               }
                           }
                           // If no row has this id, for example because it was already removed,
                           // nothing changes.
                           if (index < 0) return;
                           mPageDataList.remove(index) ;
                           diaryHomeAdapter.notifyItemRemoved(index);
                       }
                   }
               }
           }
       });
    }


}
