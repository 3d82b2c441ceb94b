/*
 * Shows a read-only, bottom-anchored, full-width dialog that lists items of any type through
 * ChoiceSendFriendsShowAdapter. newInstance packs the list and a type string into the fragment
 * arguments. onCreateView unpacks them and binds the list to a vertical RecyclerView, and onStart
 * positions and sizes the dialog's window.
 */
package com.bw.diary.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.ui.adapter.ChoiceSendFriendsShowAdapter;

import java.io.Serializable;
import java.util.List;

public class SendFriendsShowFragment<T> extends DialogFragment {
    private View view;
    private Window window;
    private List<T> listFriends;
    /**
     * Defaults to empty until onCreateView reads the argument. If the bundle lacks the key,
     * getString returns null and replaces this default.
     */
    private String type = "";


    private RecyclerView rcy_friends_list;
    private ChoiceSendFriendsShowAdapter choiceSendFriendsShowAdapter;
    private Bundle bundle;

    /**
     * The list must be a Serializable List implementation or the cast throws ClassCastException.
     * Appending "" turns a null type into the string "null", so the stored value is never null.
     */
    public static <T> SendFriendsShowFragment newInstance(List<T> listFriends, String type) {
        SendFriendsShowFragment fragment = new SendFriendsShowFragment();
        //Bundle为fragment传参的方法
        Bundle bundle = new Bundle();
        bundle.putSerializable("listFriends", (Serializable) listFriends);
        bundle.putString("type", type + "");
        fragment.setArguments(bundle);
        return fragment;
    }

    //回调监听
    public interface SelectOnClickListener {
        void select();
    }

    /**
     * Optional no-argument callback set by the host through the setter below.
     */
    public SelectOnClickListener selectOnClickListener;

    public void setSelectOnClickListener(SelectOnClickListener selectOnClickListener) {
        this.selectOnClickListener = selectOnClickListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.fragment_send_friends_show, null);
        bundle = getArguments();

        if (bundle != null) {
            type = bundle.getString("type");
            // Unchecked cast: the element type is not verified, so a mismatch only surfaces when
            // an element is used as T.
            listFriends = (List<T>) bundle.getSerializable("listFriends");
        }

        rcy_friends_list = (RecyclerView) view.findViewById(R.id.rcy_friends_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_friends_list.setLayoutManager(linearLayoutManager);
        choiceSendFriendsShowAdapter = new ChoiceSendFriendsShowAdapter(getActivity(), listFriends);
        rcy_friends_list.setAdapter(choiceSendFriendsShowAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window setup as SendFriendsFragment, applied once the dialog's window exists: a
        // transparent background, bottomDialog animations, bottom gravity and full screen width.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialog);
        //此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        //设置宽度
        params.width = metrics.widthPixels;
        window.setAttributes(params);


    }
}
