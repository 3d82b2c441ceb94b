/*
 * Builds a share dialog for one group plan, identified by planId. The constructor inflates the
 * layout, binds the views, starts an asynchronous request for the group data and then wires the
 * buttons; the response callback fills the bound views, so loadView must run before that callback.
 * Each share or save button first asks for storage read and write permission. It then passes a
 * bitmap of scroll_layout either to WXEntryActivity.wxShare or to SavaImage, which writes a JPEG
 * into the app's external files directory. Static helpers build explicit ACTION_SEND intents aimed
 * at activities inside the com.tencent.mm package.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GroupDataBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.utils.BitmapUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.wxapi.WXEntryActivity;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.Call;

/**
 * Holds only the nested Builder and has no state of its own.
 */
public final class GroupDetailsShareDialog {

    /**
     * Passes itself as the type argument of BaseDialog.Builder, so the chained setters inherited
     * from it return this Builder.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {




        private TextView  countDown,
                statusTv;

        /**
         * Bound in loadView and written only from the network response in getGroupIndexData.
         */
        private TextView name, timeStr, timeStr_down, iceQuestion1, iceQuestion2, iceQuestion3
                , down_name_left, themeDialog2, themeDialog3;
        private LinearLayout layout_bg;
        private Activity mContext;
        private String mPlanId;
        private ViewGroup.LayoutParams params;
          /**
           * Copied from the constructor argument; the label shown in statusTv is taken from the
           * server's status field, not from this value.
           */
          private   int status = 0;
        private CircleImageView head_iv1, head_iv2, head_iv3, head_iv4;
        /**
         * The view whose contents are turned into a bitmap for sharing or saving, and which is
         * scrolled back to the top once the data has been filled in.
         */
        private NestedScrollView scroll_layout;
        /**
         * The Activity is kept because the permission callbacks and the file and media calls need
         * an Activity and a ContentResolver.
         */
        public Builder(Activity context,int mStatus,String planId) {

            super(context);
            mContext = context;
            this.status=mStatus;
            this.mPlanId=planId;
            // 设置布局
            setContentView(R.layout.group_details_share_dialog);
            // 设置动画
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // The content view is set just above, so findViewById can resolve the ids here;
            // loadData must come after this call because its callback writes to the fields bound
            // here.
            loadView();
            loadData();
            loadListener();
        }

