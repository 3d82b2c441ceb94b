/*
 * Shows a dialog with a four-column grid of avatars, aligned to the end edge and 95% of the screen
 * width, and reports the chosen avatar when the submit button is pressed. newInstance puts a
 * string list under "param" and a UserAvatarListBean under "param1". onCreate reads both back, and
 * onCreateView builds the grid from them, so the arguments must be present before the view is
 * made. Tapping a grid item records its position, avatar and name in public fields. The button
 * dismisses the dialog and passes those three values to mListener, if one is set.
 */
package com.bw.diary.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserAvatarListBean;
import com.bw.diary.other.GridSpacingItemDecoration;
import com.bw.diary.ui.adapter.MyAvatarListAdapter;
import com.bw.diary.utils.AppUtils;

import java.util.ArrayList;

public class MyAvatarListDialogFragment extends DialogFragment implements View.OnClickListener,
        MyAvatarListAdapter.OnItemClickListener {

    /**
     * Both flags default to true. Only the two-flag constructor changes them, and they are not
     * stored in the arguments.
     */
    private boolean mIsKeyCanback = true;
    private boolean mIsOutCanback = true;
    private RecyclerView mRv;
    private AppCompatButton mBtn;

    private UserAvatarListBean listBean;
    MyAvatarListAdapter myAvatarListAdapter;

    private ArrayList<String> moodList = new ArrayList<>();

    /**
     * The list and the bean are kept in the arguments under "param" and "param1", the keys
     * onCreate reads.
     */
    public static MyAvatarListDialogFragment newInstance(ArrayList<String> selId, UserAvatarListBean temp) {
        MyAvatarListDialogFragment fragment = new MyAvatarListDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("param", selId);
        args.putSerializable("param1", temp);
        fragment.setArguments(args);
        return fragment;
    }


    // 头像选择确认的回调接口
    public interface OnListener {
        /**
         * Receives the recorded grid position, the avatar value and the avatar name.
         */
        public void onSelAvatar(int selPo, String rul, String name);

    }

    // 创建自定义的对象，并提供一个setter给它分配
    public OnListener mListener;

    public void setListener(OnListener listener) {
        mListener = listener;
    }

    public MyAvatarListDialogFragment() {
    }

    public MyAvatarListDialogFragment(boolean outCanback, boolean keyCanback) {
        mIsKeyCanback = keyCanback;
        mIsOutCanback = outCanback;
    }

    /**
     * onCreate clears moodList in place and refills it from the arguments. Because this shares the
     * caller's list object, that list is emptied and refilled too.
     */
    public MyAvatarListDialogFragment(ArrayList<String> mList) {
        this.moodList = mList;
    }


    /**
     * These defaults (0, "", "") are what gets reported if the button is pressed before any item
     * is tapped.
     */
    public int selAvatarPosition = 0;
    public String selAvatar = "";
    public String selAvatarName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mArgs = getArguments();

        // addAll throws if "param" is missing, because getStringArrayList then returns null.
        // newInstance always supplies the key.
        moodList.clear();
        moodList.addAll(mArgs.getStringArrayList("param"));
        listBean = (UserAvatarListBean) mArgs.getSerializable("param1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_my_avatarlist, container, false);
        mRv = (RecyclerView) view.findViewById(R.id.rv_avatar_list);
        mBtn = (AppCompatButton) view.findViewById(R.id.btn_submit);
        initRv();
        initDialogFg();

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener is called.
                dismiss();
                if (mListener != null) {
                    mListener.onSelAvatar(selAvatarPosition, selAvatar, selAvatarName);
                }
            }
        });

        return view;
    }

    private void initDialogFg() {
        // The call two lines below overrides this one, so mIsOutCanback decides touch-outside
        // cancelling.
        this.getDialog().setCanceledOnTouchOutside(true);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(mIsOutCanback);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key, so with mIsKeyCanback false the back key leaves
                // the dialog open. mIsOutCanback is also re-applied to touch-outside.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getDialog().setCanceledOnTouchOutside(mIsOutCanback);
                    return !mIsKeyCanback;
                }
                return false;
            }
        });

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.END;//对齐方式

        // Multiplication runs first. On a 1080-pixel-wide screen: 1080 * 95 = 102600, then
        // 102600 / 100 = 1026.
        lp.width = AppUtils.getAppScreenWidth(getActivity()) * 95 / 100;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initRv() {
        // The grid has 4 columns, and the decoration is given the same 4.
        mRv.addItemDecoration(new GridSpacingItemDecoration(4, 30, false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRv.setLayoutManager(gridLayoutManager);
        myAvatarListAdapter = new MyAvatarListAdapter(getActivity(), this);
        mRv.setAdapter(myAvatarListAdapter);
        // Requires listBean to be non-null, so it depends on onCreate having read "param1".
        myAvatarListAdapter.setData(listBean.avatarList,moodList);
        myAvatarListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void OnLabelsItemClick(Boolean isChecked, int item) {
        // Returns early until the adapter and the avatar list exist.
        if (myAvatarListAdapter == null || listBean == null || listBean.avatarList == null)
            return;
        // The position is stored before the bounds check. For example, with 8 avatars a tap
        // reporting item 8 sets the position to 8 but keeps the avatar and name from the earlier
        // selection.
        selAvatarPosition = item;
        if (listBean.avatarList.size() <= item)
            return;

        selAvatar = listBean.avatarList.get(item).avatar;
        selAvatarName = listBean.avatarList.get(item).name;

    }
}
