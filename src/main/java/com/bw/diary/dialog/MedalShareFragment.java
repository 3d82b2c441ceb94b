/*
 * Shows a full-width, centered dialog for one medal, filling its texts and images according to the
 * medal's unlocked_state, and lets the user share or save a picture of the medal card. The medal
 * travels as a serializable argument set by newInstance and read back in onCreateView, which must
 * run before any click because the handlers use the views it finds. Every share or save click
 * first requests the two storage permissions; on a full grant the layout_share_medal view is
 * turned into a bitmap by BitmapUtils and either passed to WXEntryActivity or written as a JPEG
 * under the app's external files directory. A stored share flag in PreferenceManager decides
 * whether the layout_tips panel appears while permission is being asked.
 */
package com.bw.diary.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserMedalListBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.activity.DiaryWriteActivity;
import com.bw.diary.utils.BitmapUtils;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.wxapi.WXEntryActivity;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * A single onClick handles all clickable views by id: the outer layout closes the dialog, two ids
 * share through WXEntryActivity, and two ids save the image.
 */
public class MedalShareFragment extends DialogFragment implements View.OnClickListener {
    private TextView title, subTitle, content;
    private TextView tv_jiesuo;
    private RelativeLayout layout_share;
    private View view;//主布局
    private RelativeLayout layout_tips, layout_share_medal;
    private TextView hudong;
    private TextView weChat;
    private TextView friends;
    private TextView photo;
    private ImageView img, img_style;
    private TextView tv_full_one;
    private Bundle bundle;
    private UserMedalListBean.DataBean dataBean;
    /**
     * Used only for the isGranted checks in onClick; the request builders list the same two
     * permissions separately, so a change here has to be made there as well.
     */
    private String[] storagePermissions = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Absolute path of the last JPEG written by SavaImage or SavaImageFaBu; it is set only after
     * the file is written and the scan broadcast is sent.
     */
    private String pic_path;
    /**
     * The "medal" key has to match the one read in onCreateView; storing the bean in the arguments
     * lets the system rebuild the fragment with the same medal.
     */
    public static MedalShareFragment newInstance(UserMedalListBean.DataBean dataBean) {
        MedalShareFragment fragment = new MedalShareFragment();
        Bundle args = new Bundle();
        args.putSerializable("medal", dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//系统自带的无标题形式
        // Inflated with no parent, so the root's XML layout params are not applied; the window
        // width is set in onStart instead.
        view = inflater.inflate(R.layout.layout_medal_share, null);
        bundle = getArguments();
        // With no arguments dataBean is not assigned here, and the setters below read it directly,
        // so the fragment is meant to be created through newInstance.
        if (bundle != null) {
            dataBean = (UserMedalListBean.DataBean) bundle.getSerializable("medal");
        }

        layout_share_medal = view.findViewById(R.id.layout_share_medal);
        layout_share = view.findViewById(R.id.layout_share);
        layout_tips = view.findViewById(R.id.layout_tips);
        // layout_share is the outer area; clicking it goes to the dismiss case in onClick.
        layout_share.setOnClickListener(this);
        hudong = view.findViewById(R.id.hudong);
        weChat = view.findViewById(R.id.weChat);
        friends = view.findViewById(R.id.friends);
        photo = view.findViewById(R.id.photo);
        hudong.setOnClickListener(this);
        weChat.setOnClickListener(this);
        friends.setOnClickListener(this);
        photo.setOnClickListener(this);

        title = view.findViewById(R.id.title);
        subTitle = view.findViewById(R.id.subTitle);
        content = view.findViewById(R.id.content);
        tv_jiesuo = view.findViewById(R.id.tv_jiesuo);
        img = view.findViewById(R.id.img);
        img_style = view.findViewById(R.id.img_style);
        tv_full_one = view.findViewById(R.id.tv_full_one);
        // TextUtils.isEmpty is true for null as well as "", so a missing field shows as empty
        // text.
        title.setText(TextUtils.isEmpty(dataBean.getName()) ? "" : dataBean.getName());
        subTitle.setText(TextUtils.isEmpty(dataBean.subhead) ? "" : dataBean.subhead);
        // Only the values 0 to 3 are handled; any other state leaves the texts, images and
        // visibilities as the layout defines them.
        if (dataBean.unlocked_state == 0) {

            // State 0 uses unlockedText for the body, buttonText on tv_jiesuo, and the plain
            // icon_medal_style frame.
            content.setText(TextUtils.isEmpty(dataBean.unlockedText) ? "" : dataBean.unlockedText);

            tv_full_one.setVisibility(View.GONE);
            tv_jiesuo.setVisibility(View.VISIBLE);
            tv_jiesuo.setText(TextUtils.isEmpty(dataBean.buttonText) ? "" : dataBean.buttonText);
            //未解锁显示
            GlideUtil.setImage(getActivity(), img, dataBean.getIcon());
            GlideUtil.setImage(getActivity(), img_style, R.drawable.icon_medal_style);

        } else if (dataBean.unlocked_state == 1 || dataBean.unlocked_state == 2) {

            // States 1 and 2 render identically: currentText for the body, exp on tv_jiesuo, and
            // the icon_medal_style_bg frame.
            content.setText(TextUtils.isEmpty(dataBean.currentText) ? "" : dataBean.currentText);
            tv_jiesuo.setText(TextUtils.isEmpty(dataBean.exp) ? "" : dataBean.exp);
            tv_jiesuo.setVisibility(View.VISIBLE);
            tv_full_one.setVisibility(View.GONE);
            //进行中显示
            GlideUtil.setImage(getActivity(), img, dataBean.getIcon());
            GlideUtil.setImage(getActivity(), img_style, R.drawable.icon_medal_style_bg);
        } else if (dataBean.unlocked_state == 3) {
            content.setText(TextUtils.isEmpty(dataBean.fullText2) ? "" : dataBean.fullText2);
            // Only state 3 changes the body's margins, to 22, 7, 22 and 32 dp in the order
            // DensityUtils.setMargins takes them, so the other states keep the layout's margins.
            DensityUtils.setMargins(content, DensityUtils.dp2px(getActivity(), 22),
                    DensityUtils.dp2px(getActivity(), 7), DensityUtils.dp2px(getActivity(), 22), DensityUtils.dp2px(getActivity(), 32));
            // State 3 swaps tv_jiesuo for tv_full_one, which shows fullText1 while the body shows
            // fullText2.
            tv_jiesuo.setVisibility(View.GONE);
            tv_full_one.setVisibility(View.VISIBLE);
            tv_full_one.setText(TextUtils.isEmpty(dataBean.fullText1) ? "" : dataBean.fullText1);
            //满级满星
            GlideUtil.setImage(getActivity(), img, dataBean.getIcon());
            GlideUtil.setImage(getActivity(), img_style, R.drawable.icon_medal_style_bg);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, which onCreate ensures.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SplashTheme);
    }

    private Window window;

    @Override
    public void onStart() {
        //此处可设置dialog显示的各种属性，参考setAttributes
        super.onStart();
        // The dialog and its window exist by onStart, so the window is styled here each time the
        // fragment starts.
        window = getDialog().getWindow();
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN with a transparent status bar lets the content draw behind the status
        // bar, and the transparent background removes the default dialog frame so only the
        // layout's own background shows.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width becomes the full screen width in pixels; height keeps the window's current value.
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);

    }


