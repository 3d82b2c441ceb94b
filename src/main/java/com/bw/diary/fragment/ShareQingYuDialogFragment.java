/*
 * Shows a consultant's profile card in a centered, full-width dialog and turns the captured card
 * into an image to share, save or pass on. onCreateView binds a ConsultantDetailBean, taken from
 * the fragment arguments, into the layout. It also wires four buttons that share one flow: an
 * optional storage-permission explanation dialog, an XXPermissions request, and, once permission
 * is granted, a bitmap of layout_img. That bitmap goes to a JPEG file under the app's external
 * files directory and then to a share intent, the gallery, or the diary writing screen. The dialog
 * field and the "share" preference value tie the four handlers together.
 */
package com.bw.diary.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.bean.ConsultantDetailBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.activity.DiaryWriteActivity;
import com.bw.diary.ui.adapter.QingYuLingYuAdapter;
import com.bw.diary.utils.BitmapUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.wxapi.WXEntryActivity;
import com.google.android.material.internal.FlowLayout;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ShareQingYuDialogFragment extends DialogFragment {
    private NestedScrollView scroll_layout;
    /**
     * The view whose content is captured by BitmapUtils.getBitmapByScorw in all four share and
     * save handlers, so whatever it contains is what ends up in the saved image.
     */
    LinearLayout layout_img;
    private Window window;
    private ImageView img;
    private TextView name;
    private TextView zhicheng;
    private FlowLayout search_history;
    private TextView jiyu;
    private TextView tv_pay;
    private TextView times;
    private TextView tv_details_num;
    private TextView tv_details_time;
    private TextView tv_haoping;
    private TextView tv_service_time;
    public LinearLayout share_down;
    /**
     * Filled only from the "consultBean" argument in onCreateView. Every binding step after the
     * argument read calls getData() on it, so the argument has to be present.
     */
    private ConsultantDetailBean consultBean;
    private RecyclerView rcy_fields;
    public Bitmap bitmap_wx;
    private QingYuLingYuAdapter qingYuLingYuAdapter;
    /**
     * The two storage permissions checked by XXPermissions.isGranted before each request, to
     * decide whether the explanation dialog is needed.
     */
    private String[] mess1 = {Permission.READ_EXTERNAL_STORAGE,
            Permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One explanation dialog shared by all four button handlers. A click may replace it, and each
     * permission callback dismisses whichever instance is current.
     */
    Dialog dialogQuanXian1;
    public Activity activity;

    /**
     * Public no-arg constructor, which the framework uses when it re-creates the fragment.
     * Instances made this way leave activity null.
     */
    public ShareQingYuDialogFragment() {
    }

    /**
     * Stores the given Activity in the public activity field. The handlers in the shown code use
     * getActivity() instead.
     */
    public ShareQingYuDialogFragment(Activity activity) {
        this.activity = activity;
    }

    public ConfirmListener confirmListener;
    /**
     * Empty until SavaImageFaBu writes a file. It then holds that file's absolute path, which is
     * handed to DiaryWriteActivity.
     */
    private String pic_path = "";

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() returns null when the fragment is not shown as a dialog. The window and
        // title setup is then skipped, but the view is still built.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow()//添加圆角的关键就是window设置透明色背景
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //无title
            dialog.requestWindowFeature(STYLE_NO_TITLE);
            //点击空白不消失
            dialog.setCanceledOnTouchOutside(false);
        }

        View view = inflater.inflate(R.layout.share_qingyu_dialog_bg, container, false);
        scroll_layout = view.findViewById(R.id.scroll_layout);
        layout_img = view.findViewById(R.id.layout_img);
        rcy_fields = view.findViewById(R.id.rcy_fields);
        img = view.findViewById(R.id.img);
        name = view.findViewById(R.id.name);
        zhicheng = view.findViewById(R.id.zhicheng);
        search_history = view.findViewById(R.id.search_history);
        jiyu = view.findViewById(R.id.jiyu);
        tv_pay = view.findViewById(R.id.tv_pay);
        times = view.findViewById(R.id.times);
        tv_details_num = view.findViewById(R.id.tv_details_num);
        tv_details_time = view.findViewById(R.id.tv_details_time);
        tv_haoping = view.findViewById(R.id.tv_haoping);
        tv_service_time = view.findViewById(R.id.tv_service_time);
        // Share-to-friend flow: optionally explain, request both storage permissions, capture
        // layout_img, write it with SavaFile, then hand the file to shareWechatFriend.
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored value of 0 marks a user who has not been through the permission flow.
                // Only then, and only if permissions are missing, is the explanation dialog shown
                // beside the system request.
                int share = PreferenceManager.getInstance().getShare();
                boolean isGrant = XXPermissions.isGranted(getContext(), mess1);
                if (share == 0) {
                    if (isGrant) {
                        if (dialogQuanXian1 != null) {
                            dialogQuanXian1.dismiss();
                        }
                    } else {
                        dialogQuanXian1 = new Dialog(getActivity());
                        dialogQuanXian1.setContentView(R.layout.layout_share_quanxian);
                        dialogQuanXian1.create();
                        dialogQuanXian1.show();
                    }
                }

                // The request is issued on every click, even when isGrant is already true. The
                // dialog dismissal and the share happen only inside the callbacks.
                XXPermissions.with(view.getContext()).permission(Permission.READ_EXTERNAL_STORAGE).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when both storage permissions are granted. A partial
                        // grant takes the else branch, which shows a toast and leaves the share
                        // preference unchanged.
                        if (all) {
                            LogUtils.e("dialogQuanXian1-----------" + dialogQuanXian1);
                            if (dialogQuanXian1 != null) {
                                dialogQuanXian1.dismiss();
                            }
                            // Setting 1 means later clicks skip the explanation dialog. onDenied
                            // sets the same value, so only a partial grant keeps it at 0.
                            PreferenceManager.getInstance().setShare(1);
                            // Builds the snapshot, writes it to the app's external files
                            // directory, and shares the resulting file if it was written.
                            File snapshot = SavaFile(BitmapUtils.getBitmapByScorw(layout_img), getActivity().getExternalFilesDir(null).getAbsolutePath());
                            if (snapshot != null) {
                                shareWechatFriend(getContext(), snapshot);
                            }
                        } else {
                            if (dialogQuanXian1 != null) {
                                dialogQuanXian1.dismiss();
                            }
                            Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        super.onDenied(permissions, never);
                        if (dialogQuanXian1 != null) {
                            dialogQuanXian1.dismiss();
                        }
                        Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                        PreferenceManager.getInstance().setShare(1);
                    }
                });
            }
        });
        // Same permission flow as the friend button, but the saved file goes to shareWechatMoment
        // instead.
        view.findViewById(R.id.share_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int share = PreferenceManager.getInstance().getShare();
                boolean isGrant = XXPermissions.isGranted(getContext(), mess1);
                if (share == 0) {
                    if (isGrant) {
                        if (dialogQuanXian1 != null) {
                            dialogQuanXian1.dismiss();
                        }
                    } else {
                        dialogQuanXian1 = new Dialog(getActivity());
                        dialogQuanXian1.setContentView(R.layout.layout_share_quanxian);
                        dialogQuanXian1.create();
                        dialogQuanXian1.show();
                    }
                }

                XXPermissions.with(view.getContext()).permission(Permission.READ_EXTERNAL_STORAGE).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (dialogQuanXian1 != null) {
                                dialogQuanXian1.dismiss();
                            }
                            PreferenceManager.getInstance().setShare(1);
                            // SavaFile returns null when writing fails, and the null check below
                            // then skips the share intent entirely.
                            File snapshot = SavaFile(BitmapUtils.getBitmapByScorw(layout_img), getActivity().getExternalFilesDir(null).getAbsolutePath());
                            if (snapshot != null) {
                                shareWechatMoment(getContext(), snapshot);
                            }
                        } else {
                            if (dialogQuanXian1 != null) {
                                dialogQuanXian1.dismiss();
                            }
                            Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        super.onDenied(permissions, never);
                        if (dialogQuanXian1 != null) {
                            dialogQuanXian1.dismiss();
                        }
                        Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                        PreferenceManager.getInstance().setShare(1);
                    }
                });
            }
        });

        // Save-to-gallery button. It is forced visible here whatever the layout declares.
        share_down = view.findViewById(R.id.share_down);
        share_down.setVisibility(View.VISIBLE);
        share_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int share = PreferenceManager.getInstance().getShare();
                boolean isGrant = XXPermissions.isGranted(getContext(), mess1);
                if (share == 0) {
                    if (isGrant) {
                        if (dialogQuanXian1 != null) {
                            dialogQuanXian1.dismiss();
                        }
                    } else {
                        dialogQuanXian1 = new Dialog(getActivity());
                        dialogQuanXian1.setContentView(R.layout.layout_share_quanxian);
                        dialogQuanXian1.create();
                        dialogQuanXian1.show();
                    }
                }

                XXPermissions.with(view.getContext()).permission(Permission.READ_EXTERNAL_STORAGE).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (dialogQuanXian1 != null) {
                                dialogQuanXian1.dismiss();
                            }
                            PreferenceManager.getInstance().setShare(1);
                            // SavaImage catches its own exceptions and shows a success or failure
                            // toast, so dismiss() on the next line closes the dialog in either
                            // case.
                            SavaImage(BitmapUtils.getBitmapByScorw(layout_img), getActivity().getExternalFilesDir(null).getAbsolutePath());
                            dismiss();
                        } else {
                            if (dialogQuanXian1 != null) {
                                dialogQuanXian1.dismiss();
                            }
                            Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        super.onDenied(permissions, never);
                        if (dialogQuanXian1 != null) {
                            dialogQuanXian1.dismiss();
                        }
                        Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                        PreferenceManager.getInstance().setShare(1);

                    }
                });
            }
        });
        // Publish flow: same permission handling, but the image is saved with SavaImageFaBu, which
        // opens the diary writing screen with the saved path before the dialog closes.
        view.findViewById(R.id.share_guangchang).setOnClickListener(view1 -> {
            int share = PreferenceManager.getInstance().getShare();
            boolean isGrant = XXPermissions.isGranted(getContext(), mess1);
            if (share == 0) {
                if (isGrant) {
                    if (dialogQuanXian1 != null) {
                        dialogQuanXian1.dismiss();
                    }
                } else {
                    dialogQuanXian1 = new Dialog(getActivity());
                    dialogQuanXian1.setContentView(R.layout.layout_share_quanxian);
                    dialogQuanXian1.create();
                    dialogQuanXian1.show();
                }
            }

            XXPermissions.with(view.getContext()).permission(Permission.READ_EXTERNAL_STORAGE).permission(Permission.WRITE_EXTERNAL_STORAGE).request(new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        if (dialogQuanXian1 != null) {
                            dialogQuanXian1.dismiss();
                        }
                        PreferenceManager.getInstance().setShare(1);
                        SavaImageFaBu(BitmapUtils.getBitmapByScorw(layout_img), getActivity().getExternalFilesDir(null).getAbsolutePath());
                        dismiss();
                    } else {
                        if (dialogQuanXian1 != null) {
                            dialogQuanXian1.dismiss();
                        }
                        Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    super.onDenied(permissions, never);
                    if (dialogQuanXian1 != null) {
                        dialogQuanXian1.dismiss();
                    }
                    Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                    PreferenceManager.getInstance().setShare(1);

                }
            });
        });
        view.findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Reads the bean only when arguments exist. Without them consultBean stays null and the
        // binding below cannot proceed.
        Bundle arguments = getArguments();
        if (arguments != null) {
            consultBean = (ConsultantDetailBean) arguments.getSerializable("consultBean");
        }

        // shareFields feeds a horizontal list through QingYuLingYuAdapter, while the methods list
        // further down is drawn as tags in the FlowLayout.
        qingYuLingYuAdapter = new QingYuLingYuAdapter(getActivity(), consultBean.getData().shareFields);
        rcy_fields.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(getActivity()));
        rcy_fields.setAdapter(qingYuLingYuAdapter);
        // CenterCrop runs before CircleCrop, so the avatar is first cropped to fill the view and
        // then clipped to a circle. Concatenating with "" turns a null avatar into the text
        // "null".
        GlideApp.with(getActivity()).load("" + consultBean.getData().avatar).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(img);
        name.setText("" + consultBean.getData().getName());
        zhicheng.setText("" + consultBean.getData().getQualification());

        showTagView(search_history, consultBean.getData().getMethods());


        jiyu.setText("" + consultBean.getData().content);
        // Price gets a ¥ prefix, for example a price of 199 shows as "¥199". times is followed by
        // a fixed service label.
        tv_pay.setText("¥" + consultBean.getData().price);
        times.setText(consultBean.getData().times + "聊愈倾听服务");
        // listenership is written only when non-empty. Otherwise the text the layout already holds
        // stays.
        if (!TextUtils.isEmpty(consultBean.getData().listenership)) {
            tv_details_num.setText("" + consultBean.getData().listenership);
        }

        // caseBase must parse as an integer, or parseInt throws. For example "120" is over 99 and
        // gets the "+小时" unit, while "50" gets the plain "小时" unit. The number itself is shown
        // unchanged in both cases.
        if (!TextUtils.isEmpty(consultBean.getData().getCaseBase())) {
            if (Integer.parseInt(consultBean.getData().getCaseBase()) > 99) {
                tv_details_time.setText("" + consultBean.getData().getCaseBase()); // 更新时间变量
                tv_service_time.setText("+小时"); // 更新单位变量
            } else {
                tv_details_time.setText("" + consultBean.getData().getCaseBase()); // 更新时间变量
                tv_service_time.setText("小时"); // 更新单位变量
            }
        }

        // feedback is shown as a percentage, for example 98 becomes "98%".
        tv_haoping.setText(consultBean.getData().feedback + "%");
        return view;
    }

    /**
     * 展示标签
     */
    private void showTagView(FlowLayout flowLayout, List<String> usrInfoBeanList) {
        // Views are cleared before the null check, so a null list leaves the layout empty and
        // repeated calls never stack tags twice.
        flowLayout.removeAllViews();

        if (usrInfoBeanList == null) {
            return;
        }

        for (int i = 0; i < usrInfoBeanList.size(); i++) {
            // Each tag inflates its own item view from item_qingsu_label_methods, and the items
            // are added in list order.
            View item = View.inflate(flowLayout.getContext(), R.layout.item_qingsu_label_methods, null);
            TextView nameTv = item.findViewById(R.id.tv_item_label);
            nameTv.setText(usrInfoBeanList.get(i));
            // Removes any drawables the item layout defines, so each tag shows text only.
            nameTv.setCompoundDrawables(null, null, null, null);
            flowLayout.addView(item);
        }
    }

    /**
     * 微信分享
     * 将图片压缩后发出去
     */

    private void shareWechat(Context mContext, Bitmap picture, int type) {
        // Checks installation through WXEntryActivity, compresses a non-null bitmap with a 32-byte
        // limit, and passes it to WXEntryActivity.wxShare with the given type. A null bitmap does
        // nothing, and a missing client only shows a toast.
        if (WXEntryActivity.isWXAppInstalled()) {
            if (picture != null) {
                LogUtils.e("bitmap------" + picture.getByteCount());
                //压缩bitmap
                Bitmap newBitmap = compressBitmap(picture, 32);
                //分享
                WXEntryActivity.wxShare(newBitmap, type);
            }
        } else {
            Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Re-encodes the bitmap as JPEG at falling quality until the encoded size fits maxLength, then
     * decodes the last encoding back into a new Bitmap. The limit applies to the JPEG bytes, not
     * to the returned bitmap's memory size.
     */
    private Bitmap compressBitmap(Bitmap image, long maxLength) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Worked trace: the first pass re-encodes at 100, then 90, and so on down to 20, stopping
        // when options reaches 10. With maxLength 32, any image that encodes above 32 bytes goes
        // through all nine passes and is kept at quality 20.
        int options = 100;
        // 压缩后仍大于maxLength时逐步降低质量，最低到20
        while (baos.toByteArray().length > maxLength && options != 10) {
            baos.reset(); // 重置baos即让下一次的写入覆盖之前的内容
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩方法，把压缩后的数据存放到baos中
            options -= 10;// 图片质量每次减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray()); //把压缩后的数据baos存放到ByteArrayInputStream中

        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        LogUtils.e("newBitmap------" + newBitmap.getByteCount());

        return newBitmap;
    }


    /**
     * Copies the input to the output in 1 KB chunks until read returns -1. Neither stream is
     * closed here, so the caller owns both.
     */
    private void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buf = new byte[1024];
        int len = -1;
        while ((len = input.read(buf)) != -1) {
            output.write(buf, 0, len);
        }
    }

    /**
     * 保存图片
     */
    public File SavaFile(Bitmap bitmap, String path) {
        // path is treated as a directory. The JPEG goes inside it, and mkdir creates only the last
        // level if the directory is missing.
        File f = new File(path);

        // The media scan broadcast for the directory is sent before anything is written, and a
        // second broadcast for the new file follows the write.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(f));
        getActivity().sendBroadcast(intent);

        if (!f.exists()) {
            f.mkdir();
        }

        // File is assigned before the write. On failure the method shows a toast and returns
        // null.
        File file = null;
        try {
            // The name is the current time in milliseconds, for example "<path>/<millis>.jpg", so
            // successive saves do not overwrite each other.
            String fileName = path + "/" + System.currentTimeMillis() + ".jpg";
            String name = System.currentTimeMillis() + "";
            file = new File(fileName);

            // Quality 100 here, while SavaImage and SavaImageFaBu write at 80. The stream is
            // closed only on the success path.
            FileOutputStream fos = new FileOutputStream(file.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            //同步到媒体库
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "", "");
            //更新图片
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            // On success the returned File points at the JPEG inside path. MediaStore gets a
            // separate copy inserted from the bitmap itself.
            Log.d("aaa", file.getAbsolutePath() + "-----" + path);
        } catch (Exception e) {
            // Any exception, from the stream, the compression or the MediaStore insert, ends up
            // here. Clearing file makes the caller skip sharing.
            ToastUtils.show("保存失败");
            e.printStackTrace();
            file = null;
        }
        return file;
    }


    /**
     * 获取nestedscrollview视图截屏
     */
    public Bitmap getBitmapByView(NestedScrollView scrollView) {
        // Sums the heights of the scroll view's children to get the full content height, rather
        // than only the visible viewport height.
        int h = 0;
        Bitmap bitmap = null;

        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child is given a white background as a side effect, so the capture has an
            // opaque backdrop and the child views stay white afterwards.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        scrollView.getMeasuredHeight();
        // RGB_565 uses 2 bytes per pixel with no alpha. For example, 1080 by 3000 pixels takes
        // 6,480,000 bytes.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Drawing the whole view into the canvas renders all of its content into the bitmap, not
        // just what is on screen.
        scrollView.draw(canvas);
        LogUtils.e("------------------------------------------------------------------------" + bitmap);
        return bitmap;
    }

    /**
     * 分享到朋友圈
     */
    public static void shareWechatMoment(Context mContext, File picFile) {
        if (isInstallApp(mContext, "com.tencent.mm")) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            Uri uri = null;
            if (picFile != null) {
                try {
                    if (mContext.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), picFile.getAbsolutePath(), "pangu", null));
                    } else {
                        // Below API 24 a plain file URI can be passed to another app.
                        uri = Uri.fromFile(picFile);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= 24) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }

            // Starts the explicit component directly with no chooser, unlike shareWechatFriend.
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 分享到微信好友
     */
    public static void shareWechatFriend(Context mContext, File picFile) {

        // Builds the same image intent as shareWechatMoment, aimed at the image-share activity of
        // the com.tencent.mm package.
        if (isInstallApp(mContext, "com.tencent.mm")) {

            Intent targetedShareIntent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareImgUI");
            targetedShareIntent.setComponent(comp);
            targetedShareIntent.setAction(Intent.ACTION_SEND);
            targetedShareIntent.setType("image/*");
            Uri uri = null;

            if (picFile != null) {
                try {
                    if (mContext.getApplicationInfo().targetSdkVersion >= 24 &&
                            Build.VERSION.SDK_INT >= 24) {
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                                picFile.getAbsolutePath(), "pangu", null));
                    } else {
                        uri = Uri.fromFile(picFile);
                    }
                    targetedShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            targetedShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= 24) {
                targetedShareIntent.setAction(Intent.ACTION_SEND);
                targetedShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            // Wraps the targeted intent in a chooser titled "Share" instead of starting it
            // directly.
            mContext.startActivity(Intent.createChooser(targetedShareIntent, "Share"));
        } else {
            Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断指定包名的应用是否安装
     */
    public static boolean isInstallApp(Context context, String app_package) {
        // Checks every installed package with flags 0 and returns true on the first exact
        // package-name match. Returns false if the list is null or has no match.
        List<PackageInfo> pInfo = context.getPackageManager()
                .getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                if (app_package.equals(pInfo.get(i).packageName)) {
                    return true;
                }
            }
        }

        return false;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs after the dialog exists, so getDialog() is expected to be non-null here.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置dialog大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        // The dialog is centered and stretched to the full screen width in pixels. Height is left
        // as the window already has it.
        int width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = width;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface ConfirmListener {
        void onConfirm();

    }

    /**
     * Same directory setup and write as SavaFile, at JPEG quality 80. It returns nothing and shows
     * a success toast after the MediaStore insert and the scan broadcast.
     */
    public void SavaImage(Bitmap bitmap, String path) {
        File f = new File(path);

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(f));
        getActivity().sendBroadcast(intent);

        if (!f.exists()) {
            f.mkdir();
        }

        try {
            String fileName = path + "/" + System.currentTimeMillis() + ".jpg";
            String name = System.currentTimeMillis() + "";
            File file = new File(fileName);

            FileOutputStream fos = new FileOutputStream(file.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "", "");
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            Log.d("aaa", file.getAbsolutePath() + "-----" + path);
            ToastUtils.show("保存成功");
        } catch (Exception e) {
            // Failures show a toast only. The caller still dismisses the dialog.
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }

    }

    /**
     * Saves like SavaImage, then opens DiaryWriteActivity with the saved file's absolute path. No
     * success toast is shown, and a failure leaves pic_path unchanged.
     */
    public void SavaImageFaBu(Bitmap bitmap, String path) {
        File f = new File(path);

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(f));
        getActivity().sendBroadcast(intent);

        if (!f.exists()) {
            f.mkdir();
        }

        try {
            String fileName = path + "/" + System.currentTimeMillis() + ".jpg";
            String name = System.currentTimeMillis() + "";
            File file = new File(fileName);

            FileOutputStream fos = new FileOutputStream(file.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "", "");
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            Log.d("aaa", file.getAbsolutePath() + "-----" + path);
            // pic_path is set only after the file is written and inserted into MediaStore, so the
            // writing screen gets a path to an existing JPEG.
            pic_path = file.getAbsolutePath();
            DiaryWriteActivity.start(getActivity(), "", 1, 1, "", "0", "1", pic_path, null);

        } catch (Exception e) {
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }
    }
}
