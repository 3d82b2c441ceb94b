/*
 * Relays a TopOrDelete3Dialog delete choice for a mood item to the adapter's mPOSClickListener.
 * The numeric mood id is turned into a string so it fills the same parameter a blog id uses, and
 * the flag is true.
 */
package com.bw.diary.ui.adapter;

import com.bw.diary.net.okhttputil.bean.InblogsBean;
import com.bw.diary.ui.dialog.TopOrDelete3Dialog;

class PersonalHomeMoodDelete3Listener implements TopOrDelete3Dialog.Builder.POSClickListener {
    final  PersonalHomeListAdapter adapter;
    final  InblogsBean.DataBean.ItemsBean item;

    PersonalHomeMoodDelete3Listener(PersonalHomeListAdapter adapter, InblogsBean.DataBean.ItemsBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void Delete(String Type, int position) {
        // Nothing happens when the adapter has no listener set.
        if (adapter.mPOSClickListener!=null){
            adapter.mPOSClickListener.Pos(Type,item.isIs_top(),""+item.getMood().getId(),true,position,item);
        }
    }
}