        /**
         * All three share or save buttons follow the same pattern: request READ and WRITE external
         * storage through XXPermissions, then act only inside onGranted.
         */
        private void loadListener() {
            findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //微信好友
                    XXPermissions.with(v.getContext())
                            .permission(Permission.READ_EXTERNAL_STORAGE)
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // onGranted can report a partial grant, and in that case all
                                    // is false, so nothing is shared until both permissions are
                                    // held.
                                    if (all) {
                                        // 申请读写权限成功，调用截屏发送好友工具类
                                        shareWechat(getActivity(),BitmapUtils.getBitmapByScorw(scroll_layout),0);
                                    }
                                }
                            });

                }
            });
            findViewById(R.id.share_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //微信朋友圈
                    XXPermissions.with(v.getContext())
                            .permission(Permission.READ_EXTERNAL_STORAGE)
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        // 申请读写权限成功，调用截屏分享至朋友圈
                                        shareWechat(getActivity(),BitmapUtils.getBitmapByScorw(scroll_layout),1);
                                    }
                                }
                            });
                }
            });
            findViewById(R.id.share_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保存本地
                    XXPermissions.with(v.getContext())
                            .permission(Permission.READ_EXTERNAL_STORAGE)
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        // 申请读写权限成功，截屏保存至本地
                                      SavaImage(BitmapUtils.getBitmapByScorw(scroll_layout),getActivity().getExternalFilesDir(null).getAbsolutePath());
                                      dismiss();
                                    }
                                }
                            });
                }
            });

            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }



        /**
         * 分享至微信
         */
        public void shareWechat(Context context, Bitmap bitmap, int type){
            // The install check and the send are both done by WXEntryActivity; when the check
            // fails, a long Toast is shown and nothing is sent.
            if (WXEntryActivity.isWXAppInstalled()) {
                WXEntryActivity.wxShare(bitmap,type);
            } else {
                Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            }
        }

        private void loadData() {
            // Only one request runs; it is asynchronous, so the views keep their layout defaults
            // until the response arrives.
            getGroupIndexData();
        }

        /**
         * 截屏后分享至好友
         *
         */
        public static void shareWechatFriend(Context mContext,File picFile){
            // Sends an explicit ACTION_SEND to the ShareImgUI activity of com.tencent.mm, wrapped
            // in a chooser; if that package is not installed, only a Toast is shown.
            if (isInstallApp(mContext, "com.tencent.mm")) {
                Intent shareIntent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                shareIntent.setComponent(comp);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                Uri uri = null;
                if (picFile != null) {
                    try {
                        if (Build.VERSION.SDK_INT >= 24) {
                            if (mContext.getApplicationInfo().targetSdkVersion >= 24) {
                                uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), picFile.getAbsolutePath(), "pangu", null));
                            } else {
                                uri = Uri.fromFile(picFile);
                            }
                        } else {
                            uri = Uri.fromFile(picFile);
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 24) {
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                // The friend share goes through a chooser, while shareWechatMoment starts its
                // intent directly.
                mContext.startActivity(Intent.createChooser(shareIntent, "Share"));
            } else {
                Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            }
        }


        /**
         * 截屏后分享至朋友圈
         *
         */
        public static void shareWechatMoment(Context context, File picFile){
            // Mirrors shareWechatFriend, except that it targets the ShareToTimeLineUI activity and
            // skips the chooser.
            if (isInstallApp(context, "com.tencent.mm")) {
                Intent shareIntent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                shareIntent.setComponent(comp);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                Uri uri = null;
                if (picFile != null) {
                    try {
                        if (Build.VERSION.SDK_INT >= 24) {
                            if (context.getApplicationInfo().targetSdkVersion >= 24) {
                                uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), picFile.getAbsolutePath(), "pangu", null));
                            } else {
                                uri = Uri.fromFile(picFile);
                            }
                        } else {
                            uri = Uri.fromFile(picFile);
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 24) {
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                context.startActivity(shareIntent);
            } else {
                Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Scans the full list from getInstalledPackages(0) and compares package names exactly; a
         * null list or no match returns false.
         */
        public static boolean isInstallApp(Context context, String app_package) {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    String packageName = packageInfos.get(i).packageName;
                    if (app_package.equals(packageName))
                        return true;
                }
            }
            return false;
        }

        public void shareFileForWhichApp(Context context, String filepath, String mWhichApp){
            checkFileUriExposure();
            File mfile = new File(filepath);


            Intent intent = new Intent(Intent.ACTION_SEND);
            if (mWhichApp.equals("WEICHAT")){
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);

            }
            else if(mWhichApp.equals("WEICHAT_CIRCE")){
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(comp);
            }

            // NEW_TASK is needed when the caller is a non-Activity Context; the read grant applies
            // to the Uri carried in the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mfile));
            intent.setType("image/*");
            context.startActivity(Intent.createChooser(intent, "分享"));
        }


        /**
         * On API 18 and above, replaces the process-wide StrictMode VM policy with one built from
         * a fresh builder, which drops any VM checks that were set up earlier.
         */
        private void checkFileUriExposure() {
            if (Build.VERSION.SDK_INT >= 18) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
            }
        }

        private void  getGroupIndexData() {
            // onFailure is empty, so a failed request leaves the dialog showing its layout
            // defaults and no message.
            AppNetApi.getGroupIndexData(mPlanId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    GroupDataBean groupDataBean = GsonUtils.jsonToBean(response, GroupDataBean.class);
                    // Only a code of 200 fills the views; any other code leaves them untouched.
                    if (groupDataBean.getCode() == 200) {
                        name.setText(groupDataBean.getData().getName());
                        //预计时间
                        timeStr.setText(groupDataBean.getData().getTimeStr().substring(groupDataBean.getData().getTimeStr().length() - 11, groupDataBean.getData().getTimeStr().length()));
                        //月.日
                        timeStr_down.setText(groupDataBean.getData().getTimeStr().substring(5, 7) + "." + groupDataBean.getData().getTimeStr().substring(8, 10));
                        // Each avatar view is made visible only when the list is long enough for
                        // its index, so a list of 2 shows head_iv1 and head_iv2. Empty entries are
                        // passed as "" together with the default head drawable.
                        if (groupDataBean.getData().getAvatars() != null) {
                            if (groupDataBean.getData().getAvatars().size() > 3) {
                                head_iv4.setVisibility(View.VISIBLE);
                                GlideUtil.setImage(head_iv4, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(3)) ? "" : groupDataBean.getData().getAvatars().get(3), R.drawable.mine_detaful_head);
                            }
                            if (groupDataBean.getData().getAvatars().size() > 2) {
                                head_iv3.setVisibility(View.VISIBLE);
                                GlideUtil.setImage(head_iv3, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(2)) ? "" : groupDataBean.getData().getAvatars().get(2), R.drawable.mine_detaful_head);
                            }
                            if (groupDataBean.getData().getAvatars().size() > 1) {
                                head_iv2.setVisibility(View.VISIBLE);
                                GlideUtil.setImage(head_iv2, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(1)) ? "" : groupDataBean.getData().getAvatars().get(1), R.drawable.mine_detaful_head);
                            }
                            if (groupDataBean.getData().getAvatars().size() > 0) {
                                head_iv1.setVisibility(View.VISIBLE);
                                GlideUtil.setImage(head_iv1, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(0)) ? "" : groupDataBean.getData().getAvatars().get(0), R.drawable.mine_detaful_head);
                            }
                            // Set only when the avatar list is non-null. Java evaluates left to
                            // right, so if both getters return numbers they are added before the
                            // suffix is appended: 3 and 4 give "7人参与".
                            down_name_left.setText(groupDataBean.getData().getOnlineMemberNum() +
                                    groupDataBean.getData().getOnlookerNum() + "人参与");
                        }
                        // At least three questions are needed; a list of two leaves all three
                        // views unchanged.
                        if (groupDataBean.getData().getIceQuestion() != null && groupDataBean.getData().getIceQuestion().size() > 2) {
                            iceQuestion1.setText(groupDataBean.getData().getIceQuestion().get(0));
                            iceQuestion2.setText(groupDataBean.getData().getIceQuestion().get(1));
                            iceQuestion3.setText(groupDataBean.getData().getIceQuestion().get(2));
                        }
                        // Status 0 maps to 进行中 and 1 to 已报名; 2 through 5 share 报名中, and any other
                        // value leaves statusTv as it was.
                        switch (groupDataBean.getData().getStatus()){
                            case 0:
                                statusTv.setText("进行中");
                                break;
                            case 1:
                                statusTv.setText("已报名");
                                break;
                            case 2:
                                statusTv.setText("报名中");
                                break;
                            case 3:
                                statusTv.setText("报名中");
                                break;
                            case 4:
                                statusTv.setText("报名中");
                                break;
                            case 5:
                                statusTv.setText("报名中");
                                break;
                        }
                        // Brings the scroll view back to the top after the views have been
                        // refilled.
                        scroll_layout.smoothScrollTo(0, 0);
                    }
                }

            });
        }

        /**
         * Every id must exist in group_details_share_dialog; each cast must match the view type in
         * that layout, or a ClassCastException is thrown here.
         */
        private void loadView() {
            scroll_layout = (NestedScrollView) findViewById(R.id.scroll_layout);
            iceQuestion1 = (TextView) findViewById(R.id.iceQuestion1);
            iceQuestion2 = (TextView) findViewById(R.id.iceQuestion2);
            iceQuestion3 = (TextView) findViewById(R.id.iceQuestion3);
            name = (TextView) findViewById(R.id.name);
            themeDialog2 = (TextView) findViewById(R.id.themeDialog2);
            themeDialog3 = (TextView) findViewById(R.id.themeDialog3);
            countDown = (TextView) findViewById(R.id.countDown);
            statusTv = (TextView) findViewById(R.id.status);
            timeStr = (TextView) findViewById(R.id.timeStr);
            timeStr_down = (TextView) findViewById(R.id.timeStr_down);
            down_name_left = (TextView) findViewById(R.id.down_name_left);
            head_iv1 = (CircleImageView) findViewById(R.id.head_iv1);
            head_iv2 = (CircleImageView) findViewById(R.id.head_iv2);
            head_iv3 = (CircleImageView) findViewById(R.id.head_iv3);
            head_iv4 = (CircleImageView) findViewById(R.id.head_iv4);
            layout_bg = (LinearLayout) findViewById(R.id.layout_bg);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * Builds a bitmap whose height is the total of the children's heights rather than the
         * visible height, so content scrolled out of view is included. The view must be laid out
         * first, because a width or height of 0 makes createBitmap throw.
         */
        public Bitmap getBitmapByView(NestedScrollView scrollView) {
            int h = 0;
            Bitmap bitmap = null;
            // 获取ScrollView实际高度
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                h += scrollView.getChildAt(i).getHeight();
                // RGB_565 has no alpha channel, so each child is given an opaque white background
                // before drawing; otherwise transparent areas would come out black.
                scrollView.getChildAt(i).setBackgroundColor(
                        Color.parseColor("#ffffff"));
            }
            // 创建对应大小的bitmap
            int scrollHeight = scrollView.getMeasuredHeight();
            bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                    Bitmap.Config.RGB_565);
            final Canvas canvas = new Canvas(bitmap);
            scrollView.draw(canvas);
            return bitmap;
        }

        /**
         * strFileName is a directory. Each call writes a new file named with the current
         * milliseconds, for example "<dir>/1700000000000.jpg".
         */
        public void SavaImage(Bitmap bitmap, String strFileName) {
            // The directory is scanned and created first. mkdir creates one level only, so its
            // parent must already exist.
            File file = new File(strFileName);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            getActivity().sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
            if (!file.exists()) {//注意这里我多了个判断，当文件夹不存在时，就去创建
                file.mkdir();
            }
            try {
                // The name comes from the current milliseconds, so two saves in the same
                // millisecond would write to the same file.
                String filenames = strFileName + "/" + System.currentTimeMillis() + ".jpg";
                String time = System.currentTimeMillis() + "";
                File imageFile = new File(filenames);
                try (FileOutputStream fos = new FileOutputStream(
                        imageFile.getPath())) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                // Besides the JPEG file, the same bitmap is inserted into MediaStore, which puts a
                // second copy in the shared gallery.
                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "", "");
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFile.getAbsolutePath())));
                Log.d("aaa",imageFile.getAbsolutePath()+"-----"+strFileName);
                ToastUtils.show("保存成功");
            } catch (Exception e) {
                ToastUtils.show("保存失败");
                e.printStackTrace();
            }

        }

        /**
         * Same steps as SavaImage, but it shows no success Toast and returns the file.
         */
        public File SavaFile(Bitmap bitmap, String strFileName) {
            File file = new File(strFileName);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            getActivity().sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
            if (!file.exists()) {//注意这里我多了个判断，当文件夹不存在时，就去创建
                file.mkdir();
            }
            // imageFile is assigned before writing starts, so a failed write can still return a
            // non-null File whose contents are missing or partial; null is returned only if the
            // failure comes before that assignment.
            File imageFile = null;
            try {
                String filenames = strFileName + "/" + System.currentTimeMillis() + ".jpg";
                String time = System.currentTimeMillis() + "";
                imageFile = new File(filenames);
                try (FileOutputStream fos = new FileOutputStream(
                        imageFile.getPath())) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "", "");
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFile.getAbsolutePath())));
                Log.d("aaa",imageFile.getAbsolutePath()+"-----"+strFileName);
            } catch (Exception e) {
                ToastUtils.show("保存失败");
                e.printStackTrace();
            }

            return imageFile;
        }

        /**
         * Appends five independent digits, each int(Math.random()*10) in the range 0–9, so leading
         * zeros are kept; the result looks like "04719".
         */
        public String makeCheckCode() {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 5; i++) {
                String a = (int) (Math.random() * 10) + "";
                sb.append(a);
            }
            return sb.toString();
        }


    }

}
