/*
 * Shows one date's diary entries in a list that pages in more entries on load-more, with
 * pull-to-refresh turned off. The first page arrives through the arguments written by newInstance,
 * and later pages come from DiaryApi.getDiaryList for that date and pageIndex. addDiaries and
 * appendDiaries both sort each entry into view type 1002 or 1003 and add it to diaryList, the list
 * handed to the adapter, and then notify the adapter. addDiaries uses the adapter built in
 * initView, so initView must run before initData delivers a non-empty list.
 */
package app.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.common.BaseFragment;
import app.net.HttpCallbacks;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.diary.event.tags.DiaryListNewAdapter;
import app.net.api.DiaryApi;
import app.ui.widget.SpaceItemDecoration;
import app.util.JsonUtils;
import app.util.MoodResources;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DiaryHomeFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Bundle keys written by newInstance and read back in initData.
     */
    public static String DIARY_DATA_KEY = "DIARY_DATA";
    public static String DIARY_DATE_KEY = "DIARY_DATE";

    private DiaryListNewAdapter adapter;
    /**
     * The same list object is passed to the adapter in initView, and every later entry is added to
     * it.
     */
    private List<DiaryListBean.DiarysDTO> diaryList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Starts at 1 and goes to 2 once a non-empty first page arrives, so the first load-more asks
     * for page 2. If that page is empty, the first load-more asks for page 1.
     */
    public int pageIndex = 1;
    public String diaryDate;
    public int pageOffset = 0;

    public static DiaryHomeFragment newInstance(ArrayList<DiaryListBean.DiarysDTO> diaries, String diaryDate) {
        DiaryHomeFragment fragment = new DiaryHomeFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(DIARY_DATA_KEY, diaries);
        args.putString(DIARY_DATE_KEY, diaryDate);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.diary_home_fragment;
    }

    @Override
    public void initData() {
        Bundle arguments = this.getArguments();
        // Assumes the fragment was made with newInstance: without arguments, getArguments()
        // returns null and this line throws.
        ArrayList diaries = arguments.getParcelableArrayList(DIARY_DATA_KEY);
        diaryDate = (String) arguments.get(DIARY_DATE_KEY);
        if (diaries != null && diaries.size() != 0) {
            Timber.i("onResponse2 diaryDate" + diaryDate  + " 日记条数 "+diaries.size());
            addDiaries(diaries);
        } else {
            Timber.i("onResponse2 diaryDate" + diaryDate + " 日记条数 0");
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_diary_home);
        refreshLayout = findViewById(R.id.diary_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Only load-more is active, which is why onRefresh is left empty.
        refreshLayout.setEnableRefresh(false);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(1, 36, false);
        recyclerView.addItemDecoration(spaceItemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getHostContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DiaryListNewAdapter(this.getHostContext(), diaryList);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void n2() {
        super.n2();

    }

    @Override
    public void p2() {
        super.p2();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page after the last one counted, for the date taken from the arguments.
        loadDiaries(diaryDate,pageIndex);
    }


    /**
     * Both the adding and the pageIndex step are skipped for a null or empty list.
     */
    private void addDiaries(ArrayList<DiaryListBean.DiarysDTO> diaries) {
        if (diaries != null && diaries.size() != 0) {
            int size = diaries.size();
            for (int i = 0; i < size; i++) {
                DiaryListBean.DiarysDTO diarysDTO = diaries.get(i);
                // Example: CBTcomplete false with a non-empty feeling gives 1002, and CBTcomplete
                // true gives 1003 whatever the feeling.
                if (!diarysDTO.CBTcomplete && !MoodResources.isEmpty(diarysDTO.feeling)) {
                    diarysDTO.viewType = 1002;
                } else {
                    diarysDTO.viewType = 1003;
                }
                diaryList.add(diarysDTO);
            }
            adapter.notifyDataSetChanged();
            pageIndex++;
        }
    }

    /**
     * An empty or missing page marks the list as having no more data, which stops further
     * load-more calls.
     */
    private void appendDiaries(DiaryListBean bean, String diaryDate) {
        if (bean.diarys == null || bean.diarys.size() == 0) {
            refreshLayout.setNoMoreData(true);
        } else {
            int size = bean.diarys.size();
            for (int i = 0; i < size; i++) {
                DiaryListBean.DiarysDTO diarysDTO = bean.diarys.get(i);
                if (!diarysDTO.CBTcomplete && !MoodResources.isEmpty(diarysDTO.feeling)) {
                    diarysDTO.viewType = 1002;
                } else {
                    diarysDTO.viewType = 1003;
                }
                diaryList.add(diarysDTO);
            }
            adapter.notifyDataSetChanged();
        }

    }

    private void loadDiaries(String date, int index) {
        DiaryApi.getDiaryList(date, index, new HttpCallbacks.HttpCallback() {

            @Override
            public void onError(Call call,Exception e) {
                // On error only the loading indicator stops, and pageIndex is unchanged, so the
                // next load-more asks for the same page again.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(String json) {
                refreshLayout.finishLoadMore();
                // pageIndex advances on every response, before the checks below, so a page whose
                // response is rejected is not requested again.
                pageIndex++;
                Timber.i("onResponse2"+json);
                // A quick text test: a body without "result" anywhere is dropped before it is
                // parsed.
                if (TextUtils.isEmpty(json) || !json.contains("result")) {
                    return;
                }
                DiaryListBean diaryListBean = JsonUtils.fromJson(json, DiaryListBean.class);
                // Entries are added only when parsing succeeds and the result flag is true.
                if (diaryListBean != null && diaryListBean.result) {
                    appendDiaries(diaryListBean, date);
                }
            }
        });
    }

}
