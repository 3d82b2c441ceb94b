/*
 * Loads a group-meeting note template for the group id passed in the launching intent, fills the
 * header texts and three lists (multiple-choice items, an optional single vote, and open
 * questions) from it, and lets the user pick an intensity from ten numbered tiles. The views and
 * listeners that initData writes to are looked up in initView, so initData relies on initView
 * having run first. The adapters and groupNoteBean are set only inside the template's success
 * callback, and the publish click reads the strength, the vote and the adapters' maps, checks them
 * and posts them as one JSON body. A publish reply with result true and code 200 is handed to
 * customViewModel and closes the screen, while a reply with result false shows the server's error
 * message.
 */
package com.bw.diary.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GroupNoteBean;
import com.bw.diary.square.GroupNoteFaBuBean;
import com.bw.diary.ui.adapter.GroupNoteQuestionAdapter;
import com.bw.diary.ui.adapter.GroupNoteShouHuoAdapter;
import com.bw.diary.ui.adapter.GroupNoteVoteAdapter;
import com.bw.diary.ui.adapter.GroupNoteWenDaAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.SoftHideKeyBoardUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Screen for writing one group note: the template request fills the form, tile clicks set the
 * intensity, and the publish button validates and sends everything; all clicks except the two back
 * buttons go through onClick.
 */
public class GroupWriteNoteActivity extends AppActivity implements View.OnClickListener {
    private RelativeLayout rl_back_show;
    private TextView tv_fabu;
    private NestedScrollView nestedScrollView;
    private TextView tv_periods;
    private TextView tv_topic;
    private TextView tv_strength;
    private TextView tv_sub_title;
    private RecyclerView rcy_choice;
    private RecyclerView rcy_group_question;
    private RecyclerView rcy_score;
    private View view;
    /**
     * Parsed template reply; stays null until the template request succeeds, and the form is only
     * populated from it when its code is 200.
     */
    private GroupNoteBean groupNoteBean;
    /**
     * Adapter for the template's choices; null until a code-200 template arrives, and the publish
     * check treats null here as "template not loaded".
     */
    private GroupNoteQuestionAdapter groupNoteQuestionAdapter;
    /**
     * Adapter for the open questions; set in the same success branch as the choices adapter, so it
     * is non-null whenever that one is.
     */
    private GroupNoteWenDaAdapter groupNoteWenDaAdapter;
    /**
     * Unlike the choice and question adapters, this field is never assigned in this class.
     */
    private GroupNoteShouHuoAdapter groupNoteShouHuoAdapter;
    private EditText et_content;
    //投票列表
    private RecyclerView rcy_vote;
    /**
     * The ten intensity tiles; tile n maps to strength n, and clicking one fills tiles 1 to n and
     * leaves the rest light.
     */
    private RelativeLayout layout_one;
    private RelativeLayout layout_two;
    private RelativeLayout layout_three;
    private RelativeLayout layout_four;
    private RelativeLayout layout_five;
    private RelativeLayout layout_six;
    private RelativeLayout layout_seven;
    private RelativeLayout layout_eight;
    private RelativeLayout layout_nine;
    private RelativeLayout layout_ten;
    /**
     * Number labels inside the tiles, recoloured together with their tile so that filled tiles
     * show white text and light tiles show teal text.
     */
    private TextView tv_count_one;
    private TextView tv_count_two;
    private TextView tv_count_three;
    private TextView tv_count_four;
    private TextView tv_count_five;
    private TextView tv_count_six;
    private TextView tv_count_seven;
    private TextView tv_count_eight;
    private TextView tv_count_nine;
    private TextView tv_count_ten;
    /**
     * Vote adapter; stays null when the template has no vote title or no vote options, and that
     * null is what lets publishing skip the vote requirement.
     */
    private GroupNoteVoteAdapter groupNoteVoteAdapter;
    /**
     * Group id read from the intent extra "groupId"; it is sent with both the template request and
     * the publish request.
     */
    private String groupId = "";
    /**
     * Chosen intensity as text, "1" to "10"; it stays empty until a tile is tapped, and publishing
     * is refused while it is empty.
     */
    private String strength = "";
    /**
     * Option chosen in the vote list, written only by the vote adapter's callback; it is sent as
     * the "vote" field, and stays empty when the template has no vote.
     */
    private String vote = "";
    /**
     * Shows the vote question title from the template.
     */
    private TextView tv_vote;
    private TextView tv_vote_more;
    //复选列表
    private RecyclerView rcy_vote_more;
    //投票列表中问题关联的布局
    private LinearLayout layout_vote;
    private LinearLayout layout_vote_more;

