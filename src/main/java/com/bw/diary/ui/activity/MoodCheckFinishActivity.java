/*
 * Shows the result screen after a mood check-in: it saves the check-in passed in the launch
 * intent, then fills the page from the server's reply. start() packs the type, moods, influencers
 * and content into the intent. initView reads the type to tint the background and wires the back
 * and publish buttons. initData sends the save request and, on a 200 code, fills the check-in
 * count, the content, the mood and influencer tag rows, the recommended plans list and the
 * consultant card. The record id returned by the save is kept in mId, and the publish button does
 * nothing until it is set.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.CheckAssistantBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheckPlanFirstBean;
import com.bw.diary.net.okhttputil.bean.MoodRecordBean;
import com.bw.diary.ui.adapter.RecommendContactAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class MoodCheckFinishActivity extends AppActivity {
    private TextView count;
    private TextView createAt;
    private RecyclerView recyclerView;
    private TagFlowLayout mTabMoodFlowLayout;
    private TagFlowLayout mTabMoodThingLayout;
    /**
     * Check-in type code. The "1" default is replaced in initView by the "type" extra, and
     * initData sends it with the save request.
     */
    private String mType = "1";
    private CircleImageView head_tv;
    private TextView name;
    private TextView signature;
    private FrameLayout bg_flyt;
    /**
     * Server id of the saved record, as text. It stays null until saveMoodRecord succeeds, and the
     * publish button ignores taps while it is empty.
     */
    private String mId;
    private List<String> mTabMoodList = new ArrayList<>();
    private List<String> mTabThingList = new ArrayList<>();

    /**
     * Builds the launch intent with all four check-in values as string extras. initData later
     * forwards moods, influencers and content to the save request unchanged.
     */
    public static void start(Context context, String mType, String moods, String influencers, String content) {
        Intent intent = new Intent(context, MoodCheckFinishActivity.class);
        intent.putExtra("type", mType);
        intent.putExtra("moods", moods);
        intent.putExtra("influencers", influencers);
        intent.putExtra("content", content);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mood_check_finish_activity;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bg_flyt = findViewById(R.id.bg_flyt);
        // Each type code from "1" to "5" picks its own background color for the page. Any other
        // value leaves the layout's default background.
        mType = getIntent().getStringExtra("type");
        if (mType.equals("1")) {
            bg_flyt.setBackgroundColor(0xFFFFEEEE);
        }
        if (mType.equals("2")) {
            bg_flyt.setBackgroundColor(0xFFEEF6FF);
        }
        if (mType.equals("3")) {
            bg_flyt.setBackgroundColor(0xFFE9F9F7);
        }
        if (mType.equals("4")) {
            bg_flyt.setBackgroundColor(0xFFFDF8EB);
        }
        if (mType.equals("5")) {
            bg_flyt.setBackgroundColor(0xFFFCF0EA);
        }
        count = findViewById(R.id.count);
        createAt = findViewById(R.id.createAt);
        recyclerView = findViewById(R.id.recyclerView);
        // Recommended plans scroll sideways, so the list gets a horizontal layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        head_tv = findViewById(R.id.head_tv);
        name = findViewById(R.id.name);
        signature = findViewById(R.id.signature);

        findViewById(R.id.check_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // mId is filled only after the save in initData succeeds. A tap before then,
                    // or after a failed save, returns without sending a request.
                    if (TextUtils.isEmpty(mId)) {
                        return;
                    }
                    AppNetApi.publishToSquare(mId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            e.getMessage();
                        }

                        @Override
                        public void onResponse(String response) {
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            // The screen closes only on code 200. Other codes and network failures
                            // leave it open.
                            if (successBean.getCode() == 200) {
                                finish();
                            }
                        }
                    });
            }


        });

    }

    @Override
    protected void initData() {
        // Saves the check-in using mType as read in initView and the other three intent extras.
        // All screen content filled below depends on this reply.
        AppNetApi.saveMoodRecord(mType,
                getIntent().getStringExtra("moods"),
                getIntent().getStringExtra("influencers"),
                getIntent().getStringExtra("content"), new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // A failure only logs and shows a toast. The page keeps its empty views
                        // and mId stays unset.
                        Timber.e(e);
                        Toast.makeText(getContext(), "打卡保存失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        MoodRecordBean moodRecordBean = GsonUtils.jsonToBean(response, MoodRecordBean.class);
                        // Views are filled only on code 200. Any other code leaves the page
                        // unfilled and mId unset.
                        if (moodRecordBean.getCode() == 200) {
                            // Appending an empty string turns the numeric id into the String that
                            // publishToSquare takes.
                            mId = moodRecordBean.getData().getRecord().getId() + "";
                            count.setText("坚持完成第 " + moodRecordBean.getData().getRecord().getCount() + " 次打卡");
                            // The createAt view is given the record's content text, not a time.
                            createAt.setText(moodRecordBean.getData().getRecord().getContent());
                            mTabMoodFlowLayout = (TagFlowLayout) findViewById(R.id.tab_mood);
                            final LayoutInflater moodLayoutInflater = LayoutInflater.from(getActivity());
                            // The mood and influencer tags each get a separate adapter over the
                            // record's lists. Each one inflates a single tv_tab TextView per entry
                            // without attaching it to the parent.
                            mTabMoodFlowLayout.setAdapter(new TagAdapter<String>(moodRecordBean.getData().getRecord().getMoods()) {
                                @Override
                                public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView) moodLayoutInflater.inflate(R.layout.tv_tab,
                                            mTabMoodFlowLayout, false);
                                    tv.setText(s);
                                    return tv;
                                }

                                @Override
                                public boolean setSelected(int position, String s) {
                                    // A tag starts selected only when its text is empty, so
                                    // ordinary labels render unselected.
                                    return s.equals("");
                                }
                            });

                            mTabMoodThingLayout = (TagFlowLayout) findViewById(R.id.tab_thing);
                            final LayoutInflater thingLayoutInflater = LayoutInflater.from(getActivity());
                            mTabMoodThingLayout.setAdapter(new TagAdapter<String>(moodRecordBean.getData().getRecord().getInfluencers()) {
                                @Override
                                public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView) thingLayoutInflater.inflate(R.layout.tv_tab,
                                            mTabMoodThingLayout, false);
                                    tv.setText(s);
                                    return tv;
                                }

                                @Override
                                public boolean setSelected(int position, String s) {
                                    return s.equals("");
                                }
                            });

                            // The plans list in the reply feeds the horizontal recycler. Clicks
                            // come back through POSClickListener together with the clicked plan.
                            RecommendContactAdapter adapter = new RecommendContactAdapter(moodRecordBean.getData().getPlans(), getContext());
                            recyclerView.setAdapter(adapter);
                            adapter.setPOSClickListener(new RecommendContactAdapter.POSClickListener() {
                                @Override
                                public void Pos(String type, MoodRecordBean.DataDTO.PlansDTO dataBean) {
                                    // Active plans (isActive 1) go through checkPlanFirst to
                                    // choose a detail screen. Every other value opens the
                                    // investigation screen directly, passing the plan's fields.
                                    if (dataBean.getIsActive() == 1) {
                                        AppNetApi.checkPlanFirst(dataBean.getId() + "", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {

                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                Timber.i("onResponse2" + response.toString());
                                                // The reply is parsed only when it is non-empty and
                                                // contains "result". Otherwise, and on request
                                                // failure, nothing opens.
                                                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                                                    CheckPlanFirstBean checkPlanFirstBean = GsonUtils.jsonToBean(response, CheckPlanFirstBean.class);
                                                    if (checkPlanFirstBean.getCode() == 200) {
                                                        // An isFirst of 1 opens the first-time plan detail.
                                                        // Any other value opens the regular detail with an
                                                        // empty num and source "0".
                                                        if (checkPlanFirstBean.getIsFirst() == 1) {
                                                            Intent intent = new Intent(getContext(), PlanFirstDetailActivity.class);
                                                            intent.putExtra("planId", dataBean.getId() + "");
                                                            startActivity(intent);
                                                        } else {
                                                            Intent intent = new Intent(getContext(), PlanDetailActivity.class);
                                                            intent.putExtra("planId", dataBean.getId() + "");
                                                            intent.putExtra("num", "");
                                                            intent.putExtra("source", "0");
                                                            startActivity(intent);
                                                        }
                                                    }
                                                }

                                            }
                                        });
                                    } else {
                                        // Adds each tag followed by "、", and the substring below
                                        // trims the last separator. For example, tags [a, b] build
                                        // "a、b、", which becomes "a、b". Null or empty tags leave
                                        // "", so an empty string is passed.
                                        String life = "";
                                        if (dataBean.getTags() != null && dataBean.getTags().size() > 0) {
                                            for (int i = 0; i < dataBean.getTags().size(); i++) {
                                                life += (dataBean.getTags().get(i) + "、");
                                            }
                                        }

                                        Intent intent = new Intent(getContext(), PlanInvestigationDetailActivity.class);
                                        intent.putExtra("planId", dataBean.getId() + "");
                                        // Concatenating with "" turns numbers into their decimal
                                        // text and null fields into the text "null".
                                        intent.putExtra("name", dataBean.getName() + "");
                                        intent.putExtra("tags", TextUtils.isEmpty(life) ? "" : life.substring(0, life.length() - 1));
                                        intent.putExtra("icon", dataBean.getBgImage() + "");
                                        intent.putExtra("intro", dataBean.getIntro() + "");
                                        intent.putExtra("isInterest", dataBean.getIsInterest() + "");
                                        startActivity(intent);
                                    }
                                }
                            });
                            // An empty consultant image is passed as "", along with the
                            // mine_detaful_head drawable as the default image.
                            GlideUtil.setImage(head_tv, TextUtils.isEmpty(moodRecordBean.getData().getConsultant().getImage()) ? "" : moodRecordBean.getData().getConsultant().getImage(), R.drawable.mine_detaful_head);
                            name.setText(moodRecordBean.getData().getConsultant().getName());
                            signature.setText(moodRecordBean.getData().getConsultant().getText());
                            findViewById(R.id.go_consult).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens a chat keyed by the consultant's mobile as
                                    // conversationId, with chatType 1.
                                    Intent intent = new Intent(view.getContext(), ChatActivity.class);
                                    intent.putExtra("conversationId", moodRecordBean.getData().getConsultant().getMobile());
                                    intent.putExtra("chatType", 1);
                                    startActivity(intent);
                                }
                            });

                            findViewById(R.id.test_evaluation).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Re-fetches the user's consultant. A consultant with a
                                    // non-empty image opens ConsultDivisionActivity; otherwise
                                    // ConsultMatchingActivity opens. Non-200 codes and failures
                                    // open nothing.
                                    AppNetApi.getUserConsultantAndPlan(new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            e.getMessage();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            CheckAssistantBean checkAssistantBean = GsonUtils.jsonToBean(response, CheckAssistantBean.class);
                                            if (checkAssistantBean.getCode() == 200) {
                                                if (checkAssistantBean.getConsultant() != null && !TextUtils.isEmpty(checkAssistantBean.getConsultant().getImage())) {
                                                    ConsultDivisionActivity.start(view.getContext(), "", "0");
                                                } else {
                                                    ConsultMatchingActivity.start(view.getContext());
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Caches the views of an item_select_mood row so getView can skip findViewById on recycled
     * rows.
     */
    private class imgViewHoler {
        LinearLayout bg_llyt;
        TextView name;
    }

    /**
     * List adapter over plain strings, with one item_select_mood row per entry. Item ids are the
     * positions.
     */
    public class MyAdaapter extends BaseAdapter {
        private List<String> list;
        private Activity context;

        public MyAdaapter(Activity context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            imgViewHoler holder;
            // A null convertView means a new row, so it is inflated and its holder is stored in
            // the view's tag. A recycled row gets its holder back from the tag.
            if (view == null) {
                holder = new imgViewHoler();
                view = LayoutInflater.from(context).inflate(R.layout.item_select_mood, null);
                holder.name = view.findViewById(R.id.name);
                holder.bg_llyt = view.findViewById(R.id.bg_llyt);
                view.setTag(holder);
            } else {
                holder = (imgViewHoler) view.getTag();
            }
            return view;
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {

    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
