/*
 * Builds a scrolling vertical list in code. In onViewCreated it requests the pinned circles and,
 * once that request returns or fails, page 1 of the other circles, so the pinned rows come first.
 * Each response goes through addCircles, which parses it with Gson, ignores it unless the code is
 * 200 with data, and appends one row per circle with a Glide-loaded icon and the name. Tapping a
 * row writes the circle into the hosting activity's own intent and finishes the activity with that
 * intent as its result.
 */
package com.bw.diary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CirclesBean;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

/**
 * 我的圈子 when choosing a circle for a post: the user's pinned circles, then the others (first
 * page). Tapping one returns it to the caller like LinkageSelectRwFragment does (result 1001 with
 * type, circleId, name and icon).
 */
public class MySelectCircleFragment extends Fragment {

    /**
     * Created in onCreateView, and addCircles returns early while it is null.
     */
    private LinearLayout mList;

    /**
     * param1 is not stored, and the arguments are an empty bundle.
     */
    public static MySelectCircleFragment newInstance(String param1) {
        MySelectCircleFragment fragment = new MySelectCircleFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        mList = new LinearLayout(getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The second request is started inside both callbacks, so it begins only after this one
        // ends and its rows land below the pinned ones.
        AppNetApi.getTopCircles("", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed pinned request still loads the other circles.
                loadUntop();
            }

            @Override
            public void onResponse(String response) {
                addCircles(response);
                loadUntop();
            }
        });
    }

    private void loadUntop() {
        // Only page 1 is requested, and no later pages are fetched here.
        AppNetApi.getUntopCircles("", 1, new CallBackUtil.CallBackString() {
            // A failure here leaves only the pinned rows that were already added.
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                addCircles(response);
            }
        });
    }

    private void addCircles(String response) {
        CirclesBean bean = GsonUtils.jsonToBean(response, CirclesBean.class);
        // A parse result of null, a code other than 200, or missing data adds no rows.
        if (mList == null || bean == null || bean.getCode() != 200 || bean.getData() == null) {
            return;
        }
        // Converts the dp sizes below to pixels. At density 3.0 the icon is 132 px square and the
        // row padding is 45 px on the sides and 22 px top and bottom (45 / 2 with integer
        // division).
        float density = getResources().getDisplayMetrics().density;
        for (CirclesBean.DataBean circle : bean.getData()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (15 * density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = (int) (44 * density);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            Glide.with(this).load(circle.getIcon()).into(icon);
            TextView name = new TextView(getContext());
            name.setText(circle.getName());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setTextColor(0xFF333333);
            name.setPadding(padding, 0, 0, 0);
            row.addView(name);
            row.setOnClickListener(v -> {
                // The activity's launching intent is reused as the result data, so its existing
                // extras go back too, with these four keys overwritten.
                Intent data = requireActivity().getIntent();
                data.putExtra("type", circle.getType());
                data.putExtra("circleId", circle.getId());
                data.putExtra("name", circle.getName());
                data.putExtra("icon", circle.getIcon());
                requireActivity().setResult(1001, data);
                requireActivity().finish();
            });
            mList.addView(row);
        }
    }
}
