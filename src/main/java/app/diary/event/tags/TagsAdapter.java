/*
 * Shows tags as tappable chips, blue with white text when a tag's select flag is set and gray with
 * black text otherwise. Tapping a row flips that flag on the tag object itself, so the selection
 * lives in the list data, and getTags returns that same list for reading the choices. Each chip's
 * text is looked up through LanguageStore, using the tag's value as the key.
 */
package app.diary.event.tags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LanguageStore;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserBean;

import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.TagViewHolder> {

    /**
     * Null until setTags runs. getItemCount reports zero in that state, so no row is bound before
     * data arrives.
     */
    private List<UserBean.UserDTO.TagsDTO> tags;
    private Context context;

    public TagsAdapter(Context context) {
        this.context = context;
    }

    public List<UserBean.UserDTO.TagsDTO> getTags() {
        return tags;
    }

    @Override
    public void onBindViewHolder(final TagViewHolder holder, int position) {
        final UserBean.UserDTO.TagsDTO dataBean = tags.get(position);
        if (dataBean.select) {
            holder.tagText.setBackgroundResource(R.drawable.tags_circle_light_blue);
            holder.tagText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tagText.setBackgroundResource(R.drawable.tags_circle_light_gray);
            holder.tagText.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.tagText.setText(LanguageStore.getInstance().getString(dataBean.tag));
        // The listener captures this row's tag object, so each rebind installs a fresh listener
        // for whichever tag the holder now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.getAdapterPosition();
                // Toggle the selection and redraw the list
                dataBean.select = !dataBean.select;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_tags_item, viewGroup, false));
    }

    /**
     * Empties the previously held list in place before swapping in the new one, so anything else
     * holding the old list sees it emptied. No redraw is requested here.
     */
    public void setTags(List<UserBean.UserDTO.TagsDTO> tags) {
        if (this.tags != null) {
            this.tags.clear();
        }
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        public TagViewHolder(View view) {
            super(view);
            tagText = view.findViewById(R.id.mine_tags_tv);
        }

    }

}
