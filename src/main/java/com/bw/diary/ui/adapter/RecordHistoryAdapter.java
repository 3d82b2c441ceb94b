/*
 * Lists a user's plan records under date headers with a four-colour rotating background, and opens
 * a matching screen when a record is tapped. Pages of records arrive through setNewData: page 1
 * starts a fresh list and later pages append. A tap branches on the record type. Two types go
 * through a storage, camera and audio permission request before opening an in-app browser page,
 * reporting "1" or "2" to ItemOnClickListener. The third type starts InnerChildPrepareActivity
 * directly. A stored preference flag records that a permission request has completed.
 */
package com.bw.diary.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GetUserPlanRecordByDateBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.activity.InnerChildPrepareActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class RecordHistoryAdapter extends RecyclerView.Adapter<RecordHistoryAdapter.ViewHolder> {

    private List<GetUserPlanRecordByDateBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private RecordHistoryYearAdapter mRecordHistoryYearAdapter;
    private boolean isPl = false;
    public ItemOnClickListener itemOnClickListener;
    /**
     * The same four permissions the click handlers request, used to test whether all are already
     * granted. This array and the request chains must stay in step.
     */
    private String[] mess = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }


    @Override
    public RecordHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_year_time, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Page 1 clears before adding and any other page appends. For example, page 1 with 10 items
     * then page 2 with 10 gives 20 rows. list must be non-null.
     */
    public void setNewData(List<GetUserPlanRecordByDateBean.DataDTO> list, int     page) {
        if (page == 1) {
            mData.clear();
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecordHistoryAdapter.ViewHolder holder, final int position) {

        final GetUserPlanRecordByDateBean.DataDTO item = mData.get(position);

        // show the date header only on the first item of each date
        if (position == 0) {
            holder.time.setVisibility(View.VISIBLE);

        } else {
            // Hides the header when the previous row has the same date, so rows must arrive
            // ordered by date to group correctly. For example, dates A, A, B show headers on rows
            // 0 and 2 only. getDate must not return null here.
            holder.time.setVisibility(item.getDate().equals(mData.get(position - 1).getDate()) ? View.GONE : View.VISIBLE);
        }


        holder.time.setText(item.getDate());
        holder.name.setText(item.getName());
        holder.brief.setText("Day  " + item.getNum());
        holder.title.setText(item.getTitle() + "  |  " + item.getType());
        // Cycles four backgrounds by position: positions 0, 1, 2 and 3 give remainders 1, 2, 3 and
        // 0, so position 4 repeats the first colour.
        switch ((position + 1) % 4) {
            case 1:
                holder.bg_rlyt.setBackgroundResource(R.drawable.bg_radius_3_e8e6f4);
                break;
            case 2:
                holder.bg_rlyt.setBackgroundResource(R.drawable.bg_radius_3_05f0ea);
                break;
            case 3:
                holder.bg_rlyt.setBackgroundResource(R.drawable.bg_radius_3_faf6ea);
                break;
            case 0:
                holder.bg_rlyt.setBackgroundResource(R.drawable.bg_radius_3_fbeee5);
                break;
        }
        // The three type checks are independent ifs; each literal matches only its own branch, and
        // any other type does nothing on tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the stored permission flag is 0, the listener first hears "2" if all four
                // permissions are already granted and "1" otherwise. The request below runs
                // whatever the flag holds.
                if ("书写".equals(item.getType())) {
                    if (PreferenceManager.getInstance().getPermission() == 0) {
                        if (XXPermissions.isGranted(view.getContext(), mess)) {
                            if (itemOnClickListener != null) {
                                itemOnClickListener.item("2");
                            }
                        } else {
                            if (itemOnClickListener != null) {
                                itemOnClickListener.item("1");
                            }
                        }
                    }
                    // Requests the four permissions. When onGranted fires, the flag is set to 1
                    // even if only some were granted, and the listener hears "2" either way.
                    XXPermissions.with(view.getContext())
                            .permission("android.permission.READ_EXTERNAL_STORAGE")

                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")

                            .permission("android.permission.CAMERA")

                            .permission("android.permission.RECORD_AUDIO")

                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    LogUtils.e("all------------------" + all);
                                    PreferenceManager.getInstance().setPermission(1);

                                    if (all) {
                                        // Builds the editor page address from the template id, the
                                        // user's mobile, token and role, the title and the record
                                        // id. Only the title passes through Uri.encode.
                                        String url = "https://app.example/#/pages/note/edit?templateid=" + item.getTemplateId() + "&mobile=" + UserHelper.getUserMobile(view.getContext()) + "&token=" + UserHelper.getUserToken(view.getContext()) + "&role=" + UserHelper.getUserBean(view.getContext()).user.role + "&sub=" + Uri.encode(item.getTitle()) + "&edit=0&add=0" + "&diaryid=" + item.getId();
                                        // Opens the page in BrowserActivity with mode 5 and the
                                        // fixed title given here; the page opens only when every
                                        // permission was granted.
                                        BrowserActivity.start(view.getContext(), url, 5, "心灵书写");
                                        if (itemOnClickListener != null) {
                                            itemOnClickListener.item("2");
                                        }
                                    } else {
                                        if (itemOnClickListener != null) {
                                            itemOnClickListener.item("2");
                                        }
                                    }
                                }
                            });
                }
                // Same permission steps as the branch above, but the page opened is the test page
                // for this record's id, with the user's mobile and token.
                if ("测评".equals(item.getType())) {
                    if (PreferenceManager.getInstance().getPermission() == 0) {
                        if (XXPermissions.isGranted(view.getContext(), mess)) {
                            if (itemOnClickListener != null) {
                                itemOnClickListener.item("2");
                            }
                        } else {
                            if (itemOnClickListener != null) {
                                itemOnClickListener.item("1");
                            }
                        }
                    }
                    XXPermissions.with(view.getContext())
                            .permission("android.permission.READ_EXTERNAL_STORAGE")

                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")

                            .permission("android.permission.CAMERA")

                            .permission("android.permission.RECORD_AUDIO")

                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    LogUtils.e("all------------------" + all);
                                    PreferenceManager.getInstance().setPermission(1);

                                    if (all) {
                                        String url = "https://app.example/#/pages/mentalTest/test?id=" + item.getId() + "&mobile=" + UserHelper.getUserMobile(holder.itemView.getContext()) + "&token=" + UserHelper.getUserToken(holder.itemView.getContext());
                                        BrowserActivity.start(holder.itemView.getContext(), url, 5, "测试详情");
                                        if (itemOnClickListener != null) {
                                            itemOnClickListener.item("2");
                                        }
                                    } else {
                                        if (itemOnClickListener != null) {
                                            itemOnClickListener.item("2");
                                        }
                                    }
                                }
                            });

                }
                // This type skips the permission step and starts InnerChildPrepareActivity with
                // the record id and an empty second argument.
                if ("冥想".equals(item.getType())) {
                    InnerChildPrepareActivity.start(view.getContext(),item.getId()+"","");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView time, name, brief, title;
        private RelativeLayout bg_rlyt;

        public ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.time);
            name = (TextView) view.findViewById(R.id.name);
            brief = (TextView) view.findViewById(R.id.brief);
            title = (TextView) view.findViewById(R.id.title);
            bg_rlyt = view.findViewById(R.id.bg_rlyt);
        }
    }

    public interface POSClickListener {
        void Pos(String type);
    }

    /**
     * Receives "1" when permissions were missing at the first check, and "2" after an existing
     * grant or a completed request.
     */
    public interface ItemOnClickListener {
        void item(String type);
    }
}
