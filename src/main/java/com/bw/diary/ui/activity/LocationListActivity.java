/*
 * Builds a list of place names, with an empty entry first that stands for no location, and shows
 * it through an inline adapter that reads mNames directly. initData asks LocationUtils for the
 * device's place and appends the city, the city joined with its district, and the province,
 * skipping blank names and repeated names, then refreshes the list. The row whose name equals the
 * caller's "location" extra gets the select mark. Tapping a row returns that row's name and closes
 * the screen, while rl_back closes it without setting a result.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.bean.LoctionBean;
import com.bw.diary.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the place a diary shows: "不显示位置" or one of the places of the device's location
 * (LocationUtils). The choice returns as "name" with result code 20031; an empty name means none.
 */
public class LocationListActivity extends AppActivity {

    /**
     * Backing list of the adapter: positions and the item count come straight from it, so every
     * change must be followed by a notify call, as LoctionInfo does.
     */
    private final List<String> mNames = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private String mSelected;

    @Override
    protected int getLayoutId() {
        return R.layout.location_list_activity;
    }

    @Override
    protected void initView() {
        // May be null; binding compares against "" in that case, so with no extra the empty "no
        // location" row carries the mark.
        mSelected = getIntent().getStringExtra("location");
        // The empty name is the "no location" choice; it is bound as "不显示位置" and returned as an
        // empty "name".
        mNames.add("");
        RecyclerView recyclerView = findViewById(R.id.rv_location);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                String name = mNames.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(name) ? "不显示位置" : name);
                holder.itemView.findViewById(R.id.img_select).setVisibility(
                        TextUtils.equals(name, mSelected == null ? "" : mSelected) ? View.VISIBLE : View.INVISIBLE);
                // The lambda captures this binding's name, so a recycled holder returns the name
                // of the row it currently shows.
                holder.itemView.setOnClickListener(v -> {
                    setResult(20031, new Intent().putExtra("name", name));
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return mNames.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        setOnClickListener(R.id.rl_back);
    }

    @Override
    protected void initData() {
        LocationUtils.getLoctionInfo(this, new LocationUtils.OnLoctionBack() {
            @Override
            public void error(String s) {
            }

            @Override
            public void LoctionInfo(LoctionBean loctionBean) {
                // Any missing level of the reply adds nothing; the list keeps only the empty
                // entry.
                if (loctionBean == null || loctionBean.result == null || loctionBean.result.ad_info == null) {
                    return;
                }
                LoctionBean.LoctionBean3 info = loctionBean.result.ad_info;
                // The city, the city with its district, and the province.
                add(info.city);
                // Without this check, an empty district would give the city again, which add would
                // drop, and an empty city would let the district through alone.
                if (!TextUtils.isEmpty(info.city) && !TextUtils.isEmpty(info.district)) {
                    add(info.city + info.district);
                }
                add(info.province);
                // One full refresh covers the up to three rows just added.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void WeatherImageResource(int imageResource, String code, String Name) {
            }
        });
    }

    private void add(String name) {
        // Blank names and names already present are dropped. For example, when province and city
        // are the same string, only the city's row stays.
        if (!TextUtils.isEmpty(name) && !mNames.contains(name)) {
            mNames.add(name);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }
}
