/*
 * Shows the summary card at the end of a meditation session and lets the user share it as an
 * image. The constructor fills the labels and up to four member avatars from the session data.
 * Cancel is turned off, so the dialog is left through the share or close buttons, and both paths
 * end by calling the optional listener. Sharing asks for storage permissions, renders the scroll
 * area into a bitmap with getBitmapByView and saves it as a PNG with code. It then opens
 * AddCircleDTActivity with the saved file name; makeCheckCode supplies the random file name.
 */
package com.bw.diary.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.EndMeditationBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.square.AddCircleDTActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;
import com.hjq.permissions.XXPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public final class MeditationShareDialog {


    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Session data behind every label; it must not be null, because loadData reads it inside
         * the constructor.
         */
        private EndMeditationBean.DataBean dataBean;

        private Context mContext;
        private POSClickListener mPOSClickListener;
        private TextView typeName;
        private TextView name;
        private TextView minutes_top;
        private TextView minutes;
        private TextView todayMinutes;
        private TextView startTime;
        private TextView memberNum;
        private CircleImageView head_iv1;
        private CircleImageView head_iv2;
        private CircleImageView head_iv3;
        private CircleImageView head_iv4;
        private TextView down_name_left;
        private ScrollView scroll_layout;

        public interface POSClickListener {
            void Pos();
        }

        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }


        public Builder(Context context, EndMeditationBean.DataBean dataBean) {
            super(context);
            mContext = context;
            this.dataBean = dataBean;
            setContentView(R.layout.meditation_share_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            // Cancel is turned off, unlike the other dialogs built the same way, so exiting is
            // left to the share and close buttons.
            setCancelable(false);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {


            findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    XXPermissions.with(v.getContext()).permission(Manifest.permission.READ_EXTERNAL_STORAGE).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // If any permission is denied, the flow stops without a message and
                            // the dialog stays open.
                            if (!all) {
                                return;
                            }
                            Builder builder = Builder.this;
                            // Renders scroll_layout and saves it. A null name means the save
                            // threw, and the dialog then stays open.
                            String pName =  builder.code(v.getContext(), builder.getBitmapByView(scroll_layout));
                            if (pName == null) {
                                return;
                            }
                            // Only the saved file's name is passed, not its full path, with "3" as
                            // the second argument.
                            AddCircleDTActivity.start(v.getContext(), pName, "3");
                            Builder.this.dismiss();
                            // On this path the listener fires 1000 ms after the dialog closes,
                            // whereas the close button below calls it at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPOSClickListener != null) {
                                        mPOSClickListener.Pos();
                                    }
                                }
                            }, 1000);
                        }
                    });

                }
            });
            findViewById(R.id.share_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos();
                    }
                    Builder.this.dismiss();
                }
            });
        }

        private void loadData() {

            name.setText(dataBean.getName());
            typeName.setText(dataBean.getTypeName());
            // The minute count appears twice: with the training suffix in the header and as plain
            // minutes.
            minutes_top.setText(dataBean.getMinutes() + "分钟的冥想训练");
            minutes.setText(dataBean.getMinutes() + "分钟");
            todayMinutes.setText(dataBean.getTodayMinutes() + "分钟");
            startTime.setText(dataBean.getTime_str());
            memberNum.setText("在青禾的第 " + dataBean.getNum() + " 次冥想");

            down_name_left.setText(dataBean.getMemberNum() + "人正在和你一起冥想");

            // Avatars are filled from index 3 down to 0, and each slot is shown only when the list
            // is longer than its index. With two members, only head_iv1 and head_iv2 become
            // visible and the other two keep their layout visibility.
            if (dataBean.getMembers() != null) {
                if (dataBean.getMembers().size() > 3) {
                    head_iv4.setVisibility(View.VISIBLE);
                    // TextUtils.isEmpty is also true for null, so a missing avatar is passed as an
                    // empty string, with the default head drawable as the fallback.
                    GlideUtil.setImage(head_iv4, TextUtils.isEmpty(dataBean.getMembers().get(3).getAvatar()) ? "" : dataBean.getMembers().get(3).getAvatar(), R.drawable.mine_detaful_head);
                }
                if (dataBean.getMembers().size() > 2) {
                    head_iv3.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(head_iv3, TextUtils.isEmpty(dataBean.getMembers().get(2).getAvatar()) ? "" : dataBean.getMembers().get(2).getAvatar(), R.drawable.mine_detaful_head);
                }
                if (dataBean.getMembers().size() > 1) {
                    head_iv2.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(head_iv2, TextUtils.isEmpty(dataBean.getMembers().get(1).getAvatar()) ? "" : dataBean.getMembers().get(1).getAvatar(), R.drawable.mine_detaful_head);
                }
                if (dataBean.getMembers().size() > 0) {
                    head_iv1.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(head_iv1, !TextUtils.isEmpty(dataBean.getMembers().get(0).getAvatar()) ? dataBean.getMembers().get(0).getAvatar() : "", R.drawable.mine_detaful_head);
                }

            }


        }

        private void loadView() {
            typeName = findViewById(R.id.typeName);
            name = findViewById(R.id.name);
            minutes_top = findViewById(R.id.minutes_top);
            minutes = findViewById(R.id.minutes);
            todayMinutes = findViewById(R.id.todayMinutes);
            startTime = findViewById(R.id.startTime);
            memberNum = findViewById(R.id.memberNum);

            head_iv1 = findViewById(R.id.head_iv1);
            head_iv2 = findViewById(R.id.head_iv2);
            head_iv3 = findViewById(R.id.head_iv3);
            head_iv4 = findViewById(R.id.head_iv4);
            down_name_left = findViewById(R.id.down_name_left);
            scroll_layout = findViewById(R.id.scroll_layout);

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


        /**
         * Captures the whole scroll content, not just the visible part, by sizing the bitmap to
         * the sum of the child heights and drawing the ScrollView into it. For example, one child
         * 2400 px tall in a 1080 px wide view gives a 1080×2400 bitmap. RGB_565 has no alpha
         * channel, so each child is painted white first, and it stays white afterwards. If the
         * summed height or the width is zero, Bitmap.createBitmap throws IllegalArgumentException.
         */
        public Bitmap getBitmapByView(ScrollView scrollView) {
            int h = 0;
            Bitmap bitmap = null;
            // 获取scrollview实际高度
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                h += scrollView.getChildAt(i).getHeight();
                scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }

            scrollView.getMeasuredHeight();

            // 创建对应大小的bitmap
            bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                    Bitmap.Config.RGB_565);
            final Canvas canvas = new Canvas(bitmap);
            scrollView.draw(canvas);
            return bitmap;
        }



        /**
         * Writes bm as a PNG into a "picture" folder at the root of external storage and returns
         * only the file name, e.g. "40719.png". Returns null when writing throws.
         */
        private String code(Context helper, Bitmap bm) {


            // The PNG is encoded into memory first and then written in one call. PNG is lossless,
            // so the quality value 100 has no effect on the output.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //存放到输出流里面    把位图放在压缩包里，压缩的形式是PNG，压缩率是100，baos是输出流
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            //存放到字节数组里面
            byte[] buff = baos.toByteArray();
            //拼接了一个picture目录
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture");
            //如果不是文件就创建目录
            if (!file.isFile()) {
                // If the folder cannot be created, opening the stream below throws and the method
                // returns null.
                file.mkdir();
            }

            //设定名字
            File imgfile = new File(file, makeCheckCode() + ".png");
            FileOutputStream fos = null;
            try {
                //写到文件
                fos = new FileOutputStream(imgfile);
                //        设置读取的位置     0默认读取的开始位置    buff.length读取的长度
                fos.write(buff, 0, buff.length);
                fos.flush();
                fos.close();
                //告诉系统通知更新相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                //从file对象 获取到他的uri     imgfile 是个图片文件
                Uri uri = Uri.fromFile(imgfile);
                // The scan request is built only after the file has been closed, so the media
                // scanner reads the finished image.
                intent.setData(uri);
                //发送出去
                getActivity().sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Closes the stream when an exception was thrown before the close inside the try
                // block.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return imgfile.getName();
        }

        //生成file编号

        public String makeCheckCode() {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 5; i++) {
                sb.append((int) (Math.random() * 10));
            }
            return sb.toString();
        }


    }


}
