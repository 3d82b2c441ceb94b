/*
 * Defines an adapter for rows inflated from item_note_muban_edittext, each holding one
 * MyAppCompatEditText found once when the row is created. It reports zero items and its bind step
 * sets nothing, so no rows are shown.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.widget.MyAppCompatEditText;

public class NoteMubanEditTextAdapter extends RecyclerView.Adapter<NoteMubanEditTextAdapter.NoteHolder>{
    public Context context;
    public NoteMubanEditTextAdapter(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public NoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoteHolder(LayoutInflater.from(context).inflate(R.layout.item_note_muban_edittext,parent,false));
    }
    @Override
    public void onBindViewHolder(@NonNull NoteHolder holder, int position) {

    }
    @Override
    public int getItemCount() {
        return 0;
    }
    class NoteHolder extends RecyclerView.ViewHolder {
        public MyAppCompatEditText et_msg;
        public NoteHolder(@NonNull View itemView) {
            super(itemView);
            et_msg=itemView.findViewById(R.id.et_msg);
        }
    }
}
