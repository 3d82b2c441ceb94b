/*
 * Binds a list of books into RecyclerView rows showing a cover image, name, brief and price. The
 * original price, with strike-through, and the discount label appear only when those fields are
 * non-empty. A PaperBookListener set through setPaperBookListener receives the tapped row's
 * record. The listener is read at bind time, so rows bound before it is set get no click handler
 * until they are bound again.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.BooksBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;

/**
 * 书籍列表adapter
 */
public class PaperBookAdapter extends RecyclerView.Adapter<PaperBookAdapter.PaperViewHolder> {
    /**
     * Read directly by position on every bind and click, so when its owner changes this list, rows
     * reflect it only after a notify call.
     */
    public List<BooksBean.DataDTO> dataDTOS;
    public Context context;
    public PaperBookListener paperBookListener;

    public PaperBookAdapter(Context context, List<BooksBean.DataDTO> dataDTOS) {
        this.context = context;
        this.dataDTOS = dataDTOS;
    }

    public interface PaperBookListener {
        void paper(BooksBean.DataDTO dto);
    }

    public void setPaperBookListener(PaperBookListener paperBookListener) {
        this.paperBookListener = paperBookListener;
    }


    @NonNull
    @Override
    public PaperViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PaperViewHolder(LayoutInflater.from(context).inflate(R.layout.item_paper_book, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PaperViewHolder viewHolder, int position) {
        GlideUtil.loadImg(context,dataDTOS.get(position).bookIcon,ScreenUtils.dip2px(context, 3),viewHolder.img_paper);
        viewHolder.tv_paper_name.setText(dataDTOS.get(position).name + "");
        viewHolder.tv_paper_content.setText(dataDTOS.get(position).brief + "");
        // The price is shown as given, with no ¥ prefix, unlike the original price below.
        viewHolder.tv_money.setText(dataDTOS.get(position).bookPrice + "");

        // The original price shows with a ¥ prefix and strike-through only when bookOP is
        // non-empty. The strike-through flag is added to the paint's flags, so anti-aliasing stays.
        if (!TextUtils.isEmpty(dataDTOS.get(position).bookOP)) {
            viewHolder.tv_line_price.setVisibility(View.VISIBLE);
            viewHolder.tv_line_price.setText("¥" + dataDTOS.get(position).bookOP);
            viewHolder.tv_line_price.getPaint().setFlags(viewHolder.tv_line_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.tv_line_price.setVisibility(View.GONE);

        }

        // The discount text is shown unchanged and only when non-empty; otherwise the label is
        // hidden.
        if (!TextUtils.isEmpty(dataDTOS.get(position).discount)) {
            viewHolder.tv_zhekoulv.setVisibility(View.VISIBLE);
            viewHolder.tv_zhekoulv.setText(dataDTOS.get(position).discount + "");
        } else {
            viewHolder.tv_zhekoulv.setVisibility(View.GONE);

        }
        // The click looks up the record by getLayoutPosition at tap time instead of the position
        // captured here, so a row that has moved since binding reports its current record.
        if (paperBookListener != null) {
            viewHolder.itemView.setOnClickListener(view -> {
                int pos = viewHolder.getLayoutPosition();
                paperBookListener.paper(dataDTOS.get(pos));
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return dataDTOS != null && dataDTOS.size() != 0 ? dataDTOS.size() : 0;
    }

    /**
     * Caches the row's views once per inflated row so binding doesn't call findViewById.
     */
    class PaperViewHolder extends RecyclerView.ViewHolder {

        ImageView img_paper;
        TextView tv_paper_name, tv_paper_content, tv_money, tv_line_price, tv_zhekoulv;
        EditText edit_text;


        public PaperViewHolder(@NonNull View itemView) {
            super(itemView);
            img_paper = itemView.findViewById(R.id.img_paper);
            tv_paper_name = itemView.findViewById(R.id.tv_paper_name);
            tv_paper_content = itemView.findViewById(R.id.tv_paper_content);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_line_price = itemView.findViewById(R.id.tv_line_price);
            tv_zhekoulv = itemView.findViewById(R.id.tv_zhekoulv);
        }
    }

    public void setItemOnClickLIstener(ItemOnClickLIstener itemOnClickListener) {
        this.itemOnClickLIstener = itemOnClickListener;
    }

    public ItemOnClickLIstener itemOnClickLIstener;

    public interface ItemOnClickLIstener {
        void pos(int pos);
    }

}
