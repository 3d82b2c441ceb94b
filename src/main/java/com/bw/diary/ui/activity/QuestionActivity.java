/*
 * Runs a questionnaire screen. A tip text first fades out over about two seconds, then the
 * question area appears. initData loads the questions, creates one QuestionFragment per question
 * and shows them in a ViewPager2 that the user cannot swipe. The fragments report each answer
 * through rpg, which stores it in jsonMap. They announce a finished page through
 * customViewModel.question, which moves the pager forward, fills the five-segment progress bar
 * and, after the last question, opens the report screen with the collected answers.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.ItemFragmentAdapter;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.QuestionBean;
import com.bw.diary.ui.fragment.QuestionFragment;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Hosts the question pages and acts as their listener, so answer callbacks and back or skip clicks
 * all update the same page counter and answer map.
 */
public class QuestionActivity extends AppActivity implements View.OnClickListener, QuestionFragment.OnOneFragmentClickListener {

    //布局组件
    private RelativeLayout layout_tips;
    private LinearLayout layout_question;
    private TextView tv_tips;
    private LinearLayout layout_jindu;
    private ImageView img_back;
    private TextView tv_skip;
    //ViewPager
    private ViewPager2 viewpager; //ViewPager2
    /**
     * Parsed server response. It stays null until the request succeeds, and its data list size
     * marks where the questionnaire ends.
     */
    private QuestionBean questionBean;//问题源
    /**
     * One fragment per question, in the order the server returned them; the pager index equals the
     * question index.
     */
    private List<Fragment> fragments = new ArrayList<>(); //Fragment
    private ItemFragmentAdapter itemFragmentAdapter; // 适配器

    /**
     * Progress bar fills. Each fill covers two question indexes, grown to half width and then to
     * full width by notify_status.
     */
    private View view_one;
    private View view_two;
    private View view_three;
    private View view_four;
    private View view_five;
    /**
     * Per-segment icons, switched to the "yes" drawable when their segment becomes full.
     */
    private ImageView img_one;
    private ImageView img_two;
    private ImageView img_three;
    private ImageView img_four;
    private ImageView img_five;
    /**
     * Segment containers. Only the first one is measured, and its width is used for all five
     * fills.
     */
    private RelativeLayout layout_view_one;
    private RelativeLayout layout_view_two;
    private RelativeLayout layout_view_three;
    private RelativeLayout layout_view_four;
    private RelativeLayout layout_view_five;
    private int sex = -1;
    /**
     * Full width of one progress segment in pixels, measured after the question layout is shown;
     * it stays 0 until then.
     */
    float view_progress = 0;
    /**
     * Half of view_progress, e.g. a 300 px segment gives 150.
     */
    float view_progress_ban = 0;
    /**
     * Drives the fade-out ticks; it is set to null once the fade finishes, so no further ticks can
     * be posted.
     */
    private Handler handler = new Handler();
    private ViewGroup.LayoutParams params;

