/*
 * Shows a popup list of options inside a bubble background with its arrow centred on the top edge,
 * and reports the tapped option to a caller's listener. OptionBuilder creates the RecyclerView and
 * its OptionAdapter, registers itself as the adapter's click callback, and takes items as a list,
 * as string resource ids or as plain strings. On a tap it first dismisses the dialog when
 * dismissOnSelect is set, which is the default, and then passes the dialog, the position and the
 * item to the listener if one was set. Each row is a plain TextView built in code that shows the
 * item's toString().
 */
package app.ui.choice;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.ui.widget.BubbleDrawable;

import framework.BaseAdapter;
import framework.BaseDialog;
import framework.style.DialogStyle;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : 选择对话框
 */
public final class ChoiceDialog {

    /**
     * Receives the dialog, the tapped row's position and the adapter item at that position. When
     * dismissOnSelect is on, dismiss() has already been called by the time this runs.
     */
    public interface OnItemClickListener<T> {

        void onItemClick(BaseDialog dialog, int position, T item);
    }

    /**
     * Items are held as Object, so a list of any type can be shown; only each item's toString()
     * reaches the screen.
     */
    public static final class OptionAdapter extends BaseRecyclerAdapter<Object> {

        private OptionAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the same holder type, so viewType is ignored and each holder gets its
            // own new TextView.
            return new OptionHolder();
        }

        public final class OptionHolder extends BaseAdapter<BaseAdapter<?>.BaseViewHolder>.BaseViewHolder {

            private final TextView label;

            public OptionHolder() {
                // The item view is a bare TextView built from the adapter's context, so no layout
                // is inflated; label below is that same view, cast back.
                super(new TextView(OptionAdapter.this.getContext()));

                label = (TextView) getItemView();
                label.setTextColor(getColor(R.color.black50));
                // The size is passed as raw pixels because getDimension already returns the
                // resource scaled for the display.
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
            }

            @Override
            public void onBindViewHolder(int position) {
                label.setText(getItem(position).toString());
                // 只有第一个条目有顶部边距
                int topPadding = position == 0 ? (int) getResources().getDimension(R.dimen.dp_12) : 0;
                label.setPaddingRelative((int) getResources().getDimension(R.dimen.dp_12), topPadding, (int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.dp_10));
            }
        }
    }

    public static final class OptionBuilder extends BaseDialog.BaseDialogBuilder<OptionBuilder> implements BaseAdapter.ItemClickCallback {

        private final OptionAdapter adapter;

        /**
         * Raw type, so any OnItemClickListener is accepted and it receives the item untyped; while
         * this is null, a tap can only dismiss the dialog.
         */
        @Nullable
        private OnItemClickListener itemClickListener;
        private boolean dismissOnSelect = true;

        public OptionBuilder(Context context) {
            super(context);

            RecyclerView recyclerView = new RecyclerView(context);
            // The list wraps its content in both directions, so the popup's size follows the
            // widest label and the number of rows.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setContentView(recyclerView);

            adapter = new OptionAdapter(getContext());
            // The builder itself is the adapter's click callback, and that callback is how taps
            // reach onItemClick below.
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);

            // The bubble, with a shadow radius taken from a dimension resource, is applied to the
            // list view itself rather than to the dialog window.
            new BubbleDrawable.Builder(context)
                    .setArrowSide(Gravity.TOP)
                    .setArrowPosition(Gravity.CENTER)
                    .setShadowRadius((int) getResources().getDimension(R.dimen.dp_10))
                    .setColor(Color.WHITE)
                    .applyTo(recyclerView);
        }

        @Override
        public void onItemClick(RecyclerView parent, View itemView, int position) {
            // Dismissal happens before the listener runs, and the listener is still called
            // afterwards.
            if (dismissOnSelect) {
                dismiss();
            }

            if (itemClickListener == null) {
                return;
            }

            // The item is fetched from the adapter by position at tap time, so it reflects
            // whatever data was set last.
            itemClickListener.onItemClick(getDialog(), position, adapter.getItem(position));
        }

        /**
         * 设置选择后是否自动关闭弹窗
         */
        public OptionBuilder setDismissOnSelect(boolean dismiss) {
            dismissOnSelect = dismiss;
            return this;
        }

        @Override
        public OptionBuilder setType(int type) {
            // 居中显示时改用对应的动画样式
            if (type == Gravity.CENTER_VERTICAL || type == Gravity.CENTER) {
                // Other gravities keep whatever animation style was set before; in every case the
                // type is still passed on to the base builder.
                setAnimStyle(DialogStyle.ANIM_CENTER);
            }

            return super.setType(type);
        }

        /**
         * 设置条目数据
         */
        public OptionBuilder setItems(List<?> items) {
            adapter.setData(items);
            return this;
        }

        /**
         * Each string resource id is resolved immediately with the builder's getString, and the
         * resulting texts become the items; an empty ids array gives an empty list.
         */
        public OptionBuilder setItemIds(int... ids) {
            List<CharSequence> items = new ArrayList<>(ids.length);
            for (int id : ids) {
                items.add(getString(id));
            }
            return setItems(items);
        }

        public OptionBuilder setItemTitles(String... items) {
            // Arrays.asList wraps the varargs array in a fixed-size list, and that list is handed
            // to the adapter.
            return setItems(Arrays.asList(items));
        }

        /**
         * 设置条目点击监听
         */
        public OptionBuilder setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
            return this;
        }
    }
}
