/*
 * Shows a dialog pinned to the top of the screen, built as a profile card from one
 * MingXiangDialogBean.Pourout_Data. The card holds an avatar, the name text, the content text, the
 * listenerBase text and up to two tags from fields. newInstance puts the data into the arguments,
 * and onCreateView reads it back before filling any view. Taps on the details panel and the chat
 * panel pass 1 and 2 to LiaoYuDialogListener and then dismiss. The close icon only dismisses.
 * onStart anchors the window at the top, spans the screen width and applies the TopDialog
 * animation style.
 */
package com.bw.diary.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.chat.bean.MingXiangDialogBean;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.widget.CircleImageView;

/**
 * 疗愈2分钟弹窗
 *
 */
public class LiaoYuTwoMinutesFragment extends DialogFragment {

    private CircleImageView img;
    private ImageView close;
    private ImageView bg;
    private TextView name;
    private TextView tips;
    private TextView chengzhang_one;
    private TextView chengzhang_two;
    private TextView listener_base;
    private RelativeLayout layout_liaoyu_details;
    private RelativeLayout layout_liaoyu_chat;
    private Bundle bundle;
    private View view1;
    public MingXiangDialogBean.Pourout_Data pourout_data;
    public LiaoYuDialogListener liaoYuDialogListener;
    private Window window;


    /**
     * Storing the data in the arguments under "data" lets it survive recreation of the fragment.
     * onCreateView reads it back from there.
     */
    public static LiaoYuTwoMinutesFragment newInstance(MingXiangDialogBean.Pourout_Data pourout_data) {
        LiaoYuTwoMinutesFragment fragment = new LiaoYuTwoMinutesFragment();
        Bundle args = new Bundle();
        args.putSerializable("data",pourout_data);
        fragment.setArguments(args);
        return fragment;
    }

    public interface LiaoYuDialogListener {
        void liaoyu(int choice);//1-聆听详情，2-进入私聊
    }

    /**
     * The listener is a plain field, so it is not restored when the system recreates the fragment.
     * The click handlers still dismiss when it is null.
     */
    public void setLiaoYuDialogListener(LiaoYuDialogListener liaoYuDialogListener) {
        this.liaoYuDialogListener = liaoYuDialogListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are blocked here. setCancelable is left unchanged, so the back key
        // can still close the dialog without any listener call.
        getDialog().setCanceledOnTouchOutside(false);
        view1 = inflater.inflate(R.layout.fragment_liaoyu_two_minutes,null);
        bundle = getArguments();
        bg = view1.findViewById(R.id.bg);
        name = view1.findViewById(R.id.name);
        tips = view1.findViewById(R.id.tips);
        chengzhang_one = view1.findViewById(R.id.chengzhang_one);
        chengzhang_two = view1.findViewById(R.id.chengzhang_two);
        listener_base = view1.findViewById(R.id.listener_base);
        layout_liaoyu_details = view1.findViewById(R.id.layout_liaoyu_details);
        layout_liaoyu_chat = view1.findViewById(R.id.layout_liaoyu_chat);

        // Every view is filled from pourout_data further down, so the data has to arrive through
        // newInstance; there is no fallback value.
        if (bundle != null){
            pourout_data = (MingXiangDialogBean.Pourout_Data)bundle.getSerializable("data");
        }

        layout_liaoyu_details.setOnClickListener(view -> {
            if (liaoYuDialogListener != null){
                liaoYuDialogListener.liaoyu(1);
            }

            dismiss();
        });

        layout_liaoyu_chat.setOnClickListener(view -> {
            if (liaoYuDialogListener != null){
                liaoYuDialogListener.liaoyu(2);
            }

            dismiss();
        });


        close = view1.findViewById(R.id.close);
        img = view1.findViewById(R.id.img);
        close.setOnClickListener(view -> {
            dismiss();
        });

        // The avatar loads only while the fragment is attached to an activity, so Glide's request
        // follows that activity's lifecycle. CenterCrop first fills the square, then CircleCrop
        // clips it to a circle. pourout_data must be non-null here and in the lines after.
        if (getActivity() != null){
            GlideApp.with(getActivity()).load(pourout_data.avatar).transform(
                            new MultiTransformation(
                                    new CenterCrop(),
                                    new CircleCrop()
                            )
                    )
                    .into(img);
        }
        // Prefixing "" turns each value into a String, so a null field is shown as the word null
        // rather than leaving the text empty.
        name.setText(""+pourout_data.name_text);
        tips.setText(""+pourout_data.content);
        listener_base.setText(""+pourout_data.listenerBase);

        // A null or empty fields array hides both tags. Length 2 shows both, in array order, and
        // length 1 shows only the first. Longer arrays match no branch, so both tags keep their
        // layout visibility and text.
        if (pourout_data.fields == null){
            chengzhang_one.setVisibility(View.GONE);
            chengzhang_two.setVisibility(View.GONE);
        } else if (pourout_data.fields.length == 0){
            chengzhang_one.setVisibility(View.GONE);
            chengzhang_two.setVisibility(View.GONE);
        } else if (pourout_data.fields.length == 2){
            chengzhang_one.setVisibility(View.VISIBLE);
            chengzhang_two.setVisibility(View.VISIBLE);
            chengzhang_one.setText(pourout_data.fields[0]);
            chengzhang_two.setText(pourout_data.fields[1]);
        } else if (pourout_data.fields.length == 1){
            chengzhang_one.setVisibility(View.VISIBLE);
            chengzhang_two.setVisibility(View.GONE);
            chengzhang_one.setText(pourout_data.fields[0]);
        }



        return view1;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is read in onStart because it exists only once the dialog is built. Its
        // gravity is TOP so it sits at the screen's upper edge, its width is the full screen width
        // in pixels, and its background is transparent so the layout's own shape shows.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.TopDialog); // 设置动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }
}