    /**
     * Binds every view and wires the click listeners; it only reads the intent and does no network
     * work.
     */
    @Override
    protected void initView() {
        // Light-status-bar gives dark status icons, and layout-fullscreen lets content draw under
        // the status bar, which is why a separate top bar is faded in as the page scrolls.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The extra is read only when an intent is present; otherwise groupId keeps its initial
        // value.
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
        }
        // Back button that is always reachable; both it and rl_back_show simply close the screen.
        findViewById(R.id.rl_back).setOnClickListener(view -> {
            finish();
        });
        // Second back bar, starting transparent; initData fades it in from the scroll offset.
        rl_back_show = findViewById(R.id.rl_back_show);
        rl_back_show.setOnClickListener(v -> finish());
        tv_fabu = findViewById(R.id.tv_fabu);
        // Publish goes through onClick so it shares the switch with the intensity tiles.
        tv_fabu.setOnClickListener(this);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        // Root of the bottom form; the lookups below are scoped to it, so these ids must exist
        // inside this sub-layout or the calls return null.
        view = findViewById(R.id.layout_bottom);
        tv_periods = findViewById(R.id.tv_periods);
        //举办主题
        tv_topic = findViewById(R.id.tv_topic);
        tv_strength = view.findViewById(R.id.tv_strength);
        tv_sub_title = view.findViewById(R.id.tv_sub_title);
        rcy_choice = view.findViewById(R.id.rcy_choice);
        rcy_group_question = view.findViewById(R.id.rcy_group_question);
        rcy_vote_more = view.findViewById(R.id.rcy_vote_more);
        tv_vote = view.findViewById(R.id.tv_vote);
        tv_vote_more = view.findViewById(R.id.tv_vote_more);
        layout_vote = view.findViewById(R.id.layout_vote);
        layout_vote_more = view.findViewById(R.id.layout_vote_more);
        // Hands the publish layout to the keyboard helper, presumably so the form can react when
        // the soft keyboard opens.
        SoftHideKeyBoardUtil.assistActivity(this, findViewById(R.id.layout_fabu));
        //强度
        layout_one = view.findViewById(R.id.layout_one);
        layout_two = view.findViewById(R.id.layout_two);
        layout_three = view.findViewById(R.id.layout_three);
        layout_four = view.findViewById(R.id.layout_four);
        layout_five = view.findViewById(R.id.layout_five);
        layout_six = view.findViewById(R.id.layout_six);
        layout_seven = view.findViewById(R.id.layout_seven);
        layout_eight = view.findViewById(R.id.layout_eight);
        layout_nine = view.findViewById(R.id.layout_nine);
        layout_ten = view.findViewById(R.id.layout_ten);
        // All ten tiles share onClick, which tells them apart by view id.
        layout_one.setOnClickListener(this);
        layout_two.setOnClickListener(this);
        layout_three.setOnClickListener(this);
        layout_four.setOnClickListener(this);
        layout_five.setOnClickListener(this);
        layout_six.setOnClickListener(this);
        layout_seven.setOnClickListener(this);
        layout_eight.setOnClickListener(this);
        layout_nine.setOnClickListener(this);
        layout_ten.setOnClickListener(this);
        tv_count_one = view.findViewById(R.id.tv_count_one);
        tv_count_two = view.findViewById(R.id.tv_count_two);
        tv_count_three = view.findViewById(R.id.tv_count_three);
        tv_count_four = view.findViewById(R.id.tv_count_four);
        tv_count_five = view.findViewById(R.id.tv_count_five);
        tv_count_six = view.findViewById(R.id.tv_count_six);
        tv_count_seven = view.findViewById(R.id.tv_count_seven);
        tv_count_eight = view.findViewById(R.id.tv_count_eight);
        tv_count_nine = view.findViewById(R.id.tv_count_nine);
        tv_count_ten = view.findViewById(R.id.tv_count_ten);
        // Vote list; it only gets a layout manager and adapter when the template carries a vote.
        rcy_vote = view.findViewById(R.id.rcy_vote);
    }


    /**
     * Requests the template and installs the scroll listener; every view update happens inside the
     * request's callbacks.
     */
    @Override
    protected void initData() {
        // Prefixing "" turns groupId into a String for the request.
        AppNetApi.getGroupSurveyTemplate("" + groupId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast("加载失败，请检查网络");
            }

            @Override
            public void onResponse(String s) {
                // A reply that fails to parse gives null, and a null bean or any code other than
                // 200 leaves every view in its initial empty state.
                groupNoteBean = GsonUtils.jsonToBean(s, GroupNoteBean.class);
                if (groupNoteBean != null && groupNoteBean.getCode() == 200) {
                    // An empty periods value gives blank text; otherwise the value is wrapped in
                    // the session label, e.g. periods "3" becomes 第3期小组会.
                    tv_periods.setText(TextUtils.isEmpty(groupNoteBean.data.periods) ? "" : "第" + groupNoteBean.data.periods + "期小组会");
                    tv_topic.setText(TextUtils.isEmpty(groupNoteBean.data.topic) ? "" : groupNoteBean.data.topic);
                    // With code 200 the reply must carry data and data.strength objects, because
                    // their fields are read here without a null check.
                    tv_strength.setText(TextUtils.isEmpty(groupNoteBean.data.strength.title) ? "" : groupNoteBean.data.strength.title);
                    tv_sub_title.setText(TextUtils.isEmpty(groupNoteBean.data.strength.sub_title) ? "" : groupNoteBean.data.strength.sub_title);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(GroupWriteNoteActivity.this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    rcy_choice.setLayoutManager(layoutManager);
                    // The choices list is shown for every code-200 template, and creating its
                    // adapter is what marks the template as loaded for publishing.
                    groupNoteQuestionAdapter = new GroupNoteQuestionAdapter(GroupWriteNoteActivity.this, groupNoteBean.data.choices);
                    rcy_choice.setAdapter(groupNoteQuestionAdapter);

                    //投票
                    if (!TextUtils.isEmpty(groupNoteBean.data.vote.title) && groupNoteBean.data.vote.content.size() != 0) {
                        tv_vote.setText(groupNoteBean.data.vote.title);
                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(GroupWriteNoteActivity.this);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        rcy_vote.setLayoutManager(layoutManager1);
                        groupNoteVoteAdapter = new GroupNoteVoteAdapter(GroupWriteNoteActivity.this, groupNoteBean.data.vote.content);
                        rcy_vote.setAdapter(groupNoteVoteAdapter);
                        // Each tap in the vote list overwrites the stored choice, so the last
                        // option picked is the one published.
                        groupNoteVoteAdapter.setCheckOnClickListener(new GroupNoteVoteAdapter.CheckOnClickListener() {
                            @Override
                            public void check(String vote) {
                                GroupWriteNoteActivity.this.vote = vote;
                            }
                        });
                    }
                    //问答
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(GroupWriteNoteActivity.this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    rcy_group_question.setLayoutManager(layoutManager1);
                    // The questions adapter collects the typed answers that onClick later reads
                    // through getMapData.
                    groupNoteWenDaAdapter = new GroupNoteWenDaAdapter(GroupWriteNoteActivity.this, groupNoteBean.data.questions);
                    rcy_group_question.setAdapter(groupNoteWenDaAdapter);
                }
            }
        });
        // The top bar starts fully transparent so it is hidden until the user scrolls.
        rl_back_show.setAlpha(0);
        //滚动距离
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pixels of scroll over which the top bar fades in linearly; e.g. scrollY 225
                // gives alpha 225/450 = 0.5, and any offset of 450 or more keeps alpha at 1.
                int distance = 450;
                Log.i("222222222222222", distance + "");
                float aph = 0f;
                if (scrollY < distance) {
                    // The float division keeps fractional alpha values; integer division would
                    // give only 0 until the full distance is reached.
                    aph = (float) scrollY / (distance * 1f);
                } else {
                    aph = 1f;
                }
                rl_back_show.setAlpha(aph);
            }
        });
    }

    /**
     * Handles the ten intensity tiles and the publish button. Each tile case paints tiles 1 to n
     * with the filled drawable and white text, paints the rest with the light drawable and teal
     * text, then stores n; the cases are not in numeric order but each one sets all ten tiles, so
     * the order does not matter.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tile eight: tiles one to eight filled, nine and ten light, strength "8".
            case R.id.layout_eight:
                layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_two.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_three.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_four.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_five.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_six.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_seven.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_eight.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_nine.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_ten.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                tv_count_two.setTextColor(Color.parseColor("#ffffff"));
                tv_count_three.setTextColor(Color.parseColor("#ffffff"));
                tv_count_four.setTextColor(Color.parseColor("#ffffff"));
                tv_count_five.setTextColor(Color.parseColor("#ffffff"));
                tv_count_six.setTextColor(Color.parseColor("#ffffff"));
                tv_count_seven.setTextColor(Color.parseColor("#ffffff"));
                tv_count_eight.setTextColor(Color.parseColor("#ffffff"));
                tv_count_nine.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_ten.setTextColor(Color.parseColor("#31C5CA"));
                // Strength is stored as text because it goes into the request map as a string.
                strength = "8";
                break;
            // Tile five: tiles one to five filled, six to ten light.
            case R.id.layout_five:
                layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_two.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_three.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_four.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_five.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_six.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_seven.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_eight.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_nine.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_ten.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                tv_count_two.setTextColor(Color.parseColor("#ffffff"));
                tv_count_three.setTextColor(Color.parseColor("#ffffff"));
                tv_count_four.setTextColor(Color.parseColor("#ffffff"));
                tv_count_five.setTextColor(Color.parseColor("#ffffff"));
                tv_count_six.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_seven.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_eight.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_nine.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_ten.setTextColor(Color.parseColor("#31C5CA"));
                strength = "5";
                break;
            // Tile four: tiles one to four filled, five to ten light.
            case R.id.layout_four:
                layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_two.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_three.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_four.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_five.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_six.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_seven.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_eight.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_nine.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_ten.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                tv_count_two.setTextColor(Color.parseColor("#ffffff"));
                tv_count_three.setTextColor(Color.parseColor("#ffffff"));
                tv_count_four.setTextColor(Color.parseColor("#ffffff"));
                tv_count_five.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_six.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_seven.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_eight.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_nine.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_ten.setTextColor(Color.parseColor("#31C5CA"));
                strength = "4";
                break;
            // Tile nine: only tile ten stays light.
            case R.id.layout_nine:
                layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_two.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_three.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_four.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_five.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_six.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_seven.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_eight.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_nine.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_ten.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                tv_count_two.setTextColor(Color.parseColor("#ffffff"));
                tv_count_three.setTextColor(Color.parseColor("#ffffff"));
                tv_count_four.setTextColor(Color.parseColor("#ffffff"));
                tv_count_five.setTextColor(Color.parseColor("#ffffff"));
                tv_count_six.setTextColor(Color.parseColor("#ffffff"));
                tv_count_seven.setTextColor(Color.parseColor("#ffffff"));
                tv_count_eight.setTextColor(Color.parseColor("#ffffff"));
                tv_count_nine.setTextColor(Color.parseColor("#ffffff"));
                tv_count_ten.setTextColor(Color.parseColor("#31C5CA"));
                strength = "9";
                break;
            // Tile one, the lowest: only the first tile is filled and all nine others are light.
            case R.id.layout_one:
                layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_two.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_three.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_four.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_five.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_six.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_seven.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_eight.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_nine.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_ten.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                tv_count_two.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_three.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_four.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_five.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_six.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_seven.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_eight.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_nine.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_ten.setTextColor(Color.parseColor("#31C5CA"));
                strength = "1";
                break;
            // Tile seven: tiles one to seven filled, eight to ten light.
            case R.id.layout_seven:
                layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_two.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_three.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_four.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_five.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_six.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_seven.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_eight.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_nine.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_ten.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                tv_count_two.setTextColor(Color.parseColor("#ffffff"));
                tv_count_three.setTextColor(Color.parseColor("#ffffff"));
                tv_count_four.setTextColor(Color.parseColor("#ffffff"));
                tv_count_five.setTextColor(Color.parseColor("#ffffff"));
                tv_count_six.setTextColor(Color.parseColor("#ffffff"));
                tv_count_seven.setTextColor(Color.parseColor("#ffffff"));
                tv_count_eight.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_nine.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_ten.setTextColor(Color.parseColor("#31C5CA"));
                strength = "7";
                break;
            // Tile six: tiles one to six filled, seven to ten light.
            case R.id.layout_six:
                layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_two.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_three.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_four.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_five.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_six.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_seven.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_eight.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_nine.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_ten.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                tv_count_two.setTextColor(Color.parseColor("#ffffff"));
                tv_count_three.setTextColor(Color.parseColor("#ffffff"));
                tv_count_four.setTextColor(Color.parseColor("#ffffff"));
                tv_count_five.setTextColor(Color.parseColor("#ffffff"));
                tv_count_six.setTextColor(Color.parseColor("#ffffff"));
                tv_count_seven.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_eight.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_nine.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_ten.setTextColor(Color.parseColor("#31C5CA"));
                strength = "6";
                break;
            // Tile ten, the highest: every tile is filled and every label is white.
            case R.id.layout_ten:
                layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_two.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_three.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_four.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_five.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_six.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_seven.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_eight.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_nine.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_ten.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                tv_count_two.setTextColor(Color.parseColor("#ffffff"));
                tv_count_three.setTextColor(Color.parseColor("#ffffff"));
                tv_count_four.setTextColor(Color.parseColor("#ffffff"));
                tv_count_five.setTextColor(Color.parseColor("#ffffff"));
                tv_count_six.setTextColor(Color.parseColor("#ffffff"));
                tv_count_seven.setTextColor(Color.parseColor("#ffffff"));
                tv_count_eight.setTextColor(Color.parseColor("#ffffff"));
                tv_count_nine.setTextColor(Color.parseColor("#ffffff"));
                tv_count_ten.setTextColor(Color.parseColor("#ffffff"));
                strength = "10";
                break;
            // Tile three: tiles one to three filled, four to ten light.
            case R.id.layout_three:
                layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_two.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_three.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_four.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_five.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_six.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_seven.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_eight.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_nine.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_ten.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                tv_count_two.setTextColor(Color.parseColor("#ffffff"));
                tv_count_three.setTextColor(Color.parseColor("#ffffff"));
                tv_count_four.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_five.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_six.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_seven.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_eight.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_nine.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_ten.setTextColor(Color.parseColor("#31C5CA"));
                strength = "3";
                break;
            // Tile two: tiles one and two filled, three to ten light.
            case R.id.layout_two:
                layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_two.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                layout_three.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_four.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_five.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_six.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_seven.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_eight.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_nine.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                layout_ten.setBackgroundResource(R.drawable.bg_radius_5_eafaf8);
                tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                tv_count_two.setTextColor(Color.parseColor("#ffffff"));
                tv_count_three.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_four.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_five.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_six.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_seven.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_eight.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_nine.setTextColor(Color.parseColor("#31C5CA"));
                tv_count_ten.setTextColor(Color.parseColor("#31C5CA"));
                strength = "2";
                break;
            // Publish: the checks run in order (strength, then template and vote, then choices),
            // and the first one that fails shows its toast and returns before any request is sent.
            case R.id.tv_fabu:
                // An empty strength means no tile has been tapped since the screen opened.
                if (TextUtils.isEmpty(strength)) {
                    ToastUtils.showToast("请选择强度");
                    return;
                }
                // vote is only ever set by the vote adapter's callback. That callback is attached
                // only after a code-200 template with a vote title and at least one option, so a
                // vote is asked for only then; a template without a vote needs none. Until a
                // code-200 template has arrived the adapters are null and this check holds the note
                // back, so passing it means groupNoteQuestionAdapter and groupNoteWenDaAdapter
                // below are non-null.
                if (groupNoteQuestionAdapter == null || groupNoteVoteAdapter != null && TextUtils.isEmpty(vote)) {
                    ToastUtils.showToast("请您投票");
                    return;
                }
                //接收问题
                Map<String, Object> choiceMap = groupNoteQuestionAdapter.getMap();
                Map<String, Object> choiceMapNew = new HashMap<>();
                if (choiceMap != null && choiceMap.size() > 0) {
                    for (Map.Entry<String, Object> entry : choiceMap.entrySet()) {
                        String key = entry.getKey();
                        if (entry.getValue() instanceof String) {
                            String content = (String) entry.getValue();
                            // One empty single answer blocks the whole publish, even if every
                            // other item is filled in.
                            if (TextUtils.isEmpty(content)) {
                                ToastUtils.showToast("请选择内容");
                                return;
                            }
                            LogUtils.e("333choice-------" + key);
                            LogUtils.e("333content-------" + content);
                            choiceMapNew.put(key, content);
                        } else if (entry.getValue() instanceof List) {
                            List<?> contentList = (List<?>) entry.getValue();
                            LogUtils.e("333choice-------" + key);
                            LogUtils.e("333content-------" + contentList);
                            // Multi-select values are joined with commas and no trailing comma,
                            // e.g. ["A", "B", "C"] gives "A,B,C"; each element is added through
                            // its toString.
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < contentList.size(); i++) {
                                if ((contentList.size() - 1) == i) {
                                    stringBuilder.append(contentList.get(i));
                                } else {
                                    stringBuilder.append(contentList.get(i) + ",");
                                }
                            }
                            // An empty list joins to "", so a multi-select item with nothing
                            // picked blocks publishing the same way as an empty single answer.
                            if (TextUtils.isEmpty(stringBuilder.toString())) {
                                ToastUtils.showToast("请选择内容");
                                return;
                            }
                            choiceMapNew.put(key, stringBuilder.toString());
                        }

                    }
                }
                LogUtils.e("choiceMapNew--------" + choiceMapNew);
                // Catches the cases where the loop collected nothing: a null or empty map, or
                // entries that are neither String nor List, since those are passed over without
                // being added.
                if (choiceMapNew.size() == 0){
                    ToastUtils.showToast("请选择内容");
                    return;
                }

                // The question answers are only logged here and are not checked for emptiness, so
                // blank answers are sent as they are.
                Map<String, String> wenDa = groupNoteWenDaAdapter.getMapData();
                if (wenDa != null && wenDa.size() > 0) {
                    for (Map.Entry<String, String> entry : wenDa.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        LogUtils.e("position-------" + key);
                        LogUtils.e("content-------" + value);
                    }
                }
                // Request body: choices and questions are first serialised to JSON strings and
                // then stored as string values, so inside the outer JSON object they appear as
                // encoded text rather than nested objects.
                Map<String, Object> map = new HashMap<>();
                map.put("groupId", groupId + "");
                map.put("strength", strength);
                map.put("choices", GsonUtils.mapToJson(choiceMapNew));
                // When the template has no vote this sends an empty string.
                map.put("vote", vote);
                map.put("questions", GsonUtils.mapToJson(wenDa));
                // The JSONObject built from the map is turned into its JSON text by concatenating
                // it with "".
                AppNetApi.addInblog(new JSONObject(map) + "", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // The dialog is hidden on failure and on response alike, before any result
                        // is inspected.
                        hideDialog();
                        ToastUtils.showToast("发布失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String s) {
                        hideDialog();
                        // A reply that fails to parse gives null and goes to the error branch.
                        GroupNoteFaBuBean groupNoteFaBuBean = GsonUtils.jsonToBean(s, GroupNoteFaBuBean.class);
                        if (groupNoteFaBuBean != null && groupNoteFaBuBean.isResult()) {
                            if (groupNoteFaBuBean != null && groupNoteFaBuBean.getCode() == 200) {
                                // On success the home group flag is set to 1 and the returned
                                // inblogs are passed to the shared view model before the screen
                                // closes.
                                customViewModel.setHome_Group(1);
                                customViewModel.setGroup_fabu(groupNoteFaBuBean.getInblogs());
                                finish();
                            }
                        } else {
                            // Shows the server's errormsg; concatenating "" turns the value into
                            // the text that the toast shows.
                            ToastUtils.showToast((groupNoteFaBuBean == null ? null : groupNoteFaBuBean.getErrormsg()) + "");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Layout the base activity inflates for this screen; every id looked up in initView comes from
     * it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_write_note;
    }
}
