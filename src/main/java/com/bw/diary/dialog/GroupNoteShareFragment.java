/*
 * Shows a full-screen dialog that renders one group-note record: its topic, period, strength
 * title, score, and choice, vote and question lists. It also lets the user export that rendered
 * layout as an image. newInstance puts the record into the arguments bundle, and onCreateView
 * reads it back, binds the text and three RecyclerView adapters, and wires the buttons. Each share
 * button first asks XXPermissions for storage read/write access. It then snapshots layout_share
 * with getBitmapByView and writes a JPEG into the app's external files directory through SavaFile
 * or SavaImage. Finally it either hands that file to an external app's share screen or only saves
 * it and closes.
 */
package com.bw.diary.dialog;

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
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.square.GroupNoteFaBuBean;
import com.bw.diary.ui.adapter.GroupNoteQuestionShareAdapter;
import com.bw.diary.ui.adapter.GroupNoteShareVoteAdapter;
import com.bw.diary.ui.adapter.GroupNoteShareWenDaAdapter;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

public class GroupNoteShareFragment extends DialogFragment {
    private View view;
    private Window window;

    /**
     * Filled from the arguments in onCreateView. Every binding there dereferences it, its
     * getQue_content(), and that content's strength and vote, so all of these must be non-null
     * before the view is built.
     */
    public GroupNoteFaBuBean.InblogsBean groupNoteBean;

    private RelativeLayout rl_back;
    /**
     * A hint panel that share_down shows only on first use while storage permission is still
     * missing. Every permission result hides it again.
     */
    private RelativeLayout layout_tips;
    /**
     * The container that getBitmapByView snapshots, so whatever it shows is exactly what gets
     * saved or shared.
     */
    private RelativeLayout layout_share;

    public TextView tv_topic;
    public TextView tv_periods;
    private TextView tv_strength;
    private TextView tv_sub_title;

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

    private LinearLayout layout_score;
    private RecyclerView rcy_choice;
    private RecyclerView rcy_vote;
    private RecyclerView rcy_group_question;

    private GroupNoteQuestionShareAdapter groupNoteQuestionShareAdapter;
    private GroupNoteShareVoteAdapter groupNoteShareVoteAdapter;
    private GroupNoteShareWenDaAdapter groupNoteShareWenDaAdapter;

    public LinearLayout share;
    public LinearLayout share_pyq;
    public LinearLayout share_down;

