/*
 * Shows one training camp: a header with image, titles and a days/participants line, a three-page
 * ViewPager of description, plan and comment fragments under a tracking indicator, and one submit
 * button whose label and action follow the user's state. initView reads the camp id from the
 * "trainCampId" extra and builds the fragments, and initData fetches the camp into dataBean.
 * dataBean then drives the button text, onSubmit, onComment and isComplete. Submitting either
 * redoes the camp, continues it, or asks the server, whose error codes can lead to a purchase or
 * to VipActivity. Redo and purchase both refetch the camp and refresh the plan fragment.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TrainCampBean;
import com.bw.diary.ui.adapter.IndicatorAdapter;
import com.bw.diary.ui.dialog.MessageDialog;
import com.bw.diary.ui.fragment.TrainCommentFragment;
import com.bw.diary.ui.fragment.TrainDescFragment;
import com.bw.diary.ui.fragment.TrainPlanFragment;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.widget.indicator.TrackIndicatorView;

import okhttp3.Call;

public class TrainTabActivity extends AppActivity {

    /**
     * Read once from the intent in initView and passed to every network call and to the plan and
     * comment fragments; getStringExtra gives null if the extra is absent.
     */
    private String trainCampId;

    private AppCompatImageView ivImage;
    private AppCompatTextView tvTitle1, tvTitle2, tvTitle3;
    private TrackIndicatorView trackIndicator;
    private ViewPager viewpager;
    private AppCompatButton btnSubmit;
    /**
     * The order is fixed: index 0 is description, 1 is plan and 2 is comment. Other methods cast
     * by these indexes, so reordering the array changes what those casts reach.
     */
    private AppFragment[] fragments;
    private String[] titles = {"训练简介", "训练计划", "训练心得"};
    /**
     * Analytics keys, matched to titles by page index. The page listener reads points[index], so
     * this array must be as long as fragments.
     */
    private String[] points = {"college_Introduction", "college_plans", "college_seeReviews"};

    /**
     * Null until the first parsed response; while null, onSubmit and onComment return at once and
     * isComplete is false.
     */
    private TrainCampBean.TraincampBean dataBean;

    public static void start(Context context, String trainCampId) {
        Intent intent = new Intent(context, TrainTabActivity.class);
        intent.putExtra("trainCampId", trainCampId);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.train_tab_activity;
    }

    @Override
    protected void initView() {
        trainCampId = getIntent().getStringExtra("trainCampId");
        ivImage = findViewById(R.id.iv_image);
        tvTitle1 = findViewById(R.id.tv_title1);
        tvTitle2 = findViewById(R.id.tv_title2);
        tvTitle3 = findViewById(R.id.tv_title3);
        btnSubmit = findViewById(R.id.btn_submit);
        trackIndicator = findViewById(R.id.track_indicator);
        viewpager = findViewById(R.id.viewpager);
        // A limit of 3 with three pages keeps every page attached instead of destroying it when
        // scrolled away.
        viewpager.setOffscreenPageLimit(3);
        // Enabled only once getTrainCamp has parsed a camp, so the button cannot be tapped with no
        // data loaded.
        btnSubmit.setEnabled(false);
        setOnClickListener(R.id.btn_submit, R.id.view_comment);
        // Builds fragments here, because the fetch callbacks later index into that array.
        loadTag();
    }

    protected void loadTag() {
        fragments = new AppFragment[]{
                TrainDescFragment.newInstance(),
                TrainPlanFragment.newInstance(trainCampId),
                TrainCommentFragment.newInstance(trainCampId)};
        trackIndicator.setBottomTrackWidth(34);
        initViewPager(fragments);
        trackIndicator.setAdapter(viewpager, new IndicatorAdapter(getActivity(), R.drawable.shape_bg_themecolor_2, titles));
        trackIndicator.setOnPageSelectedListener(index -> {
            // index is the selected page, 0 to 2, mapped to its analytics key; for example,
            // switching to the plan tab logs "college_plans".
            PointEvent.newInstance().college_Introduction(points[index]);
        });
    }

    private void initViewPager(AppFragment[] fragments) {
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the prebuilt instances from the array rather than creating new ones.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        };
        viewpager.setAdapter(pagerAdapter);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Both ids were registered in initView. The comment view logs its analytics event even
        // when onComment only shows the locked dialog.
        if (v.getId() == R.id.btn_submit) {
            onSubmit();
        } else if (v.getId() == R.id.view_comment) {
            onComment();
            PointEvent.newInstance().college_writeReviews();
        }
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        getTrainCamp();
    }

    private void getTrainCamp() {
        AppNetApi.getTrainCamp(trainCampId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response) {
                TrainCampBean bean = GsonUtils.jsonToBean(response, TrainCampBean.class);
                // A failed parse or a missing traincamp leaves dataBean and the views untouched;
                // on the first load the button also stays disabled.
                if (bean != null && bean.traincamp != null) {
                    dataBean = bean.traincamp;
                    tvTitle1.setText(CommonUtils.getStr(dataBean.title));
                    tvTitle2.setText(CommonUtils.getStr(dataBean.subtitle));
                    // For example, trainDays 21 and trainNumbers 300 give "21天练习 300人练过".
                    tvTitle3.setText(dataBean.trainDays + "天练习 " + dataBean.trainNumbers + "人练过");
                    GlideUtil.setImage(TrainTabActivity.this, ivImage, CommonUtils.getStr(dataBean.image));

                    // Label priority is completed, then started (a non-empty usertraincamp_id),
                    // then locked. onSubmit tests the same conditions in the same order, so the
                    // label matches the action.
                    if (dataBean.userTrain != null && dataBean.userTrain.userComplete) {
                        btnSubmit.setText("重新训练");
                    } else if (dataBean.userTrain != null && !TextUtils.isEmpty(dataBean.userTrain.usertraincamp_id)) {
                        btnSubmit.setText("继续训练");
                    } else {
                        if (dataBean.trainCampCost != null) {
                            // Appends the cost count and then the cost object's name; for example,
                            // 30 and a name X give "付费解锁（30X)".
                            btnSubmit.setText("付费解锁（" + dataBean.trainCampCost.costObjectNums + dataBean.trainCampCost.costObject.name + ")");
                        } else {
                            btnSubmit.setText("付费解锁");
                        }
                    }
                    btnSubmit.setEnabled(true);
                    // post runs this later on the UI thread, passing this response's intro image
                    // data to the description fragment at index 0.
                    viewpager.post(() -> {
                        ((TrainDescFragment) fragments[0]).loadData(bean.traincamp.introduceImage);
                    });
                }
            }
        });
    }

    private void onComment() {
        if (dataBean == null)
            return;
        // A non-empty usertraincamp_id is what allows opening the comment screen. Otherwise a
        // dialog is shown with empty cancel text and no listener.
        if (dataBean.userTrain != null && !TextUtils.isEmpty(dataBean.userTrain.usertraincamp_id)) {
            TrainCommentActivity.start(this, trainCampId);
            return;
        }
        showDialog("训练未开启,请先去解锁这个训练", "", LanguageUtils.newInstance().getMyString("1000021320"), null);
    }

    private void onSubmit() {
        if (dataBean == null)
            return;
        // Same branch order as the label in getTrainCamp: redo, then continue, then check and buy.
        if (dataBean.userTrain != null && dataBean.userTrain.userComplete) {
            showDialog("确定重新进行该主题训练吗？重新训练之前的训练记录和打卡记录将被重置哦。", LanguageUtils.newInstance().getMyString("1000050430"), LanguageUtils.newInstance().getMyString("1000021320"), new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    // The response body is not inspected. Any response refetches the camp, which
                    // updates dataBean and the label, and reloads the plan fragment.
                    AppNetApi.redoTrainCamp(trainCampId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(String response) {
                            getTrainCamp();
                            ((TrainPlanFragment) fragments[1]).refreshData();
                        }
                    });
                }
            });
        } else if (dataBean.userTrain != null && !TextUtils.isEmpty(dataBean.userTrain.usertraincamp_id)) {
            // Opens the camp's current program by the id and title from the last fetch.
            TrainTopicActivity.start(this, dataBean.currentProgramId, dataBean.currentProgramTitle);
            PointEvent.newInstance().college_continuetraining();
        } else {
            // A locked camp is checked with the server first; only its error codes open the
            // purchase or top-up dialog.
            checkTrainCamp();
        }
    }

    private void checkTrainCamp() {
        AppNetApi.checkTrainCamp(trainCampId, new CallBackUtil.CallBackString() {

            @Override
            public boolean dealExceptionData(int errorCode, String msg, String data) {
                // Known error codes get a dialog offering a follow-up action
                String btnNegText = "", btnPosText = "";
                switch (errorCode) {
                    // 501 puts the localized string 1000021320 on the positive button.
                    // showCallbackDialog matches that same string to call buyTrainCamp.
                    case 501:
                        btnPosText = LanguageUtils.newInstance().getMyString("1000021320");
                        btnNegText = LanguageUtils.newInstance().getMyString("1000050430");
                        break;
                    // 502 offers a top-up button, which showCallbackDialog routes to VipActivity.
                    case 502:
                        btnPosText = "去充值";
                        btnNegText = LanguageUtils.newInstance().getMyString("1000050430");
                        break;
                }
                // Codes other than 501 and 502 leave btnPosText empty, so no dialog opens and the
                // method returns false. True is returned only when a dialog was shown.
                if (!TextUtils.isEmpty(btnPosText)) {
                    showCallbackDialog(msg, btnNegText, btnPosText);
                    return true;
                }
                return false;
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    private void buyTrainCamp() {
        AppNetApi.buyTrainCamp(trainCampId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response) {
                // initData refetches the camp, so dataBean and the label reflect the purchase, and
                // the plan fragment is reloaded.
                initData();
                ((TrainPlanFragment) fragments[1]).refreshData();
                PointEvent.newInstance().college_trainingBuy();
            }
        });
    }

    /**
     * Picks the action by comparing the button text, so the positive strings set in
     * dealExceptionData must stay identical to the ones compared here. Any other text does nothing
     * on confirm.
     */
    private void showCallbackDialog(String msg, String btnNegText, String btnPosText) {
        showDialog(msg, btnNegText, btnPosText, new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                if (TextUtils.equals(LanguageUtils.newInstance().getMyString("1000021320"), btnPosText)) {
                    buyTrainCamp();
                } else if (TextUtils.equals("去充值", btnPosText)) {
                    VipActivity.start(TrainTabActivity.this, 1);
                }
            }

            @Override
            public void onCancel(BaseDialog dialog) {
            }
        });
    }

    /**
     * Every dialog built here can be dismissed with back or by touching outside it.
     */
    private void showDialog(String msg, String btnNegText, String btnPosText, MessageDialog.OnListener listener) {
        new MessageDialog.Builder(this)
                .setMessage(msg)
                .setConfirm(btnPosText)
                .setCancel(btnNegText)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(listener)
                .show();
    }

    public void refreshComment() {
        // Does nothing before loadTag has built fragments; after that it reloads the comment page
        // at index 2.
        if (fragments != null)
            ((TrainCommentFragment) fragments[2]).refreshData();
    }

    public boolean isComplete() {
        // True only after a parsed response that reports the camp as completed by the user.
        return dataBean != null && dataBean.userTrain != null && dataBean.userTrain.userComplete;
    }
}
