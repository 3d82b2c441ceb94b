/*
 * Lists replies as "author 回复 parent: content" lines, with the author's name in bold and the
 * parent's name in bold as well. In anonymous mode, any name whose mobile matches the given mobile
 * is overwritten with 匿名 in the bean itself before the text is built. A long press opens a shared
 * delete popup when the given mobile belongs to the logged-in user, or when that user wrote the
 * reply. Tapping delete closes the popup, passes the reply's id to PingLunDeleteListener and
 * refreshes the list.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.square.CommentBean;
import com.bw.diary.utils.UserHelper;

import java.util.List;

public class HuifuSelfLeftAdapter extends RecyclerView.Adapter<HuifuSelfLeftAdapter.HFHolder> {

    public Context context;
    public List<CommentBean.CommentsBean> commentsBeanList;
    /**
     * Created on the first long press and reused afterwards; each long press swaps in a freshly
     * inflated content view.
     */
    private PopupWindow popupWindow;
    /**
     * It is called without a null check, so it must be set through setPingLunDeleteListener before
     * any delete is tapped.
     */
    public PingLunDeleteListener pingLunDeleteListener;
    private boolean is_anonymous;
    /**
     * Checked against each reply's author and parent mobiles for anonymity, and against the
     * logged-in user's mobile to allow deleting.
     */
    private String mobile;

    public interface PingLunDeleteListener {
        void delete(String id);
    }

    public void setPingLunDeleteListener(PingLunDeleteListener deleteListener) {
        this.pingLunDeleteListener = deleteListener;
    }

    public HuifuSelfLeftAdapter(Context context, List<CommentBean.CommentsBean> commentsBeanList, boolean is_anonymous, String mobile) {
        this.context = context;
        this.commentsBeanList = commentsBeanList;
        this.is_anonymous = is_anonymous;
        this.mobile = mobile;
    }

    @NonNull
    @Override
    public HFHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HFHolder(LayoutInflater.from(context).inflate(R.layout.item_selfleft_huifu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HFHolder holder, @SuppressLint("RecyclerView") int position) {
        SpannableString spannableString;

        // "" + mobile turns a null mobile into the text "null" before comparing. There are four
        // cases: both names match, only the author matches, only the parent matches, or neither
        // does.
        if (is_anonymous) {//是否是匿名
            if (commentsBeanList.get(position).getUser().getMobile().equals("" + mobile) && commentsBeanList.get(position).getParent_user().getMobile().equals("" + mobile)){
                // setName changes the shared bean, so the name stays 匿名 on later binds and for any
                // other code holding this list.
                commentsBeanList.get(position).getUser().setName("匿名");
                commentsBeanList.get(position).getParent_user().setName("匿名");
                spannableString = new SpannableString(commentsBeanList.get(position).getUser().getName() + " 回复 " + commentsBeanList.get(position).getParent_user().getName() + ": " + commentsBeanList.get(position).getContent());

            }else if (commentsBeanList.get(position).getUser().getMobile().equals("" + mobile) && !commentsBeanList.get(position).getParent_user().getMobile().equals("" + mobile)){
                commentsBeanList.get(position).getUser().setName("匿名");
                spannableString = new SpannableString(commentsBeanList.get(position).getUser().getName() + " 回复 " + commentsBeanList.get(position).getParent_user().getName() + ": " + commentsBeanList.get(position).getContent());

            }else if (!commentsBeanList.get(position).getUser().getMobile().equals("" + mobile) && commentsBeanList.get(position).getParent_user().getMobile().equals("" + mobile)){
                commentsBeanList.get(position).getParent_user().setName("匿名");
                spannableString = new SpannableString(commentsBeanList.get(position).getUser().getName() + " 回复 " + commentsBeanList.get(position).getParent_user().getName() + ": " + commentsBeanList.get(position).getContent());
            }else {
                spannableString = new SpannableString(commentsBeanList.get(position).getUser().getName() + " 回复 " + commentsBeanList.get(position).getParent_user().getName() + ": " + commentsBeanList.get(position).getContent());
            }
        } else {
            spannableString = new SpannableString(commentsBeanList.get(position).getUser().getName() + " 回复 " + commentsBeanList.get(position).getParent_user().getName() + ": " + commentsBeanList.get(position).getContent());
        }


        // Two separate span objects are used because setting the same span object twice would move
        // it rather than add a second bold range.
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
        // Bolds the author's name from index 0 up to the length of that name.
        spannableString.setSpan(styleSpan, 0, commentsBeanList.get(position).getUser().getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Example: "Tom 回复 Ann: hi" gives start 3+3=6 and end 6+3+2=11. That bolds the space
        // before Ann, the name Ann and the colon.
        spannableString.setSpan(styleSpan1, 3 + commentsBeanList.get(position).getUser().getName().length(),
                3 + commentsBeanList.get(position).getUser().getName().length() + commentsBeanList.get(position).getParent_user().getName().length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.name.setText(spannableString);




        //长按删除
        holder.name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // If the adapter's mobile is the logged-in user's, every reply in the list can be
                // deleted.
                if (mobile.equals(UserHelper.getUserMobile(context))){

                    // A new view is inflated on each long press, so the click listener below
                    // always captures this row's position.
                    View contentView = LayoutInflater.from(context).inflate(R.layout.hudong_pop_delete, null);
                    if (popupWindow == null) {
                        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
                        popupWindow.setOutsideTouchable(true);
                    } else {
                        popupWindow.setContentView(contentView);
                    }

                    TextView tv_delete = contentView.findViewById(R.id.tv_delete);

                    tv_delete.setOnClickListener(v -> {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }

                        // Uses the position captured at bind time; the list is not changed here,
                        // so notifyDataSetChanged only redraws it, and removing the item is left
                        // to the listener.
                        pingLunDeleteListener.delete(commentsBeanList.get(position).getId());
                        notifyDataSetChanged();
                    });

                    // The popup is shifted 60 px right and moved up by the row height plus 100.
                    // For example, a 50 px row gives a y offset of -150, which places the popup
                    // above the row.
                    popupWindow.showAsDropDown(holder.name, 60, -(holder.name.getHeight() + 100));
                    return true;
                }


                // Otherwise, a reply can be deleted only by its own author, matched by mobile
                // number.
                if (commentsBeanList.get(position).getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                    View contentView = LayoutInflater.from(context).inflate(R.layout.hudong_pop_delete, null);
                    if (popupWindow == null) {
                        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
                        popupWindow.setOutsideTouchable(true);
                    } else {
                        popupWindow.setContentView(contentView);
                    }

                    TextView tv_delete = contentView.findViewById(R.id.tv_delete);

                    tv_delete.setOnClickListener(v -> {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }

                        pingLunDeleteListener.delete(commentsBeanList.get(position).getId());
                        notifyDataSetChanged();
                    });

                    popupWindow.showAsDropDown(holder.name, 60, -(holder.name.getHeight() + 100));
                    return true;
                } else {
                    // The long press is consumed even when no popup is shown, so it never reaches
                    // any other handler.
                    return true;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list both report zero rows.
        if (commentsBeanList == null || commentsBeanList.size() == 0) {
            return 0;
        } else {
            return commentsBeanList.size();
        }

    }

    /**
     * Holds only the single TextView that shows the whole formatted reply line.
     */
    class HFHolder extends RecyclerView.ViewHolder {

        TextView name;

        public HFHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
