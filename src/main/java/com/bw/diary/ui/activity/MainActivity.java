/*
 * Main screen: it binds the avatar, nickname, diary, settings, castle and character views and
 * sends their taps to other screens. It fills the avatar and nickname from the stored user. On
 * setup it draws the tower picture onto the centre background and shows an idle character GIF;
 * tapping the character plays a one-shot GIF that then returns to the idle one. The phone and code
 * extras written by start are read back in initData. Returning to the screen reloads the user
 * after two seconds.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;

import app.core.common.aop.SingleClick;
import app.core.common.base.BaseActivity;
import app.ui.widget.FastClickGuard;
import app.core.common.manager.ActivityStack;
import app.util.ImageLoadUtils;
import app.util.LanguageStore;
import app.util.ThreadUtils;
import app.util.UserManager;

import com.gyf.barlibrary.ImmersionBar;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.widget.CircleImageView;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 主界面
 */
public final class MainActivity extends BaseActivity {

    /**
     * Extra keys shared by start, which writes them, and initData, which reads them back; both
     * sides must use the same strings.
     */
    private static final String PHONE_KEY       = "phone";
    private static final String VERIF_CODE_KEY  = "verif_code";

    private CircleImageView    headImageView;
    private AppCompatTextView  nicknameText;
    private AppCompatTextView  diaryText;
    private AppCompatImageView settingImageView;
    private AppCompatImageView castleImageView;
    private GifImageView xwzGifView;
    private AppCompatImageView centerImageView;
    private AppCompatImageView towerImageView;


    public String phone;
    public String verifCode;


