/*
 * Shows a bottom-anchored, full-width dialog that lists friends with checkboxes. The user can
 * toggle every row or single rows, then confirm to open SendFriendsActivity with the checked ones.
 * The list arrives through the newInstance arguments, is copied in onCreateView and handed to
 * ChoiceSendTwoFriendsAdapter, which holds the checked state. The fragment reads that state back
 * through getAllFriends to keep isAllSelect, the select-all icon and the confirm button's count
 * and colours in step. It also forwards each change to the optional listeners.
 */
package com.bw.diary.dialog;

import android.content.Intent;
import android.graphics.Color;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.bean.SendFriendsBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.ui.activity.SendFriendsActivity;
import com.bw.diary.ui.adapter.ChoiceSendTwoFriendsAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendFriendsFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    private Window window;
    private List<SendFriendsBean.Data> listFriends;
    private List<SendFriendsBean.Data> newList;
    private TextView tv_check;
    private ImageView img_all;
    /**
     * Tracks whether every row is checked. It starts true, so the first tap on the select-all icon
     * clears the selection, and the row callback recomputes it after each single toggle.
     */
    private boolean isAllSelect = true;


    private RecyclerView rcy_friends_list;
    private ChoiceSendTwoFriendsAdapter choiceSendTwoFriendsAdapter;
    private Bundle bundle;

    /**
     * Only the friend list is stored in the arguments, so it survives fragment re-creation. The
     * list is cast to Serializable, so a List implementation that is not Serializable throws
     * ClassCastException here.
     */
    public static SendFriendsFragment newInstance(List<SendFriendsBean.Data> listFriends, String strGson) {
        SendFriendsFragment fragment = new SendFriendsFragment();
        //Bundle为fragment传参的方法
        Bundle bundle = new Bundle();
        bundle.putSerializable("listFriends", (Serializable) listFriends);
        fragment.setArguments(bundle);
        return fragment;
    }

    //回调监听
    public interface SelectOnClickListener {
        void select(int position, String id);
    }

    /**
     * Optional callback that the row handler invokes after the adapter and header views are
     * updated, passing the row position and the adapter-supplied type string as the id.
     */
    public SelectOnClickListener selectOnClickListener;

    public void setSelectOnClickListener(SelectOnClickListener selectOnClickListener) {
        this.selectOnClickListener = selectOnClickListener;
    }

    public interface AllSelectOnClickListener {
        void allSelect(boolean isAll, List<SendFriendsBean.Data> listCheck);
    }

    /**
     * Optional callback fired after each select-all toggle with the new flag and whatever the
     * adapter's getAllFriends returns after the clear or fill.
     */
    public AllSelectOnClickListener allSelectOnClickListener;

    public void setAllSelectOnClickListener(AllSelectOnClickListener allSelectOnClickListener) {
        this.allSelectOnClickListener = allSelectOnClickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_all:
                // isAllSelect holds the state before this tap. True means the tap clears all rows,
                // greys the confirm button and drops its count. False means the tap checks every
                // row and shows the new count.
                if (isAllSelect) {
                    img_all.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_send_no));
                    choiceSendTwoFriendsAdapter.setClearCheck();
                    isAllSelect = false;

                    tv_check.setText("选中");
                    tv_check.setTextColor(Color.parseColor("#cccccc"));
                    tv_check.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_radius_3_eeeeee));
                    if (allSelectOnClickListener != null) {
                        allSelectOnClickListener.allSelect(isAllSelect, choiceSendTwoFriendsAdapter.getAllFriends());
                    }
                } else {
                    img_all.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_send_yes));
                    choiceSendTwoFriendsAdapter.setAllCheck();
                    isAllSelect = true;
                    // The count is read from the adapter after setAllCheck, so the label matches
                    // the adapter's state rather than the original list size.
                    tv_check.setText("选中(" + choiceSendTwoFriendsAdapter.getAllFriends().size() + ")");
                    tv_check.setTextColor(Color.parseColor("#ffffff"));
                    tv_check.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_31c5ca_3));
                    if (allSelectOnClickListener != null) {
                        allSelectOnClickListener.allSelect(isAllSelect, choiceSendTwoFriendsAdapter.getAllFriends());
                    }
                }

                break;
            case R.id.tv_check:
                if (choiceSendTwoFriendsAdapter != null) {
                    // Confirming with nothing checked only shows a toast. Otherwise the adapter's
                    // list is passed as a Serializable extra under "list" to SendFriendsActivity,
                    // and the dialog itself stays open.
                    if (choiceSendTwoFriendsAdapter.getAllFriends().size() == 0) {
                        ToastUtils.showToast("请选择用户");
                    } else {
                        startActivity(new Intent(getActivity(), SendFriendsActivity.class).putExtra("list", (Serializable) choiceSendTwoFriendsAdapter.getAllFriends()));
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the title bar has to happen before the content is set up, which is why it is
        // the first step here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null root drops the layout root's own layout params, so width and
        // position are set on the window in onStart instead.
        view = inflater.inflate(R.layout.fragment_send_friends, null);
        bundle = getArguments();
        if (bundle != null) {
            listFriends = (List<SendFriendsBean.Data>) bundle.getSerializable("listFriends");
            // Handing the adapter this shallow copy keeps it and the argument list as separate
            // list objects, while the Data elements themselves are shared.
            newList = new ArrayList<>();
            newList.addAll(listFriends);
        }
        tv_check = (TextView) view.findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);
        img_all = (ImageView) view.findViewById(R.id.img_all);
        img_all.setOnClickListener(this);
        rcy_friends_list = (RecyclerView) view.findViewById(R.id.rcy_friends_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_friends_list.setLayoutManager(linearLayoutManager);
        choiceSendTwoFriendsAdapter = new ChoiceSendTwoFriendsAdapter(getActivity(), newList);
        rcy_friends_list.setAdapter(choiceSendTwoFriendsAdapter);
        choiceSendTwoFriendsAdapter.setSelectFriendsOnClickListener(new ChoiceSendTwoFriendsAdapter.SelectFriendsOnClickListener() {
            @Override
            public void selectFriend(int position, String type) {
                choiceSendTwoFriendsAdapter.setCheckItem(position);
                // Recomputes the select-all flag from the counts so a later tap on img_all toggles
                // from the right state. For example, 3 of 5 checked gives false, so the next tap
                // checks all.
                isAllSelect = choiceSendTwoFriendsAdapter.getAllFriends().size() == newList.size();
                // Header refresh: with 0 checked the button is greyed with no count. Otherwise it
                // shows the count, e.g. 选中(3), and the icon is filled only when the count equals
                // the list size.
                if (choiceSendTwoFriendsAdapter.getAllFriends().size() == 0) {
                    tv_check.setText("选中");
                    tv_check.setTextColor(Color.parseColor("#cccccc"));
                    tv_check.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_radius_3_eeeeee));
                    img_all.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_send_no));
                } else {
                    if (choiceSendTwoFriendsAdapter.getAllFriends().size() == newList.size()) {
                        img_all.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_send_yes));
                    } else {
                        img_all.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_send_no));
                    }

                    tv_check.setText("选中(" + choiceSendTwoFriendsAdapter.getAllFriends().size() + ")");
                    tv_check.setTextColor(Color.parseColor("#ffffff"));
                    tv_check.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_31c5ca_3));
                }
                if (selectOnClickListener != null) {
                    selectOnClickListener.select(position, type);
                }
            }
        });
        // The initial header shows the button as active with the adapter's count read at creation,
        // matching isAllSelect starting as true.
        tv_check.setText("选中(" + choiceSendTwoFriendsAdapter.getAllFriends().size() + ")");
        tv_check.setTextColor(Color.parseColor("#ffffff"));
        tv_check.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_31c5ca_3));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here because the dialog's window exists by this point. The
        // transparent background replaces the default dialog backdrop, and the bottomDialog style
        // supplies the window animations.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialog);
        //此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom edge and stretches it to the full screen width in
        // pixels.
        params.gravity = Gravity.BOTTOM;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        //设置宽度
        params.width = metrics.widthPixels;
        window.setAttributes(params);


    }
}