    /**
     * Number of fade ticks done, from 0 to 20.
     */
    private int i = 0;
    /**
     * Current tip alpha, lowered by 0.05 per tick so it reaches about 0 after 20 ticks.
     */
    private float count = 1f;
    /**
     * Received from the starting Intent and forwarded unchanged to whichever screen opens next.
     */
    private String isGiveCoupon = "";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_question;
    }

    @Override
    protected void initView() {
        // Draws dark status-bar icons and lets the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (getIntent() != null) {
            isGiveCoupon = getIntent().getStringExtra("isGiveCoupon");
        }
        layout_tips = findViewById(R.id.layout_tips);
        layout_question = findViewById(R.id.layout_question);
        tv_tips = findViewById(R.id.tv_tips);
        tv_tips.setAlpha(1);
        layout_jindu = findViewById(R.id.layout_jindu);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_skip = findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(this);

        viewpager = findViewById(R.id.viewpager);
        view_one = findViewById(R.id.view_one);
        view_two = findViewById(R.id.view_two);
        view_three = findViewById(R.id.view_three);
        view_four = findViewById(R.id.view_four);
        view_five = findViewById(R.id.view_five);

        img_one = findViewById(R.id.img_one);
        img_two = findViewById(R.id.img_two);
        img_three = findViewById(R.id.img_three);
        img_four = findViewById(R.id.img_four);
        img_five = findViewById(R.id.img_five);

        layout_view_one = findViewById(R.id.layout_view_one);
        layout_view_two = findViewById(R.id.layout_view_two);
        layout_view_three = findViewById(R.id.layout_view_three);
        layout_view_four = findViewById(R.id.layout_view_four);
        layout_view_five = findViewById(R.id.layout_view_five);

        // page is still 0 here, so the back arrow starts hidden on the first question.
        if (page == 0) {
            img_back.setVisibility(View.GONE);
        } else {
            img_back.setVisibility(View.VISIBLE);
        }
        // First fade tick after 100 ms; the runnable then reposts itself.
        handler.postDelayed(runnable, 100);
    }

    @Override
    protected void initData() {
        AppNetApi.questionnaireSurvey("0", "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                questionBean = GsonUtils.jsonToBean(response, QuestionBean.class);
                // Pages and the progress bar are only set up for code 200. Any other code leaves
                // the screen with no questions.
                if (questionBean.getCode() == 200) {
                    if (questionBean.getData() != null && questionBean.getData().size() > 0) {
                        for (int i = 0; i < questionBean.getData().size(); i++) {
                            fragments.add(QuestionFragment.newInstance(questionBean.getData().get(i),i));
                        }
                        itemFragmentAdapter = new ItemFragmentAdapter(QuestionActivity.this, fragments);
                        // Keeps every question page alive, so going back returns to a fragment
                        // that still holds its earlier selection.
                        viewpager.setOffscreenPageLimit(fragments.size());
                        // Swiping is disabled; the page changes only through the observer in
                        // onResume or the back arrow.
                        viewpager.setUserInputEnabled(false);
                        viewpager.setAdapter(itemFragmentAdapter);
                    }
                    layout_jindu.setVisibility(View.VISIBLE);
                    // Skip is offered only when the server reports the questionnaire as already
                    // done.
                    if (questionBean.isDone) {
                        tv_skip.setVisibility(View.VISIBLE);
                    } else {
                        tv_skip.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Builds the default tracking parameters for this page, adds an empty answer_presentation
        // field and sends them without a callback.
        HashMap<String, String> diefault = AppNetApi.getMaiDianDefault("bettercare_answe_page");
        diefault.put("answer_presentation", "");
        AppNetApi.getMaiDian(diefault, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Steps back one question without animation. The progress bar is not rolled back.
                page--;
                viewpager.setCurrentItem(page, false);
                if (page == 0) {
                    img_back.setVisibility(View.GONE);
                } else {
                    img_back.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_skip:
                // Disabled at once so a second tap cannot start BetterCareActivity twice before
                // finish takes effect.
                tv_skip.setEnabled(false);
                startActivity(new Intent(QuestionActivity.this, BetterCareActivity.class).putExtra("isGiveCoupon", isGiveCoupon + ""));
                // Sets login_in on the shared view model before this screen closes.
                customViewModel.setLogin_in(1);
                finish();
                break;
        }
    }

    /**
     * 接口数据
     */
    private Map<String, Object> jsonMap;

    /**
     * Index of the question page currently shown.
     */
    private int page = 0;
    /**
     * Make sure each segment's half-width step is applied only the first time its even index is
     * reached.
     */
    private boolean one = false;
    private boolean two = false;
    private boolean three = false;
    private boolean four = false;
    private boolean five = false;

    /**
     * Subscribes to page-finished events each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Removes any earlier observer first; otherwise every resume would add another one and
        // each event would advance the page more than once.
        customViewModel.question.removeObservers(this);
        customViewModel.question.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The event value is the index of the question just finished. The progress bar is
                // updated for that index before the page moves to the next one.
                page = (int) o;
                notify_status(page);
                page++;
                viewpager.setCurrentItem(page, false);
                if (page == 0) {
                    img_back.setVisibility(View.GONE);
                } else {
                    // Once page equals the question count, e.g. 10 after finishing index 9, all
                    // questions are answered. The answer map is sent as JSON to the report screen
                    // and this screen closes.
                    if (page == questionBean.getData().size()) {
                        JSONObject jsonObject = new JSONObject(jsonMap);
                        startActivity(new Intent(QuestionActivity.this, PersonalEmotionalReportActivity.class)
                                .putExtra("json", jsonObject.toString())
                                .putExtra("loadGif", questionBean.loadGif)
                                .putExtra("isGiveCoupon", isGiveCoupon + ""));
                        finish();
                    } else {
                        img_back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Maps a finished question index to the progress bar: even index 2k grows segment k+1 to half
     * width, and odd index 2k+1 grows it to full width and shows its check icon. For example, 3
     * fills view_two fully and sets img_two. Indexes above 9 change nothing.
     */
    public void notify_status(int pos) {
        LogUtils.e("page==================" + pos);
        switch (pos) {
            // The flag makes the half-width step apply only once, so revisiting this index after
            // going back cannot shrink a segment already at full width.
            case 0:
                if (!one) {
                    params = view_one.getLayoutParams();
                    params.width = (int) view_progress_ban;
                    view_one.setLayoutParams(params);
                    one = true;
                }
                break;
            // Odd indexes have no flag because setting full width again leaves the bar unchanged.
            case 1:
                params = view_one.getLayoutParams();
                params.width = (int) view_progress;
                view_one.setLayoutParams(params);
                img_one.setImageDrawable(getResources().getDrawable(R.drawable.icon_question_yes));
                break;
            case 2:
                if (!two) {
                    params = view_two.getLayoutParams();
                    params.width = (int) view_progress_ban;
                    view_two.setLayoutParams(params);
                    two = true;
                }
                break;
            case 3:
                params = view_two.getLayoutParams();
                params.width = (int) view_progress;
                view_two.setLayoutParams(params);
                img_two.setImageDrawable(getResources().getDrawable(R.drawable.icon_question_yes));
                break;
            case 4:
                if (!three) {
                    params = view_three.getLayoutParams();
                    params.width = (int) view_progress_ban;
                    view_three.setLayoutParams(params);
                    three = true;
                    break;
                }
                break;
            case 5:
                params = view_three.getLayoutParams();
                params.width = (int) view_progress;
                view_three.setLayoutParams(params);
                img_three.setImageDrawable(getResources().getDrawable(R.drawable.icon_question_yes));
                break;
            case 6:
                if (!four) {
                    params = view_four.getLayoutParams();
                    params.width = (int) view_progress_ban;
                    view_four.setLayoutParams(params);
                    four = true;
                    break;
                }
                break;
            case 7:
                params = view_four.getLayoutParams();
                params.width = (int) view_progress;
                view_four.setLayoutParams(params);
                img_four.setImageDrawable(getResources().getDrawable(R.drawable.icon_question_yes));
                break;
            case 8:
                if (!five) {
                    params = view_five.getLayoutParams();
                    params.width = (int) view_progress_ban;
                    view_five.setLayoutParams(params);
                    five = true;
                    break;
                }
                break;
            case 9:
                params = view_five.getLayoutParams();
                params.width = (int) view_progress;
                view_five.setLayoutParams(params);
                img_five.setImageDrawable(getResources().getDrawable(R.drawable.icon_question_yes));
                break;
        }
    }

    /**
     * System back does nothing; the on-screen back arrow is the only way to return to earlier
     * questions.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Records, for one rpg call, whether an existing entry was removed; it is reset before rpg
     * returns.
     */
    private boolean isDelete = false;

    /**
     * Keeps jsonMap keyed by question id string, with the chosen answers stored as a JSON list
     * string. The map is created on the first answer.
     */
    @Override
    public void rpg(int position, List<String> json) {
        if (jsonMap != null) {
            // Looks for an entry that already exists for this question's id.
            for (Map.Entry<String, Object> entry : jsonMap.entrySet()) {
                String key = entry.getKey();
                if (entry.getKey() instanceof String) {
                    String key1 = entry.getKey();
                    if (key1.equals(questionBean.getData().get(position).id + "")) {
                        // The loop breaks right after the remove, so the iteration does not
                        // continue over the changed map. When an entry is found, it is removed and
                        // the new list is not stored on this call.
                        jsonMap.remove(key1 + "");
                        isDelete = true;
                        break;
                    }
                }
            }
            // A new entry is stored only when nothing was removed above.
            if (!isDelete)
                jsonMap.put(questionBean.getData().get(position).id + "", GsonUtils.listToJson(json));
            isDelete = false;
        } else {
            jsonMap = new HashMap<>();
            jsonMap.put(questionBean.getData().get(position).id + "", GsonUtils.listToJson(json));
        }
    }

    //计时器定时操作
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers the tip alpha and reschedules itself 100 ms later. After 20 ticks,
            // about two seconds, the question layout replaces the tip.
            if (i < 20) {
                i++;
                count -= 0.05f;
                tv_tips.setAlpha(count);
                handler.postDelayed(runnable, 100);
            } else {
                layout_tips.setVisibility(View.GONE);
                layout_question.setVisibility(View.VISIBLE);
                // Cancels pending ticks and drops the handler, so the fade cannot run again.
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                    handler = null;
                }
                // The segment width is read only after the next layout pass, because the question
                // layout was just made visible and is not yet measured.
                layout_view_one.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {//当布局加载完毕的监听回掉
                        view_progress = Float.parseFloat(layout_view_one.getWidth() + "");//view的宽
                        // The listener removes itself after one reading, so the widths are fixed
                        // at their first measured values.
                        view_progress_ban = view_progress / 2.0f;
                        layout_view_one.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                });
            }
        }
    };

}