    private int getStatusBarHeight() {
        // getIdentifier returns 0 when the platform has no such dimen, and the method then returns
        // 0 instead of a size.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int scale = getResources().getDimensionPixelSize(resourceId);
            return scale;
        }
        return 0;

    }


    @Override
    public void onClick(View view) {
        // The parameter view shadows the field view holding the root layout.
        switch (view.getId()) {
            case R.id.layout_share:
                dismiss();
                break;
            // Differs from the weChat case only in the flag passed to shareWechat, 1 here and 0
            // there.
            case R.id.friends:
                //朋友圈
                XXPermissions.with(getActivity())
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new PermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Acts only when every requested permission was granted; a partial
                                // grant does nothing, and denial is left to PermissionCallback's
                                // own onDenied.
                                if (all) {
                                    // Captures only the layout_share_medal subtree, at the moment
                                    // the permission result arrives.
                                    shareWechat(getActivity(), BitmapUtils.getBitmapByScorw(layout_share_medal), 1);
                                }
                            }

                        });
                break;
            case R.id.weChat:
                //微信好友
                XXPermissions.with(getActivity())
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    shareWechat(getActivity(), BitmapUtils.getBitmapByScorw(layout_share_medal), 0);
                                }
                            }

                        });
                break;
            case R.id.hudong:
                //互动
                int share = PreferenceManager.getInstance().getShare();
                boolean b = XXPermissions.isGranted(getActivity(), storagePermissions);
                // The tip panel is shown only while the share flag is still 0 and the permissions
                // are missing; every outcome of the request below sets the flag to 1, so after the
                // first answer the tip stays hidden.
                if (share == 0) {
                    if (b) {
                        layout_tips.setVisibility(View.GONE);
                    } else {
                        layout_tips.setVisibility(View.VISIBLE);
                    }

                } else {
                    layout_tips.setVisibility(View.GONE);
                }
                XXPermissions.with(view.getContext())
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new PermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    // Flag 1 is written on a full grant, a partial grant and a
                                    // denial alike.
                                    PreferenceManager.getInstance().setShare(1);
                                    layout_tips.setVisibility(View.GONE);

                                    // SavaImageFaBu writes the JPEG and then opens
                                    // DiaryWriteActivity with its path; it catches its own
                                    // exceptions, so dismiss still runs if saving fails.
                                    SavaImageFaBu(BitmapUtils.getBitmapByScorw(layout_share_medal), getActivity().getExternalFilesDir(null).getAbsolutePath());

                                    dismiss();
                                } else {
                                    // A partial grant is treated like a denial: a toast, the flag
                                    // set to 1, and no image saved.
                                    Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                                    //相当于给个默认值
                                    PreferenceManager.getInstance().setShare(1);
                                    layout_tips.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // Keeps PermissionCallback's own denial handling before adding the
                                // toast and flag update.
                                super.onDenied(permissions, never);
                                Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                                //相当于给个默认值
                                PreferenceManager.getInstance().setShare(1);
                                layout_tips.setVisibility(View.GONE);
                            }

                        });
                break;
            case R.id.photo:
                //保存
                int share1 = PreferenceManager.getInstance().getShare();
                // Same tip and permission flow as the hudong case, but the grant path calls
                // SavaImage, which only saves and shows a toast.
                boolean granted = XXPermissions.isGranted(getContext(), storagePermissions);
                if (share1 == 0) {
                    if (granted) {
                        layout_tips.setVisibility(View.GONE);
                    } else {
                        layout_tips.setVisibility(View.VISIBLE);
                    }

                } else {
                    layout_tips.setVisibility(View.GONE);
                }
                XXPermissions.with(getActivity())
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new PermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    PreferenceManager.getInstance().setShare(1);
                                    layout_tips.setVisibility(View.GONE);
                                    // The target directory is the app's external files directory,
                                    // so the JPEG lands in app-specific storage.
                                    SavaImage(BitmapUtils.getBitmapByScorw(layout_share_medal), getActivity().getExternalFilesDir(null).getAbsolutePath());

                                    dismiss();
                                } else {
                                    Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                                    //相当于给个默认值
                                    PreferenceManager.getInstance().setShare(1);
                                    layout_tips.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                super.onDenied(permissions, never);
                                Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                                //相当于给个默认值
                                PreferenceManager.getInstance().setShare(1);
                                layout_tips.setVisibility(View.GONE);

                            }

                        });
                break;
        }
    }

    /**
     * Checks for the installed app first; when it is missing only a long toast is shown and the
     * bitmap is not used. context serves only for that toast.
     */
    private void shareWechat(Context context,  Bitmap bitmap, int flag) {
        boolean wxAppInstalled = WXEntryActivity.isWXAppInstalled();
        if (wxAppInstalled) {
            WXEntryActivity.wxShare(bitmap, flag);
        } else {
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * url is a directory path. Steps: broadcast a scan of the directory, create it if absent,
     * write bmp as a quality-100 JPEG named by the current millis, insert the bitmap into
     * MediaStore with empty title and description, broadcast a scan of the new file, record
     * pic_path and show a toast.
     */
    public void SavaImage(Bitmap bmp, String url) {
        File filePic;
        File path = new File(url);
        // This first broadcast and the mkdir below sit outside the try, so a failure there is not
        // turned into the failure toast.
        Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent1.setData(Uri.fromFile(path));
        getActivity().sendBroadcast(intent1);
        // mkdir creates only the last folder; if a parent is missing the FileOutputStream below
        // throws and the catch shows the failure toast.
        if (!path.exists()) {
            path.mkdir();

        }

        try {
            // 在目标文件夹下以当前时间命名存储图片
            //文件夹路径 + "/" + 文件名.jpg
            filePic = new File(url + "/" + System.currentTimeMillis() + ".jpg");
            String time = System.currentTimeMillis() + "";
            // The stream receives JPEG data at quality 100.
            FileOutputStream out = new FileOutputStream(filePic.getPath());
            // 将图片压缩到流中
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Closing the stream finishes the file before the scan broadcast below points at it.
            out.close();
            //刷新相册
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmp, "", "");
            //更新相册
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePic.getAbsolutePath())));
            // Logs the written file's absolute path followed by the directory it was written into.
            LogUtils.e("路径：" + filePic.getAbsolutePath() + "-----" + url);
            pic_path = filePic.getAbsolutePath();
            ToastUtils.show("保存成功");

        } catch (Exception e) {
            // Any exception inside the try, from opening the file to the broadcast, ends here;
            // pic_path then keeps its earlier value.
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }
    }

    /**
     * Same write, MediaStore insert and scan sequence as SavaImage, but instead of a success toast
     * it starts DiaryWriteActivity with the new file.
     */
    public void SavaImageFaBu(Bitmap bmp, String url) {
        File filePic;
        File path = new File(url);
        Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent1.setData(Uri.fromFile(path));
        getActivity().sendBroadcast(intent1);
        if (!path.exists()) {
            path.mkdir();

        }

        try {
            // 在目标文件夹下以当前时间命名存储图片
            //文件夹路径 + "/" + 文件名.jpg
            filePic = new File(url + "/" + System.currentTimeMillis() + ".jpg");
            String time = System.currentTimeMillis() + "";
            FileOutputStream out = new FileOutputStream(filePic.getPath());
            // 将图片压缩到流中
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            //刷新相册
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmp, "", "");
            //更新相册
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePic.getAbsolutePath())));
            LogUtils.e("路径：" + filePic.getAbsolutePath() + "-----" + url);
            pic_path = filePic.getAbsolutePath();
            // pic_path goes in as the eighth argument; the other literal values are whatever
            // DiaryWriteActivity.start expects for this entry.
            DiaryWriteActivity.start(getActivity(), "", 1, 1, "", "0", "1", pic_path,
                    null);
        } catch (Exception e) {
            // A failure at any step, including starting DiaryWriteActivity, shows the same failure
            // toast, and no activity is opened.
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }
    }


}
