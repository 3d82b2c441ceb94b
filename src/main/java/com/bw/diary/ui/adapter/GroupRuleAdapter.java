/*
 * Shows one titled section per RuleBean in notice_content, each holding a nested vertical list run
 * by a GroupRuleContentAdapter. On a section's first bind its content strings are wrapped in
 * RuleBeanContent rows and cached in lists, so later binds reuse the same row objects. A nested
 * adapter writes its tick changes into those rows. Taps from any section's rows pass through this
 * adapter to its own checkOnClickListener.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GroupDataBean;

import java.util.ArrayList;
import java.util.List;

public class GroupRuleAdapter extends RecyclerView.Adapter<GroupRuleAdapter.GroupRuleHoler> {
    /**
     * Kept by reference; getItemCount reads its size on each call.
     */
    public ArrayList<GroupDataBean.RuleBean> notice_content;
    private LinearLayoutManager linearLayoutManager;
    public GroupRuleContentAdapter groupRuleContentAdapter;
    public Context context;
    public List<GroupDataBean.RuleBeanContent> list;
    // Each section's content rows, kept from its first bind so that their ticks outlive a rebind.
    private final SparseArray<List<GroupDataBean.RuleBeanContent>> lists = new SparseArray<>();
    public GroupRuleContentAdapter.CheckOnClickListener checkOnClickListener;
    public String agree;
    public int count;

    /**
     * Can be set before or after binding, since each forwarding listener reads this field only at
     * tap time.
     */
    public void setCheckOnClickListener(GroupRuleContentAdapter.CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener;
    }

    public GroupRuleAdapter(Context context, ArrayList<GroupDataBean.RuleBean> notice_content, int count, String agree) {
        this.context = context;
        this.notice_content = notice_content;
        this.count = count;
        this.agree = agree;
    }

    @NonNull
    @Override
    public GroupRuleHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_rule,parent,false);
        return new GroupRuleHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupRuleHoler holder, int position) {
        // String concatenation turns a null title into the text "null" rather than throwing.
        holder.tv_rule_title.setText(notice_content.get(position).title+"");
        // A section's rows are built on its first bind, each checked when agree is "1", and kept;
        // a new nested adapter is built on every bind, so the fields list and
        // groupRuleContentAdapter only ever point at the row bound last.
        list = lists.get(position);
        // The cache is keyed by position, so a position keeps the rows built on its first bind
        // even if notice_content changes later.
        if (list == null) {
            list = new ArrayList<>();
            for (int i=0;i<notice_content.get(position).content.size();i++) {
                GroupDataBean.RuleBeanContent ruleBeanContent = new GroupDataBean.RuleBeanContent();
                ruleBeanContent.conttt = notice_content.get(position).content.get(i);
                // Written with the constant first so that a null agree leaves rows unchecked
                // instead of throwing.
                ruleBeanContent.setCheck("1".equals(agree));
                list.add(ruleBeanContent);
            }
            lists.put(position, list);
        }
        // count and agree go unchanged to every nested adapter.
        groupRuleContentAdapter = new GroupRuleContentAdapter(context,list,count,agree);
        // A new LayoutManager is needed per bind because one LayoutManager can be attached to only
        // one RecyclerView at a time.
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rcy_content.setLayoutManager(linearLayoutManager);
        holder.rcy_content.setAdapter(groupRuleContentAdapter);
        groupRuleContentAdapter.setCheckOnClickListener(new GroupRuleContentAdapter.CheckOnClickListener() {
            @Override
            public void check(String msg) {
                if (checkOnClickListener!=null) {
                    checkOnClickListener.check(msg);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null or empty notice_content shows no sections.
        if (notice_content==null||notice_content.size()<=0) {
            return 0;
        } else {
            return notice_content.size();
        }
    }

    class GroupRuleHoler extends RecyclerView.ViewHolder{
        RecyclerView rcy_content;
        TextView tv_rule_title;
        public GroupRuleHoler(@NonNull View itemView) {
            super(itemView);
            rcy_content = itemView.findViewById(R.id.rcy_content);
            tv_rule_title = itemView.findViewById(R.id.tv_rule_title);
        }
    }

    public interface CheckOnClickListener {
        void check(String msg);
    }
}
