/*
 * Shows the avatars from a UserAvatarListBean in a four-column grid and reports the one tapped.
 * The adapter calls back into the Builder, which looks the position up in the same list and stores
 * the picked avatar and name in public fields. It then hands them to the listener and closes. The
 * constructor reads listBean.avatarList at once, so listBean must not be null.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserAvatarListBean;
import com.bw.diary.ui.adapter.MyAvatarListAdapter;

import java.util.ArrayList;

public final class SelectAvatarDialog {


    public static final class Builder
            extends BaseDialog.Builder<Builder> implements MyAvatarListAdapter.OnItemClickListener{
        private Context mContext;
        private RecyclerView recyclerView;
        private MyAvatarListAdapter myAvatarListAdapter;
        private ArrayList<String> moodList = new ArrayList<>();
        private UserAvatarListBean listBean;
        private POSClickListener mPOSClickListener;
        /**
         * The caller can read these fields. They hold 0 and empty strings until a tap lands inside
         * the list.
         */
        public int selAvatarPosition =0;
        public String selAvatar ="";
        public String selAvatarName ="";

        public void setPOSClickListener(POSClickListener onTabsSelectListener){
            mPOSClickListener = onTabsSelectListener;
        }
        public interface POSClickListener {
            void Pos(String selAvatar,String selAvatarName);
        }

        public Builder(Context context,UserAvatarListBean listBean) {
            super(context);
            mContext = context;
            this.listBean = listBean;
            setContentView(R.layout.select_avatar_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        @Override
        public void OnLabelsItemClick(Boolean isSelect,int position) {//头像点击事件
            if (null ==myAvatarListAdapter || null == listBean||null == listBean.avatarList){
                return;
            }
            selAvatarPosition = position;
            if (listBean.avatarList.size()>position){
                selAvatar = listBean.avatarList.get(position).avatar;
                selAvatarName = listBean.avatarList.get(position).name;
                // Without a listener the selection is still stored, but the dialog stays open.
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(selAvatar,selAvatarName);
                    dismiss();
                }
            }

        }
        private void loadView() {
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),4);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The Builder is the adapter's click listener, which is how taps reach
            // OnLabelsItemClick.
            myAvatarListAdapter = new MyAvatarListAdapter(getActivity(),Builder.this);
            recyclerView.setAdapter(myAvatarListAdapter);
            // moodList is never filled here; it is passed as the adapter's second list.
            myAvatarListAdapter.setData(listBean.avatarList,moodList);
            myAvatarListAdapter.notifyDataSetChanged();
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadData() {

        }

        private void loadListener() {

        }


    }
}
