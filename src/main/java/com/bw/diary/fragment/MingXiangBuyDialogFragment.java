/*
 * Shows a centered, full-width purchase dialog for one meditation item. The MingXiangBean given to
 * newInstance travels through the arguments bundle, and onCreateView lists its equities in a
 * horizontal RecyclerView with the first entry preselected. Picking an entry rewrites the pay
 * button's label. onClick then reads that label back to choose a path: "开通正念会员" opens
 * BuyMemberXinLiActivity, and any other label hands mingxiangEQ to the listener set through
 * setMingXiangBuyOnClickListener. If no listener has been set by the time the user taps pay, a
 * direct purchase tap does nothing.
 */
package com.bw.diary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.bean.MingXiangBean;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;
import com.bw.diary.ui.adapter.MingXiangPayAdapter;
import com.bw.diary.utils.RcyUtils;

public class MingXiangBuyDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView img_close;
    private RecyclerView rcy;
    private Window window;
    private MingXiangPayAdapter mingXiangPayAdapter;
    // 买
    public TextView pay_price;
    public TextView  tv_tips;
    /**
     * Read from the arguments in onCreateView and dereferenced there without a null check, so
     * newInstance must be given a non-null bean whose equities field onCreateView can read.
     */
    public MingXiangBean equities;
    private MingXiangBuyOnClickListener mingXiangBuyOnClickListener;
    /**
     * The entry a direct purchase buys. Picking a membership entry does not change it, so it keeps
     * the last non-membership choice, or the first entry set in onCreateView.
     */
    public MingXiangBean.Equities mingxiangEQ;
    private String msg;

    public MingXiangBuyDialogFragment() {

    }


    private Bundle bundle;

    /**
     * The bean goes under the key "equities", the same key onCreateView reads it back with.
     */
    public static MingXiangBuyDialogFragment newInstance(MingXiangBean equities) {
        MingXiangBuyDialogFragment fragment = new MingXiangBuyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("equities", equities);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_price:
                //去支付
                if (pay_price.getText().toString().trim().equals("开通正念会员")){
                    startActivity(new Intent(getActivity(), BuyMemberXinLiActivity.class).putExtra("vip", "3").putExtra("vip_source", "8"));
                } else {
                    // With no listener registered the tap is ignored.
                    if (mingXiangBuyOnClickListener != null) {
                        mingXiangBuyOnClickListener.mingxiangBuy(mingxiangEQ);
                    }
                }
                break;
        }
    }

    public void setMingXiangBuyOnClickListener(MingXiangBuyOnClickListener mingXiangBuyOnClickListener) {
        this.mingXiangBuyOnClickListener = mingXiangBuyOnClickListener;
    }

    public interface MingXiangBuyOnClickListener {
        /**
         * 购买选中的冥想权益
         *
         * @param ids
         */
        void mingxiangBuy(MingXiangBean.Equities ids);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before the dialog content is shown, which is why
        // this is done here. Outside touches do not dismiss the dialog; img_close calls dismiss().
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_dialog_mingxiang_buy, container, false);
        img_close = view.findViewById(R.id.img_close);
        pay_price = view.findViewById(R.id.pay_price);
        pay_price.setOnClickListener(this);
        tv_tips = view.findViewById(R.id.tv_tips);
        rcy = view.findViewById(R.id.rcy);
        rcy.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(getActivity()));
        bundle = getArguments();
        if (bundle != null) {
            equities = (MingXiangBean) bundle.getSerializable("equities");
        }
        mingXiangPayAdapter = new MingXiangPayAdapter(getActivity(), equities.equities, getActivity());
        rcy.setAdapter(mingXiangPayAdapter);
        mingXiangPayAdapter.setWriteOnClickListener(new MingXiangPayAdapter.WriteOnClickListener() {
            @Override
            public void write(int pos, MingXiangBean.Equities equities) {
                // The adapter's selection is updated before the label, whichever branch follows.
                mingXiangPayAdapter.setSelect(pos);
                // Any name containing "会员" ends on the membership label, so the first two checks
                // give the same result as the third. For example, "正念会员" matches the second check
                // and would also match the third. In all three cases mingxiangEQ is left
                // untouched.
                if (equities.name.equals("冥想会员")){
                    pay_price.setText("开通正念会员");
                } else if (equities.name.equals("正念会员")){
                    pay_price.setText("开通正念会员");
                } else if (equities.name.contains("会员")){
                    pay_price.setText("开通正念会员");
                } else {
                    mingxiangEQ = equities;
                    pay_price.setText("¥" + equities.price + "立即购买");
                }
            }
        });
        // Preselects the first entry for direct purchase and fills the button and tip with its
        // price. With a null or empty list the button keeps the layout's text and mingxiangEQ
        // stays null.
        if (equities.equities != null && equities.equities.size() > 0) {
            mingxiangEQ = equities.equities.get(0);
            pay_price.setText("¥" + equities.equities.get(0).price + "立即购买");
            tv_tips.setText("注：" + equities.equities.get(0).price + "购买解锁本节正念练习，开通正念会员将解锁全部正念练习，快去解锁吧～");
        }
        img_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so sizing is done here rather than in onCreateView.
        // The default frame background is replaced with transparent, and the width is set to the
        // screen's pixel width, e.g. 1080 on a 1080-pixel-wide display. The height keeps its
        // existing value.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // 设置窗口宽度为充满全屏
        DisplayMetrics dm = getResources().getDisplayMetrics();
        attributes.width = dm.widthPixels;
        window.setAttributes(attributes);
    }
}
