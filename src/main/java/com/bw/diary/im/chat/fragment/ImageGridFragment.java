/*
 * Lets the user pick one video from the device. onCreateView queries the media store into a list,
 * newest first, and shows it as a three-column grid of Glide thumbnails. A tap on a cell passes
 * that entry to select, which turns it into result extras, sets RESULT_OK on the host activity and
 * finishes it.
 */
package com.bw.diary.im.chat.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos on the device, newest first, three to a row. Tapping one ends the activity with
 * RESULT_OK and the video's "path", "uri" and "dur" (seconds), as the chat screen reads them.
 */
public class ImageGridFragment extends Fragment {
    private final List<Object[]> videos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        // onCreateView can run again when the view is recreated; clearing first keeps entries from
        // doubling.
        videos.clear();
        loadVideos();
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The height is a third of the grid's width, so cells are square: a
                // 1080-pixel-wide grid gives 360-pixel cells.
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Object[] video = videos.get(position);
                // Glide ties the load to the cell's view, so a recycled cell drops its previous
                // image request.
                Glide.with(holder.itemView).load((Uri) video[0]).into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(v -> select(video));
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        });
        return grid;
    }

    /** Each entry: uri, path, duration in ms. */
    private void loadVideos() {
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        // try-with-resources skips close() on a null cursor, and the loop tests for null, so a
        // failed query just leaves the list empty.
        try (Cursor c = requireContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                // select casts by these positions, so both places must change together.
                videos.add(new Object[]{ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, c.getLong(0)),
                        c.getString(1), c.getInt(2)});
            }
        } catch (SecurityException e) {
            // no permission to read the videos: the grid stays empty
        }
    }

    private void select(Object[] video) {
        Intent data = new Intent().putExtra("uri", video[0].toString()).putExtra("path", (String) video[1])
                .putExtra("dur", (Integer) video[2] / 1000);
        requireActivity().setResult(Activity.RESULT_OK, data);
        requireActivity().finish();
    }
}
