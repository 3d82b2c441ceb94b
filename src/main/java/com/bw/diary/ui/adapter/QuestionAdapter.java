/*
 * Binds a list of question options into selectable rows, either in single-choice mode or in
 * multi-choice mode. In single-choice mode (type "single") one row, the position held in isCheck,
 * is highlighted. In multi-choice mode every row whose option id is in the list of chosen ids is
 * highlighted. A tap on a row passes its position, as a decimal string, to the registered
 * QuesOnClickListener. setCheck and setMultiple record a choice by position, toggle that option's
 * id in the chosen list and redraw every row; getChoice and getList read the result back.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.QuestionBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ConsultantHolder> {
    public Context context;
    public List<QuestionBean.Options> data;
    public LabelAdapter labelAdapter;
    /**
     * Image addresses looked up by row position. When non-empty, it must hold at least as many
     * entries as data, since onBindViewHolder indexes it with the same position.
     */
    public String[] icons;
    /**
     * Selection mode: exactly "single" highlights by isCheck, and any other non-null value
     * highlights by the id list. A null value makes onBindViewHolder throw.
     */
    public String type;
    /**
     * Position of the highlighted row in single mode. -1 matches no position, so nothing is
     * highlighted until setCheck runs.
     */
    public int isCheck = -1;
    /**
     * Scratch flags reused across calls: m_isCheck marks a match while one row binds, and m_delete
     * marks a removal while an id is toggled. Each is reset to false at the end of its use, so
     * each must start false.
     */
    public boolean m_isCheck = false;
    public boolean m_delete = false;

    /**
     * Ids of the chosen options, in the order chosen. The constructor creates it empty, and
     * getChoice hands out this same list.
     */
    public List<String> list;

    public QuestionAdapter(Context context, List<QuestionBean.Options> datas, String type, String[] icons) {
        this.context = context;
        this.data = datas;
        this.type = type;
        this.icons = icons;
        list = new ArrayList<String>();
    }

    public QuesOnClickListener quesOnClickListener;

    public void setQuesOnClickListener(QuesOnClickListener quesOnClickListener) {
        this.quesOnClickListener = quesOnClickListener;
    }

    /**
     * Makes position i the single highlighted row and toggles that option's id in the chosen list.
     * For example, with list ["a"] and data.get(i).id "a" the id is removed and the list is empty;
     * with id "b" the list becomes ["a","b"]. i must be a valid index into data.
     */
    public void setCheck(int i) {
        isCheck = i;
        if (list != null) {
            if (list.size() > 0) {
                // toggle: remove the id if already chosen, otherwise add it
                Iterator<String> iterator = list.iterator();
                // Removing through the iterator lets matches drop out mid-traversal without a
                // ConcurrentModificationException. Every equal entry is removed, so duplicates go
                // together.
                while (iterator.hasNext()) {
                    if (iterator.next().equals(data.get(i).id)) {
                        iterator.remove();
                        m_delete = true;
                    }
                }
                // Adding only when nothing was removed is what makes a second call with the same
                // position undo the first.
                if (!m_delete) {
                    list.add(data.get(i).id);
                }
                m_delete = false;
            } else {
                LogUtils.e("lllll---------" + data.get(i).id);
                list.add(data.get(i).id);
            }
        }

        notifyDataSetChanged();
    }

    public int getList() {
        if (list != null)
            return list.size();
        else return 0;
    }

    public List<String> getChoice() {
        return list;
    }

    /**
     * Toggles the id at position i exactly as setCheck does, but leaves isCheck untouched, and
     * recreates the list if it is null before adding.
     */
    public void setMultiple(int i) {
        LogUtils.e("tb------" + list.size());
        if (list != null && list.size() > 0) {
            LogUtils.e("ppppppppppppppppppppppppppppppppppppppppppp");
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(data.get(i).id)) {
                    iterator.remove();
                    m_delete = true;
                }
            }
            if (!m_delete) {
                list.add(data.get(i).id);
            }

            m_delete = false;
        } else {
            LogUtils.e("ppppppppppppppppppppppppppppppppppppppppppp111111111111111111111111111111111");
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(data.get(i).id);
        }
        notifyDataSetChanged();
    }


    @Override
    public ConsultantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_dingzhi, parent, false);
        ConsultantHolder holder = new ConsultantHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ConsultantHolder holder, final int position) {
        // Row images appear only when icon addresses were supplied, and are loaded with a 3dp
        // corner radius converted to pixels.
        if (icons != null && icons.length > 0) {
            holder.img.setVisibility(View.VISIBLE);
            GlideUtil.loadImg(context, icons[position], ScreenUtils.dip2px(context, 3.0F), holder.img);
        } else {
            holder.img.setVisibility(View.GONE);
        }

        if (type.equals("single")) {
            if (isCheck == position) {
                holder.layout_content.setBackgroundResource(R.drawable.bg_fafaf8_3_question);
                holder.tv_content.setText(data.get(position).option + "");
                holder.tv_content.setTextColor(Color.parseColor("#31C5CA"));
            } else {
                holder.layout_content.setBackgroundResource(R.drawable.bg_ffffff__3);
                holder.tv_content.setText(data.get(position).option + "");
                holder.tv_content.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            // A row counts as chosen when its option id equals any entry of the id list; m_isCheck
            // carries that result past the loop.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(data.get(position).id)) {
                    holder.layout_content.setBackgroundResource(R.drawable.bg_fafaf8_3_question);
                    holder.tv_content.setText(data.get(position).option + "");
                    m_isCheck = true;
                }
            }
            if (!m_isCheck) {
                holder.layout_content.setBackgroundResource(R.drawable.bg_ffffff__3);
                holder.tv_content.setText(data.get(position).option + "");
                holder.tv_content.setTextColor(Color.parseColor("#333333"));
            }
            m_isCheck = false;
        }
        // The click listener is attached only if a listener is registered at bind time, so
        // setQuesOnClickListener must be called before rows bind, or be followed by a redraw.
        if (quesOnClickListener != null) {
            holder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's position at click time rather than the captured bind
                    // position, so the reported index follows later moves.
                    int pos = holder.getLayoutPosition();
                    quesOnClickListener.ques(pos + "");
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Null and empty data both give zero rows.
        return (data == null || data.size() == 0) ? 0 : data.size();
    }


    class ConsultantHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout_content;
        private TextView tv_content;
        private ImageView img;

        public ConsultantHolder(View itemView) {
            super(itemView);
            layout_content = itemView.findViewById(R.id.layout_content);
            tv_content = itemView.findViewById(R.id.tv_content);
            img = itemView.findViewById(R.id.img);
        }
    }

    public interface QuesOnClickListener {
        void ques(String item);
    }


}
