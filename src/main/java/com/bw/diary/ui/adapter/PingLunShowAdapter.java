/*
 * Shows a list of comments, each rendered as "name: content" with the name and colon in bold,
 * folded to three lines with a tappable expand/collapse label. Each comment row hosts a nested
 * list of its replies through a fresh HuifuSelfLeftAdapter. Deleting a reply, or long-pressing a
 * comment the current user may remove, opens a confirmation dialog through the supplied
 * FragmentManager. On confirmation, the comment id goes to pingLunDeleteListener. All rows share
 * one PopupWindow for the delete button. The huifuSelfLeftAdapter field only refers to the reply
 * adapter of the most recently bound row.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.fragment.ConfirmPingLunDialogFragment;
import com.bw.diary.square.CommentBean;
import com.bw.diary.utils.ExpandTextView;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;

public class PingLunShowAdapter extends RecyclerView.Adapter<PingLunShowAdapter.PingLunHolder> implements View.OnClickListener {


    public Context context;
    public ArrayList<CommentBean.CommentsBean> comments;
    /**
     * Called with the tapped row's layout position when the name area is clicked; it is only
     * attached to rows bound after it was set.
     */
    public PingLunOnClickListener pingLunOnClickListener;
    /**
     * Replaced on every bind, so it refers to the reply adapter of whichever row was bound last.
     */
    private HuifuSelfLeftAdapter huifuSelfLeftAdapter;
    /**
     * Receives the id string of a comment or reply once the user confirms its deletion in the
     * dialog.
     */
    public PingLunDeleteListener pingLunDeleteListener;
    private boolean is_anonymous;
    String mobile;
    FragmentManager fragmentManager;

    public void setPingLunOnClickListener(PingLunOnClickListener pingLunOnClickListener) {
        this.pingLunOnClickListener = pingLunOnClickListener;
    }

    public interface PingLunOnClickListener {
        void pinglun(int pos);
    }

    public void setPingLunDeleteListener(PingLunDeleteListener pingLunDeleteListener) {
        this.pingLunDeleteListener = pingLunDeleteListener;
    }

    public interface PingLunDeleteListener {
        void delete(String commentid);
    }

    /**
     * Number of lines a comment shows while folded.
     */
    private int maxLine = 3;

    public PingLunShowAdapter(Context context, ArrayList<CommentBean.CommentsBean> comments, boolean is_anonymous, String mobile, FragmentManager fragmentManager) {
        this.context = context;
        this.comments = comments;
        this.is_anonymous = is_anonymous;
        this.mobile = mobile;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Needs at least one row to have been bound first, because huifuSelfLeftAdapter is only
     * assigned in onBindViewHolder.
     */
    public void setPingLun() {
        huifuSelfLeftAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PingLunHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PingLunHolder(LayoutInflater.from(context).inflate(R.layout.item_pinglun, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PingLunHolder holder, int position) {
        SpannableString spannableString;
        // When anonymous mode is on and the comment's author mobile equals the constructor's
        // mobile, the name is overwritten on the model object itself. Later binds and any other
        // holder of that object therefore also see the anonymous name.
        if (is_anonymous && comments.get(position).getUser().getMobile().equals(mobile)) {
            //匿名时把名字设置成匿名
            comments.get(position).getUser().setName("匿名");
            spannableString = new SpannableString(comments.get(position).getUser().getName() + ": " + comments.get(position).getContent().trim());
        } else {
            spannableString = new SpannableString(comments.get(position).getUser().getName() + ": " + comments.get(position).getContent().trim());
        }
        //名字加粗  ，内容不加粗
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, comments.get(position).getUser().getName().length() + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The bold span set above runs from 0 to name length + 1, covering the name and its colon.
        // Example: name "Li" and content "ok" give "Li: ok", with "Li:" in bold.
        holder.name.setText(spannableString);

        // Replaces the text just set with a folded or full version and installs the fold-toggle
        // click handler. The name length + 1 is passed so the bold span can be reapplied.
        getLastIndexForLimit(holder.name, maxLine, spannableString.toString(),context,comments.get(position).getUser().getName().length()+1);
        if (pingLunOnClickListener != null) {
            holder.name_llyt.setOnClickListener(v -> {
                // The position is read when the click happens rather than captured at bind time,
                // so it stays correct if rows have shifted.
                int layoutPosition = holder.getLayoutPosition();
                pingLunOnClickListener.pinglun(layoutPosition);
            });
        }

        //设置回复适配器
        huifuSelfLeftAdapter = new HuifuSelfLeftAdapter(context, comments.get(position).getSubs().getItems(), is_anonymous, mobile);
        // A new reply adapter and vertical layout manager are created on every bind, so the nested
        // list always shows this comment's replies.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        holder.rcy_huifu_show.setLayoutManager(manager);
        holder.rcy_huifu_show.setAdapter(huifuSelfLeftAdapter);
        // The String passed in is the reply's id. It is forwarded unchanged once the dialog is
        // confirmed. No dialog appears when no delete listener is set.
        huifuSelfLeftAdapter.setPingLunDeleteListener(new HuifuSelfLeftAdapter.PingLunDeleteListener() {
            @Override
            public void delete(String pos) {
                if (pingLunDeleteListener != null) {
                    ConfirmPingLunDialogFragment confirmPingLunDialogFragment = ConfirmPingLunDialogFragment.newInstance("确定删除吗？");
                    confirmPingLunDialogFragment.show(fragmentManager, "shanchu");
                    confirmPingLunDialogFragment.setGuanZhuListener(new ConfirmPingLunDialogFragment.GuanZhuListener() {
                        @Override
                        public void guanZhu(int guanzhu) {
                            // 1 means the user confirmed; any other value just closes the dialog.
                            if (guanzhu == 1) {
                                confirmPingLunDialogFragment.dismiss();
                                //评论删除接口
                                pingLunDeleteListener.delete(pos);
                            } else {
                                confirmPingLunDialogFragment.dismiss();
                            }
                        }
                    });

                }
            }
        });

        // Both branches below open the same delete popup. The offset places the popup 60px right
        // and name height + 100px up from the name's bottom edge. Example: a 50px-tall name gives
        // a y offset of -150, putting the popup 100px above the name's top.
        holder.name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first branch runs when the constructor's mobile equals the mobile UserHelper
                // returns; in that case any comment in the list can be deleted.
                if (mobile.equals(UserHelper.getUserMobile(context))) {
                    View inflate = LayoutInflater.from(context).inflate(R.layout.hudong_pop_delete, null);
                    TextView tv_delete;
                    // One popup is created lazily and reused for every row. Later long presses
                    // only swap its content.
                    if (popupWindow == null) {
                        popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
                        //点击空白处时，隐藏掉pop窗口
                        popupWindow.setOutsideTouchable(true);
                    }
                    // 使用本次填充的布局，让删除按钮对应当前评论
                    popupWindow.setContentView(inflate);
                    // The button comes from the layout inflated for this press, so its click acts
                    // on this row's comment.
                    tv_delete = inflate.findViewById(R.id.tv_delete);
                    tv_delete.setOnClickListener(view -> {
                        if (popupWindow != null) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }

                        // The id is taken from the position captured when this row was bound, not
                        // from the row's current position.
                        ConfirmPingLunDialogFragment confirmPingLunDialogFragment = ConfirmPingLunDialogFragment.newInstance("确定删除吗？");
                        confirmPingLunDialogFragment.show(fragmentManager, "shanchu");
                        confirmPingLunDialogFragment.setGuanZhuListener(new ConfirmPingLunDialogFragment.GuanZhuListener() {
                            @Override
                            public void guanZhu(int guanzhu) {
                                if (guanzhu == 1) {
                                    confirmPingLunDialogFragment.dismiss();
                                    //评论删除接口
                                    pingLunDeleteListener.delete(comments.get(position).getId());
                                    // Rebinds all rows. This adapter does not remove the comment
                                    // from its own list; that is left to the listener.
                                    notifyDataSetChanged();
                                } else {
                                    confirmPingLunDialogFragment.dismiss();
                                }
                            }
                        });
                    });
                    // 显示在名字控件下方，同时设置偏移量
                    popupWindow.showAsDropDown(holder.name, 60, -(holder.name.getHeight() + 100));
                } else {
                    // Otherwise, the popup is offered only on comments whose author mobile equals
                    // the mobile UserHelper returns.
                    if (comments.get(position).getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                        View inflate = LayoutInflater.from(context).inflate(R.layout.hudong_pop_delete, null);
                        TextView tv_delete;
                        if (popupWindow == null) {
                            popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
                            //点击空白处时，隐藏掉pop窗口
                            popupWindow.setOutsideTouchable(true);
                        }
                        // 使用本次填充的布局，让删除按钮对应当前评论
                        popupWindow.setContentView(inflate);
                        tv_delete = inflate.findViewById(R.id.tv_delete);
                        tv_delete.setOnClickListener(view -> {
                            if (popupWindow != null) {
                                if (popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                            }

                            ConfirmPingLunDialogFragment confirmPingLunDialogFragment = ConfirmPingLunDialogFragment.newInstance("确定删除吗？");
                            confirmPingLunDialogFragment.show(fragmentManager, "shanchu");
                            confirmPingLunDialogFragment.setGuanZhuListener(new ConfirmPingLunDialogFragment.GuanZhuListener() {
                                @Override
                                public void guanZhu(int guanzhu) {
                                    if (guanzhu == 1) {
                                        confirmPingLunDialogFragment.dismiss();
                                        //评论删除接口
                                        pingLunDeleteListener.delete(comments.get(position).getId());
                                        notifyDataSetChanged();
                                    } else {
                                        confirmPingLunDialogFragment.dismiss();
                                    }
                                }
                            });

                        });
                        // 显示在名字控件下方，同时设置偏移量
                        popupWindow.showAsDropDown(holder.name, 60, -(holder.name.getHeight() + 100));
                    }
                }
                // Returning true consumes the long press, so the name's click handler does not
                // also fire.
                return true;
            }
        });
    }

    /**
     * Shared by all rows and created on the first qualifying long press. While it is showing, a
     * tap on a comment only dismisses it.
     */
    PopupWindow popupWindow;

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows; otherwise there is one row per comment.
        return comments == null || comments.size() == 0 ? 0 : comments.size();
    }

    /**
     * Truncates originText to fit minLines lines with endText appended in the given color, or
     * shows the full text when isExpand is true. It returns at once for empty text.
     */
    public void toggleEllipsize(final Context context, final TextView textView, final int minLines, final String originText, final String endText, final int endColorID, final boolean isExpand) {
        if (TextUtils.isEmpty(originText)) {
            return;
        }
        // The view's width is only known after layout, so the work is deferred to the next global
        // layout pass. The listener removes itself so it runs once.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isExpand) {
                    textView.setText(originText);
                } else {
                    int leftPadding = textView.getPaddingLeft();
                    int rightPadding = textView.getPaddingRight();

                    TextPaint paint = textView.getPaint();
                    int screenWidth = textView.getWidth() - leftPadding - rightPadding;
                    // The end text's width is estimated as one text-size unit per character.
                    // Example: 960px of usable width, 3 lines, a 40px text size and a 2-character
                    // end text leave 2880 - 80 = 2800px for the original text.
                    float moreStringWidth = textView.getTextSize() * endText.length();
                    float width = screenWidth * minLines - moreStringWidth;

                    CharSequence ellipsizeStr = TextUtils.ellipsize(originText, paint, width, TextUtils.TruncateAt.END);
                    // A shorter result means TextUtils.ellipsize cut the text. Only then is the
                    // colored end text added; otherwise the original is shown as is.
                    if (ellipsizeStr.length() < originText.length()) {
                        //在计算出的字符串后拼接上结尾文字
                        String endStr = ellipsizeStr + endText;
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(endStr);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(endColorID)), endStr.length() - endText.length(), endStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(spannableStringBuilder);
                    } else {
                        textView.setText(originText);
                    }
                }
                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older releases
                // only have the deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Measures the text with a StaticLayout to decide whether it exceeds maxLine lines. If it
     * does, the view shows a folded version and tapping switches between folded and full text. The
     * view's selected state records which one is showing: true means folded. mSpen is the length
     * of the bold prefix.
     */
    private void getLastIndexForLimit(TextView tv, int maxLine, String text, Context context, int mSpen) {
        TextPaint paint = tv.getPaint();
        // The available width is taken as the screen width minus 40dp, not the view's measured
        // width, so the measurement works before layout.
        int mWidth = context.getResources().getDisplayMetrics().widthPixels - dip2px(context, 40);//屏幕宽度减去40dp

        StaticLayout staticLayout = new StaticLayout(text, paint, mWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0, false);
        int count = staticLayout.getLineCount();//获取行数
        SpannableString spannableString = null;
        SpannableString spannableString1 = null;
        final SpannableString finalSpannableString;
        final SpannableString finalSpannableString1;
        if (count > maxLine) {
            String fold = "  收起";
            String text2 = text + fold;
            spannableString1 = new SpannableString(text2);
            // Only the last 2 characters, the collapse label, are colored; the two spaces before
            // them stay uncolored.
            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#31C5CA")), text2.length() - 2, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            /**
             * getLineStart(maxLine)：获取第maxLine行之后一行的起始位置
             * 减1就是第maxLine行的末尾处，再减2为展开留出位置
             * 并把   展开，添加到末尾处
             */
            spannableString = new SpannableString(text.substring(0, staticLayout.getLineStart(maxLine) - 1 - 2) + "   展开");
            // The colored range is the last 5 characters: the three spaces and the 2-character
            // expand label.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#31C5CA")), spannableString.length() - 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            finalSpannableString = spannableString;
            finalSpannableString1 = spannableString1;
            tv.setText(finalSpannableString);
            tv.setOnClickListener(this);
            // Selected marks the folded state, which the click handler below reads to decide which
            // text to show next.
            tv.setSelected(true);
            finalSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, mSpen,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(finalSpannableString);
        } else {
            tv.setText(text);
            tv.setOnClickListener(null);
            spannableString1 = new SpannableString(text);
            spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, mSpen,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString1);
            finalSpannableString = spannableString;
            finalSpannableString1 = spannableString1;
        }
        // This handler replaces any click listener set above. A first tap while the shared popup
        // is showing only dismisses it.
        tv.setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {

                    // Text of 3 lines or fewer has nothing to fold, so taps on it change nothing.
                    // The fixed 3 equals maxLine's value.
                    if (staticLayout.getLineCount() > 3) {
                        if (tv.isSelected()) {
                            finalSpannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, mSpen,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv.setText(finalSpannableString1);
                            tv.setSelected(false);
                        } else {
                            finalSpannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, mSpen,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv.setText(finalSpannableString);
                            tv.setSelected(true);
                        }
                    }

            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Converts dp to px, rounding to the nearest pixel by adding 0.5 before truncating. Example:
     * 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
     */
    public static int dip2px(Context mContext, float f) {
        Resources resources = mContext.getResources();
        return (int) ((f * resources.getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Holds the views of one comment row. name shows the folded comment and rcy_huifu_show shows
     * its replies.
     */
    class PingLunHolder extends RecyclerView.ViewHolder {

        TextView name;
        RecyclerView rcy_huifu_show;
        ExpandTextView expandTextView;
        LinearLayout ll, name_llyt;

        public PingLunHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            ll = itemView.findViewById(R.id.ll);
            rcy_huifu_show = itemView.findViewById(R.id.rcy_huifu_show);
            expandTextView = itemView.findViewById(R.id.etv_content);
            name_llyt = itemView.findViewById(R.id.name_llyt);

        }
    }
}
