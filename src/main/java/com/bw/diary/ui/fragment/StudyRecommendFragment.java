/*
 * Shows a two-column staggered list of courses for the type given to newInstance, fetching it
 * again each time the page resumes. Each successful response builds a new StudyAdapter and then
 * reports the list's pixel height to AppActivity.customViewModel as the recommend pager height.
 * That height is measured in a one-time layout listener after the first successful load and cached
 * in item_height, so later reloads send the cached value without measuring again.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AllCourseBean;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoBean;
import com.bw.diary.ui.adapter.StudyAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class StudyRecommendFragment extends Fragment  implements View.OnClickListener{

    private View view;
    private Bundle bundle;
    private ZhiNengKeBiaoBean.DataDTO data;
    private ImageView img_no_vip;
    private RecyclerView rcy_recommend;
    private StudyAdapter studyAdapter;
    private ViewGroup.LayoutParams params;
    private int item_height=0;
    private String  type;
    float view_progress = 0;
    /**
     * Stores the type in the arguments Bundle rather than a field, so onCreateView can read it
     * back after the system recreates the fragment.
     */
    public static StudyRecommendFragment newInstance(String type ) {
        StudyRecommendFragment fragment = new StudyRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Changes the soft input mode of the whole hosting activity's window, not only this
        // fragment's views.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view = inflater.inflate(R.layout.fragment_study_recommend, container, false);
        // With no arguments, type and data stay null.
        bundle=getArguments();
        if(bundle!=null){
            data= (ZhiNengKeBiaoBean.DataDTO) bundle.getSerializable("data");
            type=bundle.getString("type");
        }
        initViews();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void initViews() {
        img_no_vip=view.findViewById(R.id.img_no_vip);
        rcy_recommend=view.findViewById(R.id.rcy_recommend);
        // Two columns laid out vertically, so items of different heights fill each column
        // independently.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);

        rcy_recommend.setLayoutManager(layoutManager);


    }


    @Override
    public void onResume() {
        super.onResume();
        // Running the request here rather than once in onCreateView refreshes the list every time
        // the user returns to the page.
        getAllCourseList();
    }
    private void getAllCourseList(){
        // Both outcomes arrive in the callback; a failure does nothing, so the list keeps whatever
        // it showed before.
        AppNetApi.getAllCourseList(type+"","","", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                AllCourseBean  bean=GsonUtils.jsonToBean(response, AllCourseBean.class);
                // Only code 200 shows and fills the list; any other code leaves the views
                // untouched.
                if (bean.getCode()==200) {
                    rcy_recommend.setVisibility(View.VISIBLE);
                    studyAdapter=new StudyAdapter(getActivity(),bean.getData());
                    rcy_recommend.setAdapter(studyAdapter);
                    studyAdapter.setStudyOnCLickListener(new StudyAdapter.StudyOnCLickListener() {
                        @Override
                        public void study() {
                        }
                    });
                    // A nonzero cached height means an earlier load already measured the list, so
                    // it is reported straight away.
                    if (item_height != 0){
                        AppActivity.customViewModel.setViewpager_recommend_height(item_height);
                    }else {
                        // Measure the list once after layout and report its height
                        rcy_recommend.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Reads the laid-out height, e.g. 840 px becomes 840.0 and then
                                // 840 in params.height, pinning the list to that fixed size.
                                view_progress = Float.parseFloat("" + rcy_recommend.getHeight());
                                params = rcy_recommend.getLayoutParams();
                                params.height = (int) view_progress;
                                rcy_recommend.setLayoutParams(params);
                                item_height = rcy_recommend.getHeight();
                                AppActivity.customViewModel.setViewpager_recommend_height(item_height);
                                // Removing the listener keeps later layout passes from re-pinning
                                // the height and reporting it again.
                                rcy_recommend.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });

                    }




                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
    }
}