    /**
     * Packs phone and verifCode as extras and opens this screen. FLAG_ACTIVITY_NEW_TASK is added
     * only for a non-Activity context, because Android refuses to start an activity from such a
     * context without it.
     */
    public static void start(Context context, String phone, String verifCode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(VERIF_CODE_KEY, verifCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void initView() {
        headImageView = findViewById(R.id.iv_main_head);
        nicknameText = findViewById(R.id.tv_main_nickname);
        diaryText = findViewById(R.id.tv_main_diary);
        settingImageView = findViewById(R.id.iv_main_setting);
        castleImageView = findViewById(R.id.iv_main_castle);
        xwzGifView = findViewById(R.id.iv_main_xwz);
        centerImageView = findViewById(R.id.iv_main_center);
        towerImageView = findViewById(R.id.iv_main_tower);

        setCenterBackground();

        // The diary text and the castle share one destination in onClick. The centre and tower
        // images get no listener.
        setOnClickListener( headImageView, diaryText, settingImageView, castleImageView,xwzGifView);
        // Starts with the idle GIF; playXwzAnimation later swaps it out and restores it.
        setXwzImage(R.drawable.xwz_daiji);


    }

    @Override
    public void initData() {
        phone = getString(PHONE_KEY);
        verifCode = getString(VERIF_CODE_KEY);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Views are matched by identity. A view not listed here does nothing when tapped.
        if (v == headImageView) {
            MyCenterActivity.launch(this);
        }else if (v == diaryText || v == castleImageView) {
            DiaryHomeNewActivity.start(this, "", "");
        }else if (v == settingImageView) {
            SettingActivity.start(this);
        }else if (v == xwzGifView) {
            playXwzAnimation(R.drawable.xwz_dianji);
        }

    }

    @Override
    @NonNull
    public ImmersionBar initStatusBar() {
        return super.initStatusBar()
                .g1(R.color.common_green);
    }

    @Override
    public void onBackPressed() {
        // The first branch shows the exit hint and keeps the screen. Only when
        // FastClickGuard.isFastClick() is true does it finish every activity on the stack, after a
        // 300 ms delay.
        if (!FastClickGuard.isFastClick()) {
            toast(R.string.home_exit_hint);
            return;
        }
        postDelayed(() -> ActivityStack.getInstance().finishAllActivities(), 300);
    }

    /**
     * Android ImageView与View 合成背景图片
     * @param srcBitmap 背景
     * @param coverBitmap 铺上的背景
     * @param scaleLeft 背景位置比例 x
     * @param scaleTop 背景位置比例 y
     * @return 合成后的图片
     */
    public static Bitmap composeBackground(Bitmap srcBitmap, Bitmap coverBitmap,float scaleLeft,float scaleTop) {
        // Reference canvas size. The cover's 309 x 414 footprint is given in these units and is
        // scaled by the real background size.
        int centerWidth  = 1125;
        int centerHeight = 2106;
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();

        Bitmap newSrcBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newSrcBitmap);

        canvas.drawBitmap(srcBitmap, 0, 0, null);// 在 0，0坐标开始画入背景
        // Offsets are fractions of the background. For a 1125 x 2106 background with 0.69f and
        // 0.67f: left = (int)776.2 = 776 and top = (int)1411.0 = 1411.
        int left = (int)(w*scaleLeft); //预留左边间距
        int top = (int)(h*scaleTop);  //预留头部间距

        Rect to = new Rect();
        to.left = left;
        to.top = top;
        // The width scale is w / 1125. At w = 1125 the scale is 1, so right = 776 + 309 = 1085 and
        // bottom = 1411 + 414 = 1825. At w = 2250 the footprint doubles to 618 wide.
        to.right = left + (int)((float) (w / (double) centerWidth) * 309);
        to.bottom = top + (int)((float) (h / (double) centerHeight) * 414);

        // A null source rect draws the whole cover, stretched into the destination rect.
        canvas.drawBitmap(coverBitmap, null, to, null);//在已有与背景画布上继续添加图像
        return newSrcBitmap;
    }

    private  void setCenterBackground(){
        try {
            Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.main_bg_center);
            Bitmap coverBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.main_bg_tower);
            // The tower sits 69% across and 67% down the centre background.
            Bitmap bitmap = composeBackground(srcBitmap, coverBitmap, 0.69f, 0.67f);
            // If there is no composed bitmap, the two images are shown separately in their own
            // views instead.
            if(bitmap==null){
                centerImageView.setImageResource(R.drawable.main_bg_center);
                towerImageView.setImageResource(R.drawable.main_bg_tower);
            }else{
                centerImageView.setImageBitmap(bitmap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void playXwzAnimation(int resId){
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), resId);
            // A loop count of 1 plays the click GIF once, so the completion callback fires and the
            // idle GIF can be restored.
            gifDrawable.setLoopCount(1);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // Goes through the static helper with the outer activity to reload the idle
                    // GIF. setXwzImage sets no loop count.
                    resetXwzImage(MainActivity.this, R.drawable.xwz_daiji);
                }
            });
            xwzGifView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setXwzImage(int resId){
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), resId);
            xwzGifView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetXwzImage(MainActivity activity,int resId){
        activity.setXwzImage(resId);
    }

    /**
     * Static entry to loadUserInfo, used by the delayed task in onRestart.
     */
    public static void refreshUserInfo(MainActivity activity){
        activity.loadUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is loaded before its cache is cleared.
        LanguageStore.getInstance().loadLanguage();
        LanguageStore.getInstance().clearLanguageCache();

        // Needs headImageView and nicknameText to be bound already, since loadUserInfo writes into
        // them.
        loadUserInfo();



    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Reloads the stored user two seconds after the activity restarts, so the avatar and
        // nickname match what UserManager now holds.
        ThreadUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                refreshUserInfo(MainActivity.this);
            }
        },2*1000);
    }

    private void loadUserInfo(){
        UserBean bean = UserManager.loadUser(getContext());
        // With no stored user, the views keep their current content. A user that is present must
        // have a non-null user field.
        if (bean!=null){
            // An empty avatar is passed as "" so the loader can fall back to the default head
            // drawable.
            ImageLoadUtils.loadUrlNoContext(headImageView,TextUtils.isEmpty(bean.user.avatar)?"":bean.user.avatar, R.drawable.mine_detaful_head);
            nicknameText.setText(TextUtils.isEmpty(bean.user.name)?"":bean.user.name);
        }
    }
}
