/*
 * Lists meditation sessions with an image, a name and HTML-formatted text, in one of two modes
 * chosen by the type passed to setNewData. In mode "1" each row shows a select icon, a single item
 * is selected at a time, and binding the selected row reports its id to the listener. In any other
 * mode, tapping a row asks the server for that session's guide and opens one of two screens
 * depending on whether the guide has items.
 */
package com.bw.diary.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MeditationBean;
import com.bw.diary.net.okhttputil.bean.MeditationGuideBean;
import com.bw.diary.ui.activity.MeditationPrepareActivity;
import com.bw.diary.ui.activity.MeditationZDActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class MeditationAdapter extends RecyclerView.Adapter<MeditationAdapter.ViewHolder> {

    private List<MeditationBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private int mTimeNight;
    /**
     * Mode flag: "1" is selection mode, and any other value, including null, is browse mode.
     */
    private String mType = "0";


    public void setPOSClickListener(POSClickListener onClickListener) {
        mPOSClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meditation, parent, false);
        return new ViewHolder(view);
    }

    /**
     * type may be null; it is only compared through "1".equals, which does not throw.
     */
    public void setNewData(List<MeditationBean.DataBean> data, String type) {
        mData = data == null ? new ArrayList<MeditationBean.DataBean>() : data;
        mType = type;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MeditationBean.DataBean item = mData.get(position);
        GlideUtil.loadImg(holder.bgm.getContext(), item.getIcon(), 10, holder.bgm);
        holder.name.setText(item.getName());
        // Tags in the item text are rendered as styled text rather than shown raw.
        holder.text.setText(Html.fromHtml(item.getText()));
        if (("1").equals(mType)) {
            holder.select_iv.setVisibility(View.VISIBLE);
            holder.select_iv.setImageResource(item.isSelect() ? R.drawable.share_select_yes : R.drawable.share_select_no);
            // Reported during binding, so the listener hears the selected id whenever that row
            // binds, not only on a tap.
            if (item.isSelect()){
                if (mPOSClickListener!=null)mPOSClickListener.Pos(item.getId()+"");

            }
        } else holder.select_iv.setVisibility(View.GONE);

        // Attached in every mode, though the icon is visible only in mode "1".
        holder.select_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one keeps a single selection; the
                // redraw updates the icons and reports the id again through binding.
                for (MeditationBean.DataBean dataBean : mData) dataBean.setSelect(false);
                item.setSelect(true);
                notifyDataSetChanged();

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a row tap does nothing; only the icon tap selects.
                if (!("1").equals(mType)) {
                    // Asynchronous: the callback runs later and uses the captured item and the
                    // tapped view for navigation.
                    AppNetApi.getMeditationGuide(item.getId() + "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            // Failures are only logged; no screen opens.
                            Timber.e(e, "getMeditationGuide failed");
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            // Only code 200 leads to navigation; any other code is ignored without
                            // feedback.
                            MeditationGuideBean bean = GsonUtils.jsonToBean(response, MeditationGuideBean.class);
                            if (bean.getCode() == 200) {
                                // A non-empty item list opens the guided screen; a null or empty
                                // one opens the prepare screen with an empty second argument.
                                if (bean.getData().getItems() != null && bean.getData().getItems().size() > 0) {
                                    MeditationZDActivity.start(v.getContext(), item.getId() + "");
                                } else {
                                    MeditationPrepareActivity.start(v.getContext(), item.getId() + "", "");
                                }

                            }
                        }
                    });


                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView text;
        private TextView getInto;
        private TextView singlePrice;
        private TextView time;
        private TextView type;
        private ImageView bgm;
        private ImageView select_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            text = itemView.findViewById(R.id.text);
            bgm = itemView.findViewById(R.id.bgm);
            select_iv = itemView.findViewById(R.id.select_iv);

        }
    }

    public interface POSClickListener {
        void Pos(String id);
    }

}