    /*获取手机权限*/
    private String[] mess1 = {Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Puts the record into the arguments bundle as a Serializable under key "data", which
     * onCreateView reads back. Going through arguments lets the record survive the framework
     * re-creating the fragment, which a constructor argument would not.
     */
    public static GroupNoteShareFragment newInstance(GroupNoteFaBuBean.InblogsBean groupNoteBean) {
        GroupNoteShareFragment editNameFP = new GroupNoteShareFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", groupNoteBean);
        editNameFP.setArguments(args);
        return editNameFP;
    }

    private Bundle bundle;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, so it runs
        // first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the XML root's size is not applied against a container;
        // onStart sizes the window instead.
        view = inflater.inflate(R.layout.fragment_group_note_share, null);
        // 获取传递的数据
        bundle = getArguments();
        if (bundle != null) {
            groupNoteBean = (GroupNoteFaBuBean.InblogsBean) bundle.getSerializable("data");
        }

        layout_tips = view.findViewById(R.id.layout_tips);
        layout_share = view.findViewById(R.id.layout_share);
        rl_back = view.findViewById(R.id.rl_back);
        tv_topic = view.findViewById(R.id.tv_topic);
        tv_periods = view.findViewById(R.id.tv_periods);
        tv_strength = view.findViewById(R.id.tv_strength);
        tv_sub_title = view.findViewById(R.id.tv_sub_title);
        // An empty period gives blank text; otherwise the number is wrapped in the label, so
        // periods "3" shows "第3期小组会".
        tv_periods.setText(TextUtils.isEmpty(groupNoteBean.getQue_content().periods)?"":("第"+groupNoteBean.getQue_content().periods+"期小组会"));
        tv_topic.setText(TextUtils.isEmpty(groupNoteBean.getTopic())?"":groupNoteBean.getTopic());
        // Title and sub-title are shown as stored, or blank when empty.
        tv_strength.setText(TextUtils.isEmpty(groupNoteBean.getQue_content().strength.title)?"":groupNoteBean.getQue_content().strength.title);
        tv_sub_title.setText(!TextUtils.isEmpty(groupNoteBean.getQue_content().strength.sub_title)?groupNoteBean.getQue_content().strength.sub_title:"");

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

        layout_score = view.findViewById(R.id.layout_score);

        // The score is a string; when it is empty the whole score row is hidden.
        if(!TextUtils.isEmpty(groupNoteBean.getQue_content().strength.score)){
            layout_score.setVisibility(View.VISIBLE);
            // Each case from "1" to "10" does the same work on the first slot only. It shows
            // layout_one, gives it the highlighted background with white text, and writes the
            // score into tv_count_one, so "7" shows one highlighted "7". A string outside those
            // ten, such as "0" or "11", matches no case and leaves the slots as the layout file
            // defines them, even though the row is visible.
            switch (groupNoteBean.getQue_content().strength.score){
                case "1":
                    layout_one.setVisibility(View.VISIBLE);
                    layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                    tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                    tv_count_one.setText("1");
                    break;
                case "2":
                    layout_one.setVisibility(View.VISIBLE);
                    layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                    tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                    tv_count_one.setText("2");
                    break;
                case "3":
                    layout_one.setVisibility(View.VISIBLE);
                    layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                    tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                    tv_count_one.setText("3");
                    break;
                case "4":
                    layout_one.setVisibility(View.VISIBLE);
                    layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                    tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                    tv_count_one.setText("4");
                    break;
                case "5":
                    layout_one.setVisibility(View.VISIBLE);
                    layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                    tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                    tv_count_one.setText("5");
                    break;
                case "6":
                    layout_one.setVisibility(View.VISIBLE);
                    layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                    tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                    tv_count_one.setText("6");
                    break;
                case "7":
                    layout_one.setVisibility(View.VISIBLE);
                    layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                    tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                    tv_count_one.setText("7");
                    break;
                case "8":
                    layout_one.setVisibility(View.VISIBLE);
                    layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                    tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                    tv_count_one.setText("8");
                    break;
                case "9":
                    layout_one.setVisibility(View.VISIBLE);
                    layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                    tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                    tv_count_one.setText("9");
                    break;
                case "10":
                    layout_one.setVisibility(View.VISIBLE);
                    layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                    tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                    tv_count_one.setText("10");
                    break;
            }
        }else{
            layout_score.setVisibility(View.GONE);
        }

        rcy_choice = view.findViewById(R.id.rcy_choice);
        // Each list gets its own vertical LinearLayoutManager, because one layout manager cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager manager_choice = new LinearLayoutManager(getActivity());
        manager_choice.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_choice.setLayoutManager(manager_choice);
        groupNoteQuestionShareAdapter = new GroupNoteQuestionShareAdapter(getActivity(),groupNoteBean.getQue_content().choices);
        rcy_choice.setAdapter(groupNoteQuestionShareAdapter);

        rcy_vote = view.findViewById(R.id.rcy_vote);
        LinearLayoutManager manager_score = new LinearLayoutManager(getActivity());
        manager_score.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_vote.setLayoutManager(manager_score);
        // The vote adapter receives both the vote content list and the record's self field from
        // vote.
        groupNoteShareVoteAdapter = new GroupNoteShareVoteAdapter(getActivity(),groupNoteBean.getQue_content().vote.content,groupNoteBean.getQue_content().vote.self);
        rcy_vote.setAdapter(groupNoteShareVoteAdapter);

        rcy_group_question = view.findViewById(R.id.rcy_group_question);
        LinearLayoutManager manager_group_question = new LinearLayoutManager(getActivity());
        manager_group_question.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_group_question.setLayoutManager(manager_group_question);
        groupNoteShareWenDaAdapter = new GroupNoteShareWenDaAdapter(getActivity(),groupNoteBean.getQue_content().questions);
        rcy_group_question.setAdapter(groupNoteShareWenDaAdapter);

        share = view.findViewById(R.id.share);
        share_pyq = view.findViewById(R.id.share_pyq);
        share_down = view.findViewById(R.id.share_down);

        // Shares the snapshot to a single-chat target. The image is built only after the
        // permission request returns.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(v.getContext()).permission(Permission.READ_EXTERNAL_STORAGE).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // Runs only when every requested permission is granted. The snapshot
                            // goes to a JPEG in app-specific external storage, then to
                            // shareWechatFriend. If SavaFile fails before creating its File, null
                            // is passed and the intent carries no image stream.
                            shareWechatFriend(getContext(),SavaFile(getBitmapByView(layout_share),getActivity().getExternalFilesDir(null).getAbsolutePath()));
                        }
                    }
                });
            }
        });

        // Same flow as the share button, but the file goes to shareWechatMoment, which targets a
        // different activity of the same package.
        share_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(v.getContext()).permission(Permission.READ_EXTERNAL_STORAGE).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            shareWechatMoment(getContext(),SavaFile(getBitmapByView(layout_share),getActivity().getExternalFilesDir(null).getAbsolutePath()));
                        }
                    }
                });
            }
        });

        share_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored flag where 0 means no permission result has been seen yet. Every result
                // path below sets it to 1, so the tip panel can appear at most until the first
                // answer.
                int share = PreferenceManager.getInstance().getShare();
                boolean granted = XXPermissions.isGranted(getContext(),mess1);
                // The tip shows only when the flag is 0 and the permissions are not yet held, so
                // it sits behind the system prompt that the request below raises.
                if(share == 0) {
                    if (granted) {
                        layout_tips.setVisibility(View.GONE);
                    } else {
                        layout_tips.setVisibility(View.VISIBLE);
                    }
                }else{
                    layout_tips.setVisibility(View.GONE);
                }

                XXPermissions.with(v.getContext()).permission(Permission.READ_EXTERNAL_STORAGE).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // Marks the tip as handled, saves the snapshot to the app directory
                            // and the gallery, then closes the dialog.
                            PreferenceManager.getInstance().setShare(1);
                            layout_tips.setVisibility(View.GONE);
                            SavaImage(getBitmapByView(layout_share),getActivity().getExternalFilesDir(null).getAbsolutePath());
                            dismiss();
                        }else{
                            Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                            PreferenceManager.getInstance().setShare(1);
                            layout_tips.setVisibility(View.GONE);
                        }

                    }
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        super.onDenied(permissions, never);
                        Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                        PreferenceManager.getInstance().setShare(1);
                        layout_tips.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Closes the dialog without saving anything.
        rl_back.setOnClickListener(view -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart, which is why window sizing is done here rather than in
        // onCreateView.
        window = getDialog().getWindow();
        //去掉dialog的长方形背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //获取dialog的窗口属性
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置dialog的位置居中
        attributes.gravity = Gravity.CENTER;
        //设置dialog的对话框沾满宽
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT in both directions, together with the transparent background, lets the
        // inflated layout cover the whole screen.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给窗体
        window.setAttributes(attributes);
    }

    /**
     * Sends picFile to a fixed activity of the package checked by isInstallApp, through an
     * explicit ComponentName, wrapped in a chooser. When the package is absent, only a long toast
     * is shown.
     */
    public static void shareWechatFriend(Context mContext, File picFile) {
        if (isInstallApp(mContext,"com.tencent.mm")) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            Uri imageUri = null;
            if (picFile != null) {
                try {

                    if(mContext.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
                        imageUri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), picFile.getAbsolutePath(), "pangu", null));
                    } else {
                        imageUri = Uri.fromFile(picFile);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // NEW_TASK is needed because mContext may be a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // On API 24 and higher the action and stream are set again. imageUri is still null
            // here when picFile was null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            // Wrapped in a chooser titled "Share", so the user confirms the target even though the
            // component is fixed.
            mContext.startActivity(Intent.createChooser(intent, "Share"));
        } else {
            //安装微信
            Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Same URI logic as shareWechatFriend, but it targets the timeline share activity and starts
     * it directly, without a chooser.
     */
    public static void shareWechatMoment(Context context, File picFile) {
        if (isInstallApp(context, "com.tencent.mm")) {


            Intent intent = new Intent();


            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");


            intent.setComponent(comp);


            intent.setAction(Intent.ACTION_SEND);


            intent.setType("image/*");


            Uri imageUri = null;


            if (picFile != null) {


                try {


                    // Same API 24 rule as in shareWechatFriend: a content URI from MediaStore on
                    // newer setups, a file URI otherwise.
                    if(context.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {


                        imageUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), picFile.getAbsolutePath(), "pangu", null));


                    } else {


                        imageUri = Uri.fromFile(picFile);


                    }


                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);


                } catch (FileNotFoundException e) {


                    e.printStackTrace();


                }


            }


            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


                intent.setAction(Intent.ACTION_SEND);


                intent.putExtra(Intent.EXTRA_STREAM, imageUri);


            }


            // Started without a chooser, so the fixed component is opened straight away.
            context.startActivity(intent);


        } else {


//安装微信


            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Scans the installed-package list in order and returns true on the first exact package-name
     * match. A null or empty list returns false.
     */
    public static boolean isInstallApp(Context context, String app_package) {
        PackageManager pm = context.getPackageManager();
        boolean flag = false;
        List packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = (PackageInfo) packages.get(i);
                if (app_package.equals(packageInfo.packageName)) {
                    flag = true;
                    break;
                }
            }
        }

        return flag;
    }

    /**
     * Saves the snapshot both as "<current millis>.jpg" under file_path and as a separate gallery
     * entry, then shows a success toast. Any exception along the way shows the failure toast
     * instead.
     */
    public void SavaImage(Bitmap bitmap2, String file_path) {
        File file = new File(file_path);
        // A scan broadcast for the directory is sent before the directory is created or written.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        getActivity().sendBroadcast(intent);
        if (!file.exists()) {
            // mkdir creates only the last path level, so the parent of file_path must already
            // exist.
            file.mkdir();
        }
        FileOutputStream fos = null;
        try {
            String jpegName = file_path + "/" + System.currentTimeMillis() + ".jpg";
            String str = System.currentTimeMillis() + "";
            File file1 = new File(jpegName);
            fos = new FileOutputStream(file1.getPath());
            // Quality 100 gives the largest JPEG with the least compression loss.
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // A second copy of the same bitmap goes to the shared image collection with an empty
            // title and description, separate from the file just written.
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap2, "", "");
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file1.getAbsolutePath())));
            Log.d("aaa", file1.getAbsolutePath() + "-----" + file_path);
            ToastUtils.show("保存成功");
        } catch (Exception e) {
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }
    }

    /**
     * Does the same writes as SavaImage but shows no success toast, and returns the File for
     * sharing. It returns null only when the failure happens before file2 is assigned; a later
     * failure still returns the path.
     */
    public File SavaFile(Bitmap bitmap2, String file_path) {
        File file = new File(file_path);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        getActivity().sendBroadcast(intent);
        if (!file.exists()) {
            file.mkdir();
        }
        FileOutputStream fos = null;

        File file2 = null;
        try {
            // The name comes from the current millis, so two calls in the same millisecond would
            // produce the same name.
            String jpegName = file_path + "/" + System.currentTimeMillis() + ".jpg";
            String str = System.currentTimeMillis() + "";
            file2 = new File(jpegName);
            fos = new FileOutputStream(file2.getPath());
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap2, "", "");
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file2.getAbsolutePath())));
            Log.d("aaa", file2.getAbsolutePath() + "-----" + file_path);
        } catch (Exception e) {
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }
        return file2;
    }

    /**
     * Draws the given layout into a new bitmap. Width is the view's current width, and height is
     * the sum of the children's own heights, so children of 200 px and 900 px give 1100 px with
     * margins and padding not counted. The view must already be laid out: a zero width or zero
     * total height makes createBitmap throw IllegalArgumentException.
     */
    public Bitmap getBitmapByView(RelativeLayout scrollView) {
        int h = 0;
        Bitmap bitmap;
        // 位图高度取所有子视图高度之和
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child's background is set to white and stays white after the capture. RGB_565
            // has no alpha channel, so transparent areas would not come out white otherwise.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        scrollView.getMeasuredHeight();
        // RGB_565 uses two bytes per pixel, half of ARGB_8888, which matters for tall layouts.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the parent onto the canvas renders all of its children at their laid-out
        // positions.
        scrollView.draw(canvas);
        return bitmap;
    }
    /**
     * Set by callers through setPhotoShowListener; it stays null when nobody registers.
     */
    public PhotoShowListener photoShowListener;
    public void setPhotoShowListener(PhotoShowListener listener) {
        this.photoShowListener = listener;
    }

    public interface PhotoShowListener {
        void show(int position);
    }

}
