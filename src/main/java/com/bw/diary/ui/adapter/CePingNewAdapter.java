/*
 * Shows a RecyclerView list of test entries, each with an icon, a name and a count of users who
 * took it. A tap first checks a stored login flag, and without it the login flow is opened
 * instead. When logged in, an entry with an empty imageLink opens an in-app browser page built
 * from the entry id and the user's mobile and token. Any other entry starts the intro screen with
 * id, name and image extras. Each logged-in tap then sends a tracking event and notifies the
 * optional listener.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.HomeEvaBean;
import com.bw.diary.ui.activity.EvaIntroduceActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;

import java.util.HashMap;
import java.util.List;

public class CePingNewAdapter extends RecyclerView.Adapter<CePingNewAdapter.CePingHolder> {

    public Context context;
    /**
     * Held by reference and read on every bind and tap; a null list yields zero items.
     */
    public List<HomeEvaBean.Data> dataList;
    public Activity activity;

    /**
     * Optional; invoked only after a logged-in tap has started navigation and sent tracking.
     */
    public CePingOnClickListener cePingOnClickListener;

    public CePingNewAdapter(Context context, List<HomeEvaBean.Data> dataList, Activity activity) {
        this.context = context;
        this.dataList = dataList;
        this.activity = activity;
    }

    public void setCePingOnClickListener(CePingOnClickListener cePingOnClickListener) {
        this.cePingOnClickListener = cePingOnClickListener;
    }

    @Override
    public CePingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CePingHolder(LayoutInflater.from(context).inflate(R.layout.item_jx_cs, parent, false));
    }

    @Override
    public void onBindViewHolder(CePingHolder holder, final int position) {
        GlideUtil.loadImg(context, dataList.get(position).icon_small, 1, holder.icon_iv);
        holder.name_tv.setText(dataList.get(position).name);
        holder.text_tv.setText(dataList.get(position).userNum + "人测试过");

        // The listener captures the position at bind time, so a tap reads whatever entry sits at
        // that index in the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceManager.getInstance().getLogin()) {
                    // Only an exactly empty imageLink selects the browser path; any other value,
                    // including whitespace, selects the intro screen.
                    if (dataList.get(position).imageLink.equals("")) {
                        String urlTest = "https://diary.example/#/pages/mentalTest/test?id=" + dataList.get(position).id + "&mobile=" + UserHelper.getUserMobile(holder.itemView.getContext()) + "&token=" + UserHelper.getUserToken(holder.itemView.getContext());

                        BrowserActivity.start(holder.itemView.getContext(), urlTest, 5, "测试详情");
                    } else {
                        Intent intent = new Intent(activity, EvaIntroduceActivity.class);
                        // Each extra is prefixed with an empty string, so numeric ids and any null
                        // field arrive as strings.
                        intent.putExtra("id", "" + dataList.get(position).id);
                        intent.putExtra("name", "" + dataList.get(position).name);
                        intent.putExtra("image", "" + dataList.get(position).imageLink);
                        // The two plan id extras are sent as empty strings rather than omitted.
                        intent.putExtra("userPlanId", "");
                        intent.putExtra("scheduelPlanId", "");

                        activity.startActivity(intent);
                    }
                    // Tracking runs after either navigation branch, using a default map extended
                    // with a kid, a section title and the entry name.
                    HashMap typeMap = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                    typeMap.put("kid", "1");
                    typeMap.put("title_name", "专业心理测评");
                    typeMap.put("content_name", "" + dataList.get(position).name);
                    AppNetApi.getMaiDian(typeMap, null);

                    if (cePingOnClickListener != null) {
                        cePingOnClickListener.ceping();
                    }
                } else {
                    AppUtils.getLogin(activity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report 0, otherwise the list size.
        return (dataList == null || dataList.size() == 0) ? 0 : dataList.size();
    }


    /**
     * Views are looked up once per holder, so binding only sets content.
     */
    class CePingHolder extends RecyclerView.ViewHolder {
        ImageView icon_iv;
        TextView name_tv;
        TextView text_tv;

        public CePingHolder(View itemView) {
            super(itemView);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            name_tv = itemView.findViewById(R.id.name_tv);
            text_tv = itemView.findViewById(R.id.text_tv);

        }
    }

    /**
     * Implemented by the host to react after a logged-in entry tap.
     */
    public interface CePingOnClickListener {
        void ceping();
    }
}
