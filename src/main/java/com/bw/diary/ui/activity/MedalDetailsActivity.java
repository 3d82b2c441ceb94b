/*
 * Shows one medal's levels, fetched by the medal id passed in the intent, with the selected level
 * in the detail area and every level in a horizontal list. getMedalById loads MedalByIdBean, and
 * on a 200 code calls setDate with the level from the intent. Tapping a list item calls setDate
 * with that item's level. setDate stores the chosen level's state in fields (level, isGot,
 * goalType, isUsed, hzUrl, hzText) that the show_off and wear listeners read later. The wear
 * button calls useMedal or unuseMedal and closes the screen on success.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBtEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MedalByIdBean;
import com.bw.diary.square.AddMedalDTActivity;
import com.bw.diary.square.MainActivity;
import com.bw.diary.ui.adapter.MedalDetailsListAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MedalDetailsActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private ImageView select_medal;
    private TextView name;
    private TextView leve;
    private TextView time;
    private TextView content;
    private ProgressBar mProgressBar;
    private TextView goalValue;
    private TextView goalUnit;
    private TextView is_got;
    private TextView wear;
    private TextView show_off;
    private RecyclerView recyclerView;
    private MedalDetailsListAdapter mMedalDetailsListAdapter;
    private String mid;
    private MedalByIdBean mMedalByIdBean;
    /**
     * isGot, goalType and isUsed keep these defaults until setDate matches a level; until then
     * show_off opens NewTheatreActivity and wear calls useMedal.
     */
    private boolean isGot = false;
    private String goalType = "1";
    private boolean isUsed = false;
    private LinearLayout time_llyt;
    /**
     * Starts as the intent's level and is overwritten by setDate, so the wear requests always send
     * the level currently on display.
     */
    private String level;
    /**
     * Icon and text of the displayed level, passed to AddMedalDTActivity when the user shows off
     * an earned medal.
     */
    private String hzUrl;
    private String hzText;


    /**
     * Both extras are strings; the level must match a level's string form (for example "2") for
     * setDate to find it.
     */
    public static void start(Context context, String id, String level) {
        Intent intent = new Intent(context, MedalDetailsActivity.class);
        intent.putExtra("mid", id);
        intent.putExtra("level", level);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.medal_details_activity;
    }

    @Override
    protected void initView() {
        mid = getIntent().getStringExtra("mid");
        level = getIntent().getStringExtra("level");

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        select_medal = findViewById(R.id.select_medal);
        name = findViewById(R.id.name);

        leve = findViewById(R.id.leve);
        time = findViewById(R.id.time);
        content = findViewById(R.id.content);
        mProgressBar = findViewById(R.id.progress_bar);
        goalValue = findViewById(R.id.goalValue);
        goalUnit = findViewById(R.id.goalUnit);
        is_got = findViewById(R.id.is_got);
        time_llyt = findViewById(R.id.time_llyt);
        wear = findViewById(R.id.wear);
        show_off = findViewById(R.id.show_off);
        recyclerView = findViewById(R.id.recyclerView);
        // A horizontal LinearLayoutManager lays the level list out in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mMedalDetailsListAdapter = new MedalDetailsListAdapter();
        recyclerView.setAdapter(mMedalDetailsListAdapter);

        mMedalDetailsListAdapter.setPOSClickListener(new MedalDetailsListAdapter.POSClickListener() {
            @Override
            public void Pos(String pos) {
                // The adapter reports the tapped level as a string, so a tap re-renders the detail
                // area for that level.
                setDate(pos);
            }
        });

        findViewById(R.id.show_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An earned level is shared; otherwise goalType picks where to go to keep working
                // on the goal. "3" and any unknown goalType do nothing, and "4", "5" and "6" all
                // open MainActivity.
                if (isGot) {
                    AddMedalDTActivity.start(v.getContext(), hzUrl, hzText);
                } else {
                    switch (goalType) {
                        case "1":
                            NewTheatreActivity.start(v.getContext());
                            break;
                        case "2":
                            HomeActivity.start(v.getContext());
                            break;
                        case "3":
                            break;
                        case "4":
                        case "5":
                        case "6":
                            MainActivity.start(v.getContext());
                            break;
                    }
                }
            }
        });
        findViewById(R.id.wear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isUsed decides the direction: a worn medal is taken off and any other medal is
                // put on, both using mid and the displayed level.
                if (isUsed) {
                    AppNetApi.unuseMedal(mid, level, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            hideDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            // UpdateBtEvent is posted on every response, before the code is
                            // checked; only a 200 code shows errormsg as a toast and closes the
                            // screen.
                            EventBus.getDefault().post(new UpdateBtEvent());
                            hideDialog();
                            Timber.i("onResponse2" + response.toString());
                            SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            if (bean.getCode() == 200) {
                                toast(bean.getErrormsg());
                                MedalDetailsActivity.this.finish();
                            }
                        }
                    });
                } else {
                    AppNetApi.useMedal(mid, level, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            hideDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            EventBus.getDefault().post(new UpdateBtEvent());
                            hideDialog();
                            Timber.i("onResponse2" + response.toString());
                            SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            if (bean.getCode() == 200) {
                                toast(bean.getErrormsg());
                                MedalDetailsActivity.this.finish();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        getMedalById();
    }

    public void getMedalById() {
        AppNetApi.getMedalById(mid, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                // Posts UpdateBtEvent on every successful response, even when the code is not 200
                // and nothing is rendered.
                EventBus.getDefault().post(new UpdateBtEvent());
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                mMedalByIdBean = GsonUtils.jsonToBean(response, MedalByIdBean.class);
                if (mMedalByIdBean.getCode() == 200) {
                    setDate(level);
                }
            }
        });

    }

    /**
     * Walks every level and compares pos with the level turned into a string. The matching entry
     * fills the detail views and shared fields and is marked shown, and every other entry is
     * marked not shown. All entries go into a new list handed to the adapter. With levels 1, 2 and
     * 3 and pos "2", the show flags become false, true, false. If nothing matches, the views stay
     * as they were and every flag is false; if two entries share a level, the later one wins.
     */
    public void setDate(String pos) {
        List<MedalByIdBean.DataBean> data = new ArrayList<>();
        for (MedalByIdBean.DataBean date :
                mMedalByIdBean.getData()) {
            if (pos.equals("" + date.getLevel())) {
                level = "" + date.getLevel();
                name.setText(date.getName());
                isGot = date.isGot();
                goalType = date.getGoalType();
                isUsed = date.isUsed();
                if (date.isGot()) {
                    is_got.setVisibility(View.GONE);
                    time_llyt.setVisibility(View.VISIBLE);
                    time.setText(date.getCreateAt());
                    show_off.setText("炫耀一下");
                    // An earned level gets a clickable wear button whose label depends on whether
                    // the medal is worn.
                    wear.setClickable(true);
                    wear.setBackgroundResource(R.drawable.bg_radius_20_line_333333);
                    if (isUsed) {
                        wear.setText("取消佩戴");
                    } else {
                        wear.setText("佩戴勋章");
                    }
                } else {
                    time_llyt.setVisibility(View.GONE);
                    is_got.setVisibility(View.VISIBLE);
                    show_off.setText("继续挑战");
                    // An unearned level makes wear unclickable and greys its background, so its
                    // listener cannot fire.
                    wear.setClickable(false);
                    wear.setBackgroundResource(R.drawable.bg_radius_20_999999);
                }
                leve.setText("Lv." + date.getLevel());
                // The description is text, goal value and unit joined with no separator; hzText
                // repeats the same string for sharing.
                content.setText(date.getText() + date.getGoalValue() + date.getGoalUnit());
                // The progress bar runs from 0 to the goal value. With current value 3 and goal
                // 10, the bar is at 3 of 10, goalValue shows "3" and goalUnit shows "/10" followed
                // by the unit.
                mProgressBar.setMax(date.getGoalValue());
                mProgressBar.setProgress(date.getCurrentValue());
                goalValue.setText("" + date.getCurrentValue());
                goalUnit.setText("/" + date.getGoalValue() + date.getGoalUnit());
                date.setShow(true);
                hzUrl = date.getIcon();
                hzText = date.getText() + date.getGoalValue() + date.getGoalUnit();
            } else {
                date.setShow(false);
            }
            data.add(date);
        }
        mMedalDetailsListAdapter.setNewData(data);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only rl_back is handled here, and it closes the screen; show_off and wear use their own
        // listeners set in initView.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

}
