/*
 * Shows a list of circles as rows with icon, name, formatted member count, HTML profile text and a
 * join button whose label, text colour and background follow the item's joined flag. setNewData
 * swaps in the list and redraws everything, and onBindViewHolder reads the item at the bound
 * position. Tapping the row opens that circle's home screen. Tapping the button either shows a
 * confirm dialog and then sends a quit request, or sends a join request at once. On any server
 * response the joined flag is flipped and only that row is rebound.
 */
package com.bw.diary.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bw.diary.R;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CirclesListBean;
import com.bw.diary.ui.activity.CircleHomeActivity;
import com.bw.diary.ui.dialog.CircleDeleteDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NumUtils;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LinkageGoodAdapter extends RecyclerView.Adapter<LinkageGoodAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }

    

    /**
     * Starts as an empty list, so getItemCount is 0 until setNewData supplies data.
     */
    private List<CirclesListBean.DataBean.ItemsBean> mData = new ArrayList<>();

    public LinkageGoodAdapter() {

    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_good, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list itself rather than a copy, turns null into an empty list, and
     * redraws every row.
     */
    public void setNewData( List<CirclesListBean.DataBean.ItemsBean> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CirclesListBean.DataBean.ItemsBean item = mData.get(position);
        holder.name.setText(item.getName());
        GlideUtil.loadImg(holder.circle.getContext(),item.getIcon(),8,holder.circle);
        // The member count is turned into a string before NumUtils.formatBigNum formats it; the
        // label "人 已加入" is then appended.
        holder.tv_sign.setText(NumUtils.formatBigNum(item.getMemberNum()+"")+"人 已加入");
        // The profile is parsed as HTML, so its markup is rendered as styled text.
        holder.mTvComment.setText(Html.fromHtml(item.getProfile()));
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the circle home with the stored user mobile and the circle id converted to
                // a string.
                CircleHomeActivity.start(view.getContext(), UserHelper.getUserMobile(view.getContext()) , item.getId()+"");
            }
        });


        // All three joined-dependent properties are set on every bind: gray 0xff999999 on a line
        // background when joined, 0xff333333 on a filled background when not. This way a recycled
        // holder never keeps the previous item's look.
        holder.guanzhu_tv.setText(item.isJoined()?"已加入":"加入");
        holder.guanzhu_tv.setTextColor(item.isJoined()?0xff999999:0xff333333);
        holder.guanzhu_ll.setBackgroundResource(item.isJoined()?R.drawable.bg_radius_13_line_999999:R.drawable.bg_radius_17_ffc64b);

        holder.guanzhu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                

                // Leaving goes through a confirm dialog; joining sends its request without asking.
                if (item.isJoined()) {

                    //让用户退出群聊

                    CircleDeleteDialog.Builder builder = new CircleDeleteDialog.Builder(view.getContext());
                    builder.setPOSClickListener(new CircleDeleteDialog.Builder.POSClickListener() {
                        @Override
                        public void Delete(String from) {
                            // The quit request is sent only when the dialog calls Delete; the from
                            // argument is not used.
                            AppNetApi.quitCircle(item.getId()+"", new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    ToastUtils.showLong("退出失败，请检查网络");
                                }

                                @Override
                                public void onResponse(String response) {
                                    // The server's errormsg is shown whatever it says. The joined
                                    // flag is then flipped and notifyItemChanged rebinds only the
                                    // row at the position captured when this row was bound.
                                    SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                    ToastUtils.showLong(successBean.getErrormsg());
                                    item.setJoined(!item.isJoined());
                                    notifyItemChanged(position);
                                }
                            });
                        }
                    });
                    builder.show();
                } else {

                    //让用户加入群聊 
                     AppNetApi.joinCircle(item.getId()+"", new CallBackUtil.CallBackString() {
                         @Override
                         public void onFailure(Call call, Exception e) {
                             ToastUtils.showLong("加入失败，请检查网络");
                         }

                         @Override
                         public void onResponse(String response) {
                             // Same handling as the quit response: show errormsg, flip joined from
                             // false to true and rebind the captured position.
                             SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                             ToastUtils.showLong(successBean.getErrormsg());
                             item.setJoined(!item.isJoined());
                             notifyItemChanged(position);
                         }
                     });

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although setNewData never stores null.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView circle;
        private TextView tv_sign;
        private TextView mTvComment;
        private LinearLayout guanzhu_ll;
        private TextView guanzhu_tv;

        
        public ViewHolder(View itemView) {


            super(itemView);

            name = itemView.findViewById(R.id.name);
            circle = itemView.findViewById(R.id.circle);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            // The profile view is looked up under the id content.
            mTvComment = itemView.findViewById(R.id.content);
            guanzhu_ll = itemView.findViewById(R.id.guanzhu_ll);
            guanzhu_tv = itemView.findViewById(R.id.guanzhu_tv);
        }

        
    }

    
    public interface POSClickListener {
        void Pos(String type);
    }
}
