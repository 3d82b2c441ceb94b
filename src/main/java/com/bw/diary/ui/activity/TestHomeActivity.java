/*
 * Shows the questionnaire categories fetched from the server as swipeable tabs, each backed by a
 * TestHomeFragment, and links to the result and history screens. initView asks AppNetApi for the
 * category list, and the pager and tab strip are built only inside the success callback, once the
 * response code is 200. With TestHomeResultActivity it forms a pair of screens looked up through
 * ActivityManager. Each one reorders the other to the front if it is still alive, and the back
 * button closes the sibling as well, so the user can switch between them without stacking copies.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.transition.Fade;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.QuestionnaireTypeBean;
import com.bw.diary.other.FragmentAdapter;
import com.bw.diary.ui.fragment.TestHomeFragment;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class TestHomeActivity extends AppActivity {


    List<Fragment> fragments = new ArrayList<>();
    private TextView all_test;
    private TextView test_result;
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the caller is not an Activity, because Android will
     * not start an activity from such a context unless the intent asks for a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestHomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_home_activity;
    }

    @Override
    protected void initView() {
        // Clears the shared static App.UMessageMsg each time this screen is set up.
        App.UMessageMsg="";
        // Lets the layout draw under the status bar and asks for dark status bar icons on a light
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        //淡入淡出
        getWindow().setEnterTransition(new Fade().setDuration(2000));
        getWindow().setExitTransition(new Fade().setDuration(2000));

        // The category list arrives asynchronously, so the pager has no adapter and shows nothing
        // until onResponse runs. On failure the callback only hides the dialog, and the tabs stay
        // empty.
        AppNetApi.getQuestionnaireType(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                QuestionnaireTypeBean chatBotQuestionnaireEntity = GsonUtils.jsonToBean(response, QuestionnaireTypeBean.class);
                // Any code other than 200 leaves the screen without tabs.
                if (chatBotQuestionnaireEntity.getCode() == 200) {
                    // Tab titles and fragments are both built in the order of getData(), so page i
                    // belongs to the category at index i. For example, categories A (id 3) and B
                    // (id 7) yield tabs A and B with fragments given "3" and "7".
                    List<String> list = new ArrayList<>();
                    for (QuestionnaireTypeBean.DataBean dataItem : chatBotQuestionnaireEntity.getData()) {
                        String type = dataItem.getName();
                        list.add(type);
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // This screen passes "0" as the second argument, while
                        // TestHomeShareActivity passes "1" to the same fragment class.
                        fragments.add(new TestHomeFragment(chatBotQuestionnaireEntity.getData().get(i).getId() + "", "0"));
                    }
                    FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, list);
                    ViewPager viewPager = findViewById(R.id.view_pager);
                    viewPager.setAdapter(fragmentAdapter);
                    // Keeps up to four pages on each side of the current one alive, so swiping
                    // between nearby categories does not rebuild their fragments.
                    viewPager.setOffscreenPageLimit(4);
                    XTabLayout xTablayout = (XTabLayout) findViewById(R.id.xTablayout);
                    //设置ViewPager联动
                    xTablayout.setupWithViewPager(viewPager);
                    xTablayout.setupWithViewPager(viewPager);

                }
            }
        });
        all_test = findViewById(R.id.all_test);
        test_result = findViewById(R.id.test_result);
        test_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If ActivityManager still tracks a TestHomeResultActivity, REORDER_TO_FRONT
                // brings that instance forward instead of creating another. Otherwise a fresh one
                // is started.
                if (ActivityManager.getInstance().getActivity(TestHomeResultActivity.class) != null) {
                    Intent intent = new Intent(v.getContext(), TestHomeResultActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(v.getContext(), TestHomeResultActivity.class));
                }
            }
        });

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the sibling result screen first, so leaving here does not drop the user
                // back onto it.
                TestHomeResultActivity activity = ActivityManager.getInstance().getActivity(TestHomeResultActivity.class);
                if (activity != null) {
                    activity.finish();
                }
                finish();
            }
        });
        findViewById(R.id.tv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the finished-tests screen on top of this one.
                TestHomeFinishActivity.start(v.getContext());
            }
        });


    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back)
            finish();
    }

}
