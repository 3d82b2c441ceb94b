/*
 * Defines an adapter that reports zero items, so its RecyclerView creates and binds no rows. Each
 * holder it would create inflates item_note_muban and wires a title view to a nested vertical
 * RecyclerView driven by a NoteMubanEditTextAdapter.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

public class NoteMubanAdapter extends RecyclerView.Adapter<NoteMubanAdapter.NoteHolder> {
    public Context context;
    public NoteMubanEditTextAdapter noteMubanEditTextAdapter;

    public NoteMubanAdapter(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public NoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoteHolder(LayoutInflater.from(context).inflate(R.layout.item_note_muban,parent,false));
    }
    @Override
    public void onBindViewHolder(@NonNull NoteHolder holder, int position) {

    }
    @Override
    public int getItemCount() {
        return 0;
    }
    class NoteHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public RecyclerView rcy_eett;
        public NoteHolder(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            rcy_eett=itemView.findViewById(R.id.rcy_eett);
            // Each new holder builds its own inner adapter and overwrites the outer adapter's
            // shared noteMubanEditTextAdapter field. That field therefore refers only to the
            // adapter of the most recently created holder.
            noteMubanEditTextAdapter = new NoteMubanEditTextAdapter(context);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_eett.setLayoutManager(linearLayoutManager);
            rcy_eett.setAdapter(noteMubanEditTextAdapter);
        }
    }
}
