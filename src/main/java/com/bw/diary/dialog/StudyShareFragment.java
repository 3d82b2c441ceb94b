/*
 * Shows a full-screen dialog card with the user's avatar, name, a date or date range, up to four
 * progress counts and, for non-day cycles, a day count. All of it is filled once in onCreateView
 * from the DayWeekBean and cycle string passed through newInstance. Four buttons act on a bitmap
 * captured from layout_share_top. Two request storage permissions and save it, one of them then
 * opening DiaryWriteActivity with the saved path, and two hand it to WXEntryActivity.wxShare with
 * mode 0 or 1. A share flag in PreferenceManager is set to 1 after any answer to a save's
 * permission request, and it decides whether the storage hint layout_tips may show again.
 */
package com.bw.diary.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DayWeekBean;
import com.bw.diary.net.okhttputil.bean.ProductsBuyBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.activity.DiaryWriteActivity;
import com.bw.diary.utils.BitmapUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.wxapi.WXEntryActivity;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class StudyShareFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    private Bundle bundle;
    private Window window;
    private TextView tv_day_num,one, two, three, four, one_time, two_time, three_time, four_time;
    private RelativeLayout layout_share_one, layout_share_two, layout_share_three, layout_share_four, layout_week;
    private RelativeLayout layout_tips;
    private TextView name,day;
    private RelativeLayout layout_share_top;
    /**
     * Absolute path of the image last written by SavaImage or SavaImageFaBu; it stays null until
     * one of them gets through its write.
     */
    private String pic_path;
    private CircleImageView photo;
    public LinearLayout layout_update;
    public ImageView img_close;
    private DayWeekBean dayWeekBean;
    private String cycle;
    private LinearLayout share_guangchang,share,share_pyq,share_down;
    /**
     * Packs the bean as a Serializable under "data" and the cycle as text under "cycle". The ""+
     * concatenation turns a null cycle into the text "null", so the cycle.equals calls in
     * onCreateView get a non-null value when the fragment is built here, and any value other than
     * "day" gives the weekly card.
     */
    public static StudyShareFragment newInstance(DayWeekBean dayWeekBean,String cycle){
        StudyShareFragment fragment = new StudyShareFragment();
        Bundle args = new Bundle();
        args.putSerializable("data",dayWeekBean);
        args.putString("cycle",""+cycle);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onClick(View v) {
        // The save and share cases capture layout_share_top inside the permission callback, so the
        // bitmap shows the card as it looks when permission is granted, not when the button was
        // tapped.
        switch (v.getId()) {
            case R.id.share_guangchang:

                // 0 means no save request has been answered yet; every outcome of the request
                // below writes 1.
                int share= PreferenceManager.getInstance().getShare();

                // the storage hint is shown only until the first request, and only while not granted
                boolean isStorage = XXPermissions.isGranted(getActivity(), storagePermissions);
                if (share==0){
                    if (isStorage){
                        layout_tips.setVisibility(View.GONE);
                    }else {
                        layout_tips.setVisibility(View.VISIBLE);
                    }
                }else {
                    layout_tips.setVisibility(View.GONE);
                }

                // Both storage permissions are requested together; the callback's all flag is true
                // only when both were granted.
                XXPermissions.with(v.getContext())
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Only a full grant saves. The image goes to the app's own
                                // external files folder, SavaImageFaBu then starts
                                // DiaryWriteActivity, and the dialog closes afterwards.
                                if (all){
                                    PreferenceManager.getInstance().setShare(1);
                                    layout_tips.setVisibility(View.GONE);

                                    SavaImageFaBu(BitmapUtils.getBitmapByScorw(layout_share_top),getActivity().getExternalFilesDir(null).getAbsolutePath());
                                    dismiss();
                                }else {
                                    // A partial grant is handled like a denial: a toast, the flag
                                    // set to 1, the hint hidden, and the dialog left open.
                                    Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();
                                    PreferenceManager.getInstance().setShare(1);
                                    layout_tips.setVisibility(View.GONE);
                                }
                            }
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // Runs the PermissionCallback base handling first, then the same
                                // toast, flag and hint steps as the partial-grant branch.
                                super.onDenied(permissions, never);
                                Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();
                                PreferenceManager.getInstance().setShare(1);
                                layout_tips.setVisibility(View.GONE);
                            }
                        });
                break;
            // Same flow as share_guangchang, except that the save goes through SavaImage, which
            // ends with a success toast instead of opening the editor.
            case R.id.share_down:
                int share1=PreferenceManager.getInstance().getShare();
                boolean isStorage1 = XXPermissions.isGranted(getContext(), storagePermissions);
                if (share1==0){
                    if (isStorage1){
                        layout_tips.setVisibility(View.GONE);
                    }else {
                        layout_tips.setVisibility(View.VISIBLE);
                    }
                }else {
                    layout_tips.setVisibility(View.GONE);
                }

                XXPermissions.with(getActivity())
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all){
                                    PreferenceManager.getInstance().setShare(1);
                                    layout_tips.setVisibility(View.GONE);
                                    SavaImage(BitmapUtils.getBitmapByScorw(layout_share_top),getActivity().getExternalFilesDir(null).getAbsolutePath());
                                    dismiss();
                                }else {
                                    Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();
                                    PreferenceManager.getInstance().setShare(1);
                                    layout_tips.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                super.onDenied(permissions, never);
                                Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();
                                PreferenceManager.getInstance().setShare(1);
                                layout_tips.setVisibility(View.GONE);
                            }
                        });
                break;
            // Shares without saving and passes mode 0 to wxShare. Permissions are still requested
            // first; this code adds nothing for a partial grant or a denial.
            case R.id.share:
                XXPermissions.with(getActivity())
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all){
                                    shareWechat(getActivity(),BitmapUtils.getBitmapByScorw(layout_share_top),0);
                                }
                            }
                        });
                break;
            // Same as the share case but with mode 1.
            case R.id.share_pyq:
                XXPermissions.with(getActivity())
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all){
                                    shareWechat(getActivity(),BitmapUtils.getBitmapByScorw(layout_share_top),1);
                                }
                            }
                        });

                break;
        }
    }
    /**
     * Callback that receives a url string; it is held in appUpDateListener once its setter is
     * called.
     */
    public interface AppUpDateListener {
        void appUpdate(String url);
    }

    public AppUpDateListener appUpDateListener;

    public void setAppUpDateListener(AppUpDateListener appUpDateListener) {
        this.appUpDateListener = appUpDateListener;
    }
    /**
     * Callback that receives one product; it is held in productsListListener once its setter is
     * called.
     */
    public interface ProductsListListener {
        void productsList(ProductsBuyBean.Products product);
    }
    public ProductsListListener productsListListener;
    public void setProductsListListener(ProductsListListener productsListListener) {
        this.productsListListener = productsListListener;
    }
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog is made uncancelable, so the back key and outside taps leave it open. It
        // closes through img_close or after a full permission grant on a save button.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Inflated without a parent, so the root's XML layout params are not applied; onStart
        // sizes the window instead.
        view = inflater.inflate(R.layout.fragment_study_share, null);
        bundle = getArguments();
        // Without arguments, dayWeekBean and cycle stay null, and the code below reads both
        // without checks, so the fragment has to be created through newInstance.
        if (bundle != null) {
            dayWeekBean=(DayWeekBean) bundle.getSerializable("data");
            cycle=bundle.getString("cycle");
        }

        layout_share_top = view.findViewById(R.id.layout_share_top);
        layout_tips = view.findViewById(R.id.layout_tips);
        tv_day_num=view.findViewById(R.id.tv_day_num);
        one = view.findViewById(R.id.one);
        two = view.findViewById(R.id.two);
        three = view.findViewById(R.id.three);
        four = view.findViewById(R.id.four);

        one_time = view.findViewById(R.id.one_time);
        two_time = view.findViewById(R.id.two_time);
        three_time = view.findViewById(R.id.three_time);
        four_time = view.findViewById(R.id.four_time);


        layout_share_one = view.findViewById(R.id.layout_share_one);
        layout_share_two = view.findViewById(R.id.layout_share_two);
        layout_share_three = view.findViewById(R.id.layout_share_three);
        layout_share_four = view.findViewById(R.id.layout_share_four);
        layout_week=view.findViewById(R.id.layout_week);

        img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> dismiss());


        name = view.findViewById(R.id.name);
        day=view.findViewById(R.id.day);
        photo=view.findViewById(R.id.photo);
        // The MultiTransformation applies CenterCrop and then CircleCrop, in that order. A null or
        // empty avatar is replaced by an empty string before loading.
        Glide.with(getActivity()).load(TextUtils.isEmpty(UserHelper.getUserBean(getActivity()).user.avatar)?"":UserHelper.getUserBean(getActivity()).user.avatar).transform(new MultiTransformation(new CenterCrop(),new CircleCrop())).into(photo);
        name.setText(UserHelper.getUserName(getActivity()));


        // A day card shows the first schedule date. Any other cycle shows the last date, a dash,
        // then the first, so a list [A, B, C] reads "C-A". A null or empty schedule hides the date
        // view.
        if (cycle.equals("day")){
            if (dayWeekBean.scheduel!=null&&dayWeekBean.scheduel.size()>0){
                day.setVisibility(View.VISIBLE);
                day.setText(""+dayWeekBean.getScheduel().get(0).date);
            }else {
                day.setVisibility(View.GONE);
            }
        }else {
            if (dayWeekBean.scheduel!=null&&dayWeekBean.scheduel.size()>0){
                day.setVisibility(View.VISIBLE);
                day.setText(dayWeekBean.scheduel.get(dayWeekBean.scheduel.size()-1).date+"-"+dayWeekBean.getScheduel().get(0).date);
            }else {
                day.setVisibility(View.GONE);
            }
        }

        // Shows one slot per progress entry, and slot n gets entry n's num and name. Sizes 1 to 4
        // each have a case. A size of 5 or more matches none, so the slots keep the visibility and
        // text from the layout. A null or empty list hides all four slots.
        if (dayWeekBean.progress!=null&&dayWeekBean.progress.size()>0){
            int sum = dayWeekBean.progress.size();
            switch (sum){
                case 1:
                    layout_share_one.setVisibility(View.VISIBLE);
                    layout_share_two.setVisibility(View.GONE);
                    layout_share_three.setVisibility(View.GONE);
                    layout_share_four.setVisibility(View.GONE);

                    one.setText(""+dayWeekBean.progress.get(0).num);
                    one_time.setText(""+dayWeekBean.progress.get(0).name);
                    break;
                case 2:
                    layout_share_one.setVisibility(View.VISIBLE);
                    layout_share_two.setVisibility(View.VISIBLE);
                    layout_share_three.setVisibility(View.GONE);
                    layout_share_four.setVisibility(View.GONE);

                    one.setText(""+dayWeekBean.progress.get(0).num);
                    one_time.setText(""+dayWeekBean.progress.get(0).name);
                    two.setText(""+dayWeekBean.progress.get(1).num);
                    two_time.setText(""+dayWeekBean.progress.get(1).name);
                    break;
                case 3:
                    layout_share_one.setVisibility(View.VISIBLE);
                    layout_share_two.setVisibility(View.VISIBLE);
                    layout_share_three.setVisibility(View.VISIBLE);
                    layout_share_four.setVisibility(View.GONE);

                    one.setText(""+dayWeekBean.progress.get(0).num);
                    one_time.setText(""+dayWeekBean.progress.get(0).name);
                    two.setText(""+dayWeekBean.progress.get(1).num);
                    two_time.setText(""+dayWeekBean.progress.get(1).name);
                    three.setText(""+dayWeekBean.progress.get(2).num);
                    three_time.setText(""+dayWeekBean.progress.get(2).name);
                    break;
                case 4:
                    layout_share_one.setVisibility(View.VISIBLE);
                    layout_share_two.setVisibility(View.VISIBLE);
                    layout_share_three.setVisibility(View.VISIBLE);
                    layout_share_four.setVisibility(View.VISIBLE);

                    one.setText(""+dayWeekBean.progress.get(0).num);
                    one_time.setText(""+dayWeekBean.progress.get(0).name);
                    two.setText(""+dayWeekBean.progress.get(1).num);
                    two_time.setText(""+dayWeekBean.progress.get(1).name);
                    three.setText(""+dayWeekBean.progress.get(2).num);
                    three_time.setText(""+dayWeekBean.progress.get(2).name);
                    four.setText(""+dayWeekBean.progress.get(3).num);
                    four_time.setText(""+dayWeekBean.progress.get(3).name);
                    break;
            }
        }else {
            layout_share_one.setVisibility(View.GONE);
            layout_share_two.setVisibility(View.GONE);
            layout_share_three.setVisibility(View.GONE);
            layout_share_four.setVisibility(View.GONE);
        }
        // The week block with the day count appears only for non-day cycles; days becomes text
        // through string concatenation.
        if (cycle.equals("day")){
            layout_week.setVisibility(View.GONE);
        }else {
            layout_week.setVisibility(View.VISIBLE);
            tv_day_num.setText(""+dayWeekBean.days);
        }
        // The listeners are attached after all content is bound, and all four buttons route to
        // onClick.
        share_guangchang=view.findViewById(R.id.share_guangchang);
        share_guangchang.setOnClickListener(this);
        share=view.findViewById(R.id.share);
        share.setOnClickListener(this);
        share_pyq=view.findViewById(R.id.share_pyq);
        share_pyq.setOnClickListener(this);
        share_down=view.findViewById(R.id.share_down);
        share_down.setOnClickListener(this);
        return view;
    }
    /**
     * Passes the bitmap and mode straight to WXEntryActivity.wxShare when
     * WXEntryActivity.isWXAppInstalled passes. Otherwise only a long toast is shown and the bitmap
     * goes unused. Mode 0 comes from the share button and mode 1 from share_pyq.
     */
    private void shareWechat(Context context, Bitmap bitmap, int mode) {
        if (WXEntryActivity.isWXAppInstalled()) {
            WXEntryActivity.wxShare(bitmap,mode);
        } else {
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart because the dialog window exists by then. The transparent
        // background, with width and height equal to the display's pixel size, makes the card
        // cover the whole screen.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = this.getResources().getDisplayMetrics().widthPixels;
        lp.height = this.getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(lp);
    }
    /**
     * Writes the captured card under path and adds it to the gallery. The steps are: a scan
     * broadcast for the folder, creating the folder if it is missing, writing <millis>.jpg,
     * inserting a second copy into MediaStore with empty title and description, then scanning the
     * written file. Any exception, such as a null bitmap or a failed write, ends in the failure
     * toast, and pic_path keeps its old value.
     */
    public void SavaImage(Bitmap bitmap, String path) {
        File appDir = new File(path);
        Intent scannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(appDir);
        scannerIntent.setData(contentUri);
        getActivity().sendBroadcast(scannerIntent);
        if (!appDir.exists()) {
            // mkdir creates only the last folder, and its result is not checked. If the file below
            // cannot be opened, the exception goes to the catch and the failure toast is shown.
            appDir.mkdir();
        }
        try {
            // The file name is the current time in milliseconds, read separately from name, so two
            // saves within the same millisecond get the same file name and the later one
            // overwrites the earlier.
            String fileName = path + "/" + System.currentTimeMillis() + ".jpg";
            String name = System.currentTimeMillis() + "";
            File file = new File(fileName);
            FileOutputStream fos = new FileOutputStream(file.getPath());
            // Quality 100 is the highest JPEG setting, so no quality is lost beyond the JPEG
            // format itself.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "", "");
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            LogUtils.e("路径：" + file.getAbsolutePath() + "-----" + path );
            pic_path = file.getAbsolutePath();
            ToastUtils.show("保存成功");
        } catch (Exception e) {
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }

    }
    /**
     * Runs the same steps as SavaImage, from the folder broadcast through the MediaStore insert
     * and the file scan, and records pic_path. Instead of a success toast, it then opens
     * DiaryWriteActivity with that path. A failure shows the same toast and does not open the
     * editor.
     */
    public void SavaImageFaBu(Bitmap bitmap, String path) {
        File appDir = new File(path);
        Intent scannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(appDir);
        scannerIntent.setData(contentUri);
        getActivity().sendBroadcast(scannerIntent);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        try {
            String fileName = path + "/" + System.currentTimeMillis() + ".jpg";
            String name = System.currentTimeMillis() + "";
            File file = new File(fileName);
            FileOutputStream fos = new FileOutputStream(file.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "", "");
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            LogUtils.e("路径：" + file.getAbsolutePath() + "-----" + path );
            pic_path = file.getAbsolutePath();
            // pic_path has to be assigned before this call because it is the argument that carries
            // the saved image to DiaryWriteActivity; every other argument is a fixed value.
            DiaryWriteActivity.start(getActivity(),"",1,1,"","0","1",pic_path,null);
        } catch (Exception e) {
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }

    }

    /**
     * The same two permissions that onClick requests, used only in the XXPermissions.isGranted
     * checks that decide whether layout_tips shows. Field initialisers run at construction, so the
     * array is ready before any click.
     */
    private String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
