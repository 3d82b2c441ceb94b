/*
 * Builds a dialog that shows today's plan tasks in two lists, plus the user's avatar, nickname and
 * two counts, all fetched or read when the Builder is constructed. Three buttons first request
 * both storage permissions and act only when all are granted. Two of them render the scroll area
 * to a bitmap, save it as a JPEG and send it to one of two activities of the app with package
 * com.tencent.mm. Three seconds later they report a point update and post an IntegralShowEvent on
 * EventBus. The third button saves the image to the gallery and dismisses the dialog.
 */
package com.bw.diary.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.event.IntegralShowEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.PlanTaskByDateBean;
import com.bw.diary.net.okhttputil.bean.UpdateUserPointBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.adapter.SelfHelpTitleAdapter;
import com.bw.diary.ui.adapter.SelfHelpTitleDownAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.Platform;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UmengShare;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.widget.MingRecyclerView;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

import timber.log.Timber;

/**
 * Outer holder with no members of its own; all behavior lives in the nested Builder.
 */
public final class PlanShareDialog {

    /**
     * Dialog builder that inflates plan_share_dialog, fills it from the network and the stored
     * user, and wires four buttons: share to a contact, share to the timeline, save to gallery,
     * and close.
     */
    public static final class Builder
            extends BaseDialog.Builder<com.bw.diary.ui.dialog.PlanShareDialog.Builder> {


        /**
         * Section containers found in loadView. getPlanTaskByDate shows or hides no_finish_plan
         * together with the undone list, finish_plan with the done list, and num_llyt with the two
         * counts.
         */
        private LinearLayout no_finish_plan;
        private LinearLayout finish_plan;
        private LinearLayout vip_left_llyt;
        private LinearLayout vip_right_llyt;
        /**
         * The scrolling container whose direct children getBitmapByView renders into the shared or
         * saved image.
         */
        private NestedScrollView scroll_layout;
        private CircleImageView mIvMineImage;
        private TextView mNickName;
        private TextView data_tv;
        private TextView my_plan_tv;
        private TextView medNum;
        private TextView diaryNum;
        private LinearLayout num_llyt;
        private Activity mContext;
        /**
         * 日期
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        /**
         * recyclerView shows undone tasks through mSelfHelpTitleAdapter; recyclerView_down shows
         * done tasks through mSelfHelpTitleDownAdapter.
         */
        private MingRecyclerView recyclerView;
        private MingRecyclerView recyclerView_down;
        private SelfHelpTitleAdapter mSelfHelpTitleAdapter;
        private SelfHelpTitleDownAdapter mSelfHelpTitleDownAdapter;
        /**
         * Share-result listener built in loadView. On success or cancel it records a PointEvent
         * for the platform, then shows a toast.
         */
        private UmengShare.OnShareListener mListener;
        private POSClickListener mPOSClickListener;


        public Builder(Activity context) {

            super(context);
            mContext = context;

            // Must come before loadView, because every findViewById there resolves against this
            // layout.
            setContentView(R.layout.plan_share_dialog);

            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            // loadView runs before loadData so the views and adapters exist by the time the task
            // response callback fills them.
            loadView();
            loadData();
            loadListener();

        }
        public void setPOSClickListener(PlanShareDialog.Builder.POSClickListener mPOSClickListener) {
            this.mPOSClickListener = mPOSClickListener;
        }
        /**
         * Attaches the click handlers. The share, timeline and save buttons each request read and
         * write external storage through XXPermissions on every click.
         */
        private void loadListener() {



            findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the granted path is handled here. When just some permissions are
                    // granted, all is false and the branch below is skipped.
                    XXPermissions.with(v.getContext())
                            .permission("android.permission.READ_EXTERNAL_STORAGE")
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {

                                    if (all) {

                                    // The point-update request is deferred by 3000 ms on a Handler
                                    // bound to the current thread's looper. The image capture and
                                    // the share launch below run immediately.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {

                                            // Reports the share to the server with the argument
                                            // "10". onFailure only reads the exception message, so
                                            // no event is posted on failure.
                                            AppNetApi.updateUserPoint("10", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    String message = e.getMessage();
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    Timber.i("onResponse2" + response.toString());
                                                    UpdateUserPointBean updateUserPointBean = GsonUtils.jsonToBean(response, UpdateUserPointBean.class);
                                                    // Only a response code of 200 can lead to an
                                                    // IntegralShowEvent. Reward lists of size 0, or
                                                    // larger than 2, post nothing.
                                                    if (updateUserPointBean.getCode() == 200) {
                                                        String point = "";
                                                        String medDiaryNum = "";
                                                        if (updateUserPointBean.getData().getRewards().size() > 0) {
                                                            if (updateUserPointBean.getData().getRewards().size() == 1) {
                                                                // One reward gives event kind 1, with that value as
                                                                // the first text and an empty second text.
                                                                EventBus.getDefault().post(new IntegralShowEvent(1, updateUserPointBean.getData().getRewards().get(0).getValue() + "", ""));
                                                            }
                                                            // With two rewards, a type-2 value goes to
                                                            // medDiaryNum and any other type goes to point; then
                                                            // event kind 2 is posted. Example: [{type 1, value
                                                            // 5}, {type 2, value 1}] gives point "5" and
                                                            // medDiaryNum "1". If both rewards have type 2, the
                                                            // second one wins and point stays empty.
                                                            if (updateUserPointBean.getData().getRewards().size() == 2) {
                                                                if (updateUserPointBean.getData().getRewards().get(0).getType() == 2) {
                                                                    medDiaryNum = updateUserPointBean.getData().getRewards().get(0).getValue() + "";
                                                                } else {
                                                                    point = updateUserPointBean.getData().getRewards().get(0).getValue() + "";
                                                                }
                                                                if (updateUserPointBean.getData().getRewards().get(1).getType() == 2) {
                                                                    medDiaryNum = updateUserPointBean.getData().getRewards().get(1).getValue() + "";
                                                                } else {
                                                                    point = updateUserPointBean.getData().getRewards().get(1).getValue() + "";
                                                                }
                                                                EventBus.getDefault().post(new IntegralShowEvent(2, point, medDiaryNum));
                                                            }
                                                        }


                                                    }
                                                }
                                            });

                                        }
                                    }, 3000);

                                    // Captures scroll_layout, writes it as a JPEG under the app's
                                    // external files directory, and passes the file to the contact
                                    // share. The file is null if saving threw.
                                    shareWechatFriend(getContext(), SavaFile(getBitmapByView(scroll_layout), getActivity().getExternalFilesDir(null).getAbsolutePath()));

                                    }
                                }
                            });

                }
            });

            // Same flow as the share button above, including the delayed point update; only the
            // final call differs.
            findViewById(R.id.share_pyq).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    XXPermissions.with(v.getContext())
                            .permission("android.permission.READ_EXTERNAL_STORAGE")
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {

                                    if (all) {

                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {

                                                AppNetApi.updateUserPoint("10", new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onFailure(Call call, Exception e) {
                                                        String message = e.getMessage();
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        Timber.i("onResponse2" + response.toString());
                                                        UpdateUserPointBean updateUserPointBean = GsonUtils.jsonToBean(response, UpdateUserPointBean.class);
                                                        // Same reward handling as the first button: code
                                                        // 200, then one or two rewards mapped to event kind
                                                        // 1 or 2.
                                                        if (updateUserPointBean.getCode() == 200) {
                                                            String point = "";
                                                            String medDiaryNum = "";
                                                            if (updateUserPointBean.getData().getRewards().size() > 0) {
                                                                if (updateUserPointBean.getData().getRewards().size() == 1) {
                                                                    EventBus.getDefault().post(new IntegralShowEvent(1, updateUserPointBean.getData().getRewards().get(0).getValue() + "", ""));
                                                                }
                                                                if (updateUserPointBean.getData().getRewards().size() == 2) {
                                                                    if (updateUserPointBean.getData().getRewards().get(0).getType() == 2) {
                                                                        medDiaryNum = updateUserPointBean.getData().getRewards().get(0).getValue() + "";
                                                                    } else {
                                                                        point = updateUserPointBean.getData().getRewards().get(0).getValue() + "";
                                                                    }
                                                                    if (updateUserPointBean.getData().getRewards().get(1).getType() == 2) {
                                                                        medDiaryNum = updateUserPointBean.getData().getRewards().get(1).getValue() + "";
                                                                    } else {
                                                                        point = updateUserPointBean.getData().getRewards().get(1).getValue() + "";
                                                                    }
                                                                    EventBus.getDefault().post(new IntegralShowEvent(2, point, medDiaryNum));
                                                                }
                                                            }


                                                        }
                                                    }
                                                });

                                            }
                                        }, 3000);

                                        // The timeline share starts its target activity directly,
                                        // without a chooser.
                                        shareWechatMoment(getContext(), SavaFile(getBitmapByView(scroll_layout), getActivity().getExternalFilesDir(null).getAbsolutePath()));
                                    }
                                }
                            });

                }
            });


            // Save-only path, with no point update. The dialog is dismissed right after SavaImage
            // returns, whether it showed the success toast or the failure toast.
            findViewById(R.id.share_down).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    XXPermissions.with(v.getContext())
                            .permission("android.permission.READ_EXTERNAL_STORAGE")
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {

                                    if (all) {

                                        // 保存到相册
                                        SavaImage(getBitmapByView(scroll_layout), getActivity().getExternalFilesDir(null).getAbsolutePath());
                                        dismiss();

                                    }
                                }
                            });

                }
            });


            // Closes the dialog without sharing or saving.
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        // 分享

        private void share(String f) {


            // Wraps the image path f in a UMImage, sets its title and description, and uses the
            // image as its own thumbnail. The object stays local to this method.
            UMImage image = new UMImage(getContext(), f);
            image.setTitle("示例日记");//标题
            image.setThumb(image);
            image.setDescription("示例日记");//描述
        }


        // 初始化数据

        private void loadData() {

            // Today's tasks are the only network data. The nickname and avatar come from
            // UserHelper in loadView.
            getPlanTaskByDate();
        }


        /**
         * Opens the image-share activity of the com.tencent.mm app through a chooser. If
         * isInstallApp does not find that package, it shows a long toast instead.
         */
        public static void shareWechatFriend(Context mContext, File picFile) {
            if (isInstallApp(mContext, "com.tencent.mm")) {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                Uri uri = null;
                if (picFile != null) {
                    //由文件得到uri
                    try {
                        if (mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N &&
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //android api 24及以上通过媒体库插入图片得到uri
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), picFile.getAbsolutePath(), "pangu", null));
                        } else {
                            uri = Uri.fromFile(picFile);
                        }

                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    } catch (FileNotFoundException e) {
                        // insertImage throws FileNotFoundException when the path cannot be opened.
                        // The trace is printed and uri stays null.
                        e.printStackTrace();
                    }
                }


                // setFlags replaces any earlier flags. NEW_TASK lets startActivity work from a
                // non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On API 24 and up the stream extra is set again from uri, which is null if
                // picFile was null or the insert threw.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }

                mContext.startActivity(Intent.createChooser(intent, "Share"));
            } else {
                Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Same URI selection as shareWechatFriend, but targets ShareToTimeLineUI and starts the
         * intent directly instead of through a chooser.
         */
        public static void shareWechatMoment(Context context, File picFile) {
            if (isInstallApp(context, "com.tencent.mm")) {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                Uri uri = null;

                //由文件得到uri
                if (picFile != null) {
                    try {
                        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N &&
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //android api 24及以上通过媒体库插入图片得到uri
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), picFile.getAbsolutePath(), "pangu", null));
                        } else {
                            uri = Uri.fromFile(picFile);
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }

                context.startActivity(intent);
            } else {
                Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Compares every package name from getInstalledPackages(0) exactly against app_package.
         * Returns false for a null list, an empty list or no match.
         */
        public static boolean isInstallApp(Context context, String app_package) {
            List<PackageInfo> pkgList = context.getPackageManager().getInstalledPackages(0);
            if (pkgList != null) {
                for (int i = 0; i < pkgList.size(); i++) {
                    PackageInfo pI = pkgList.get(i);
                    if (app_package.equals(pI.packageName))
                        return true;
                }
            }
            return false;
        }

        public void shareFileForWhichApp(Context context, String filePath,
                                         /*来分享到指定的app*/String appType) {
            // Runs first so the StrictMode VM policy is replaced before the file URI leaves the
            // process.
            checkFileUriExposure();
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (appType.equals("WEICHAT")) {/*分享给微信好友*/
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);
            } else if (appType.equals("WEICHAT_CIRCE")) {/*分享到微信朋友圈*/
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(comp);
            }
            // NEW_TASK allows non-Activity contexts, and the read grant applies to the stream URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                    .FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setType("image/*");
            context.startActivity(Intent.createChooser(intent, "分享"));
        }
        /**
         * On API 18 and up, installs a VM policy built from a fresh builder. This replaces the
         * current policy, together with any file-URI exposure check it carried.
         */
        @SuppressLint("NewApi")
        private void checkFileUriExposure() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
            }
        }
        /**
         * Loads today's tasks, sending the date as yyyy-MM-dd with a second argument "1", and
         * updates the plan and count sections. onFailure leaves every view as it was.
         */
        public void getPlanTaskByDate() {
            AppNetApi.getPlanTaskByDate(sdf.format(LocalDate.now().toDate()), "1", new CallBackUtil.CallBackString() {

                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    PlanTaskByDateBean planTaskByDateBean = GsonUtils.jsonToBean(response, PlanTaskByDateBean.class);
                    // Everything below runs only for code 200; any other code keeps the layout's
                    // current visibility.
                    if (planTaskByDateBean.getCode() == 200) {
                        // The plan header shows when either list is non-empty. When both lists are
                        // null or empty, the header and both sections are hidden.
                        if((planTaskByDateBean.getData().getUndone()!= null&&planTaskByDateBean.getData().getUndone().size() > 0)||(planTaskByDateBean.getData().getDone() != null
                                &&planTaskByDateBean.getData().getDone().size() > 0)){
                            my_plan_tv.setVisibility(View.VISIBLE);
                            // isLocked 0: both sections are hidden first, then each is shown only
                            // if its own list has entries.
                            if (planTaskByDateBean.getData().getIsLocked() == 0) {
                                no_finish_plan.setVisibility(View.GONE);
                                finish_plan.setVisibility(View.GONE);

                                if (planTaskByDateBean.getData().getUndone() != null && planTaskByDateBean.getData().getUndone().size() > 0) {
                                    mSelfHelpTitleAdapter.setNewData(planTaskByDateBean.getData().getUndone(), planTaskByDateBean.getData().getIsLocked(), sdf.format(LocalDate.now().toDate()), true);
                                    no_finish_plan.setVisibility(View.VISIBLE);
                                }
                                if (planTaskByDateBean.getData().getDone() != null && planTaskByDateBean.getData().getDone().size() > 0) {
                                    mSelfHelpTitleDownAdapter.setNewData(planTaskByDateBean.getData().getDone(), planTaskByDateBean.getData().getIsLocked());
                                    finish_plan.setVisibility(View.VISIBLE);
                                }
                            }
                            // isLocked 1: only the undone list is filled, and its section is shown
                            // while the done section is hidden, but only when the undone list has
                            // entries; otherwise visibility is untouched. Any other isLocked value
                            // changes neither section.
                            if (planTaskByDateBean.getData().getIsLocked() == 1) {
                                if (planTaskByDateBean.getData().getUndone() != null && planTaskByDateBean.getData().getUndone().size() > 0) {
                                    mSelfHelpTitleAdapter.setNewData(planTaskByDateBean.getData().getUndone(), planTaskByDateBean.getData().getIsLocked(), sdf.format(LocalDate.now().toDate()), true);
                                    no_finish_plan.setVisibility(View.VISIBLE);
                                    finish_plan.setVisibility(View.GONE);
                                }
                            }
                            scroll_layout.smoothScrollTo(0, 0);
                        }else{
                            no_finish_plan.setVisibility(View.GONE);
                            finish_plan.setVisibility(View.GONE);
                            my_plan_tv.setVisibility(View.GONE);
                        }

                        // The count row shows if either count is positive, and each side shows
                        // only for its own positive count. Example: medNum 3 and diaryNum 0 show
                        // the row with just the left block, reading "3".
                        if (planTaskByDateBean.getData().getMedNum() > 0 || planTaskByDateBean.getData().getDiaryNum() > 0) {
                            num_llyt.setVisibility(View.VISIBLE);
                            vip_left_llyt.setVisibility(planTaskByDateBean.getData().getMedNum() > 0 ? View.VISIBLE : View.GONE);
                            vip_right_llyt.setVisibility(planTaskByDateBean.getData().getDiaryNum() > 0 ? View.VISIBLE : View.GONE);
                            medNum.setText(planTaskByDateBean.getData().getMedNum() + "");
                            diaryNum.setText(planTaskByDateBean.getData().getDiaryNum() + "");
                        } else {
                            num_llyt.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        /**
         * Binds the views, sets the date label, fills the avatar and nickname from the stored
         * user, sets up both lists and builds the share listener.
         */
        private void loadView() {
            no_finish_plan = findViewById(R.id.no_finish_plan);
            finish_plan = findViewById(R.id.finish_plan);
            scroll_layout = findViewById(R.id.scroll_layout);
            data_tv = findViewById(R.id.data_tv);
            String format = sdf.format(LocalDate.now().toDate());
            // yyyy-MM-dd puts the month at indexes 5–6 and the day at 8–9, so the label reads
            // MM/dd.
            data_tv.setText(format.substring(5, 7) + "/" + format.substring(8, 10));
            medNum = findViewById(R.id.medNum);
            diaryNum = findViewById(R.id.diaryNum);


            recyclerView = findViewById(R.id.recyclerView);
            mIvMineImage = findViewById(R.id.iv_mine_image);
            mNickName = findViewById(R.id.tv_set_nickName);
            my_plan_tv = findViewById(R.id.my_plan_tv);
            num_llyt = findViewById(R.id.num_llyt);
            vip_left_llyt = findViewById(R.id.vip_left_llyt);
            vip_right_llyt = findViewById(R.id.vip_right_llyt);
            // An empty avatar is passed as an empty string along with the default head drawable.
            // An empty name shows the bracketed placeholder text.
            GlideUtil.setImage(mIvMineImage, TextUtils.isEmpty(UserHelper.getUserBean(getContext()).user.avatar) ? "" : UserHelper.getUserBean(getContext()).user.avatar, R.drawable.mine_detaful_head);
            mNickName.setText(TextUtils.isEmpty(UserHelper.getUserBean(getContext()).user.name) ? "【未知】" : UserHelper.getUserBean(getContext()).user.name);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            mSelfHelpTitleAdapter = new SelfHelpTitleAdapter();
            recyclerView.setAdapter(mSelfHelpTitleAdapter);
            // Nested scrolling is off on both lists, so the enclosing NestedScrollView handles the
            // scrolling.
            recyclerView.setNestedScrollingEnabled(false);

            recyclerView_down = findViewById(R.id.recyclerView_down);
            recyclerView_down.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager_down = new LinearLayoutManager(getContext());
            layoutManager_down.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView_down.setLayoutManager(layoutManager_down);
            mSelfHelpTitleDownAdapter = new SelfHelpTitleDownAdapter();
            recyclerView_down.setAdapter(mSelfHelpTitleDownAdapter);

            // Success and cancel record the same per-platform PointEvent and differ only in the
            // toast text. Errors show the throwable's message.
            mListener = new UmengShare.OnShareListener() {
                @Override
                public void onSucceed(Platform platform) {
                    if (platform == Platform.WECHAT) {
                        PointEvent.diary_weixin();
                    } else if (platform == Platform.CIRCLE){
                        PointEvent.diary_pengyouquan();
                    }
                    ToastUtils.show("分享成功");
                }

                @Override
                public void onError(Platform platform, Throwable t) {
                    ToastUtils.show(t.getMessage());
                }

                @Override
                public void onCancel(Platform platform) {
                    if (platform == Platform.WECHAT) {
                        PointEvent.diary_weixin();
                    } else if (platform == Platform.CIRCLE){
                        PointEvent.diary_pengyouquan();
                    }
                    ToastUtils.show("分享取消");
                }
            };
        }


        /**
         * Returns the dialog from BaseDialog.Builder unchanged.
         */
        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * 得到将要截屏的视图的位图。
         */
        public Bitmap getBitmapByView(NestedScrollView view) {
            // The height is the sum of the direct children's heights, so content scrolled out of
            // view is included. Each child is also given a white background before drawing.
            int h = 0;
            Bitmap bitmap = null;
            for (int i = 0; i < view.getChildCount(); i++) {
                h += view.getChildAt(i).getHeight();
                view.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }

            view.getMeasuredHeight();

            // Example: a 1080-wide view with one 2400-tall child gives a 1080×2400 RGB_565 bitmap
            // at 2 bytes per pixel, 5,184,000 bytes.
            bitmap = Bitmap.createBitmap(view.getWidth(), h,
                    Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);
            // Draws the view tree as it currently stands onto the new bitmap.
            view.draw(canvas);
            return bitmap;
        }


        /**
         * 把已经截屏的位图保存到目录to中并插入相册。
         *
         * @param bitmap
         * @param to
         */

        public void SavaImage(Bitmap bitmap, String to) {
            // to is a directory path. mkdir below creates only its last level, so the parent must
            // already exist.
            File file = new File(to);
            //先发送广播，让扫描一波
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            getActivity().sendBroadcast(scanIntent);

            if (!file.exists()) {// 如果不存在,就先创建一个目录
                file.mkdir();
            }
            try {
                // 保存图片
                String fileName = to + "/" + System.currentTimeMillis()
                        + ".jpg";
                String title = "" + System.currentTimeMillis();
                // The file is named by the current milliseconds plus .jpg, so two saves in the
                // same millisecond would share a name.
                File myCaptureFile = new File(fileName);
                FileOutputStream stream = new FileOutputStream(
                        myCaptureFile.getPath());
                // JPEG at quality 100, written to the file just named.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();

                // Also inserts the bitmap into MediaStore with empty title and description. This
                // adds a gallery entry separate from the JPEG written above.
                MediaStore.Images.Media.insertImage(getActivity()
                                .getContentResolver(), bitmap,
                        "", "");

                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + myCaptureFile.getAbsolutePath()));
                getActivity().sendBroadcast(intent);
                Log.d("aaa", myCaptureFile.getAbsolutePath() + "-----" + to);
                ToastUtils.show("保存成功");
            } catch (Exception e) {
                // Any exception, from opening the stream through the broadcast, ends in this
                // toast.
                ToastUtils.show("保存失败");
                e.printStackTrace();
            }
        }

        /**
         * Same steps as SavaImage, but shows no success toast and returns the written file, or
         * null when any step throws.
         */
        public File SavaFile(Bitmap bitmap, String to) {
            File file = new File(to);
            //先发送广播，让扫描一波
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            getActivity().sendBroadcast(scanIntent);

            if (!file.exists()) {// 如果不存在,就先创建一个目录
                file.mkdir();
            }
            File picFile = null;
            try {
                // 保存图片
                String fileName = to + "/" + System.currentTimeMillis()
                        + ".jpg";
                String title = "" + System.currentTimeMillis();
                File myCaptureFile = new File(fileName);
                FileOutputStream stream = new FileOutputStream(
                        myCaptureFile.getPath());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();

                MediaStore.Images.Media.insertImage(getActivity()
                                .getContentResolver(), bitmap,
                        "", "");

                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + myCaptureFile.getAbsolutePath()));
                getActivity().sendBroadcast(intent);
                Log.d("aaa", myCaptureFile.getAbsolutePath() + "-----" + to);
                // Set only after every step has succeeded, so callers receive null on failure.
                picFile = myCaptureFile;

            } catch (Exception e) {
                ToastUtils.show("保存失败");
                e.printStackTrace();
            }
            return picFile;
        }

        /**
         * Compresses the bitmap to PNG bytes, picks a name in the picture directory, asks
         * MediaStore to insert that path and broadcasts a scan. Exceptions are only printed.
         */
        private String code(Context content, Bitmap bitmap) {
            //content是上下文，如果在activity中就是this，在fragment中要看具体情况
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            //compress是压缩的意思，就是说把bitmap压缩到os中
            //这叫质量压缩法，100指的是不压缩，把压缩后的数据存放到os中
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            //把压缩后的数据os存放到byte[]中
            byte[] b = os.toByteArray();
            // The picture directory sits at the root of external storage. mkdir runs unless that
            // path is a regular file, and returns false if the directory already exists.
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture");
            if (!f.isFile()) {
                f.mkdir();
            }
            // The name is five random digits plus .png, for example 04719.png; leading zeros are
            // kept.
            File file = new File(f, makeCheckCode() + ".png");
            try {

                //通过媒体库插入相册
                MediaStore.Images.Media.insertImage(content.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
                //insertImage方法的参数1 是ContentResolver 参数2是file的绝对路径 参数3是图片的名称 参数4是描述
                content.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                //发广播通知系统相册刷新

            } catch (Exception e) {

                e.printStackTrace();
            }
            // The name is returned even when the insert threw.
            return file.getName();
        }

        /**
         * Writes the bitmap as PNG to a five-digit random name in the picture directory under
         * external storage, then asks the media scanner to index it.
         */
        private File codeFile(Context content, Bitmap bitmap) {
            //content是上下文，如果在activity中就是this，在fragment中要看具体情况
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            //compress是压缩的意思，就是说把bitmap压缩到os中
            //这叫质量压缩法，100指的是不压缩，把压缩后的数据存放到os中
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            //把压缩后的数据os存放到byte[]中
            byte[] b = os.toByteArray();
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture");
            if (!f.isFile()) {
                f.mkdir();
            }
            File file = new File(f, makeCheckCode() + ".png");
            //file就是最终保存到手机上的文件
            try {
                // Writes all of b, the PNG bytes, then flushes the stream.
                FileOutputStream fso = new FileOutputStream(file);
                int len = b.length;
                //把内存中的数据写到本地文件
                fso.write(b, 0, len);
                fso.flush();
                //发广播通知系统相册刷新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                getActivity().sendBroadcast(intent);

            } catch (Exception e) {

                e.printStackTrace();
            }
            // The File is returned whether or not writing succeeded.
            return file;
        }

        /**
         * 生成五位随机数字
         *
         * @return
         */
        public String makeCheckCode() {
            // Math.random() lies in [0, 1), so each (int)(x * 10) is a digit from 0 to 9; for
            // example 0.47 gives 4. Five appends give one of 100000 possible strings.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < 5; i++) {
                stringBuffer.append((int) (Math.random() * 10));

            }

            return stringBuffer.toString();
        }

        /**
         * Callback with a single method, stored by setPOSClickListener.
         */
        public interface POSClickListener {
            void Pos();
        }
    }
}
