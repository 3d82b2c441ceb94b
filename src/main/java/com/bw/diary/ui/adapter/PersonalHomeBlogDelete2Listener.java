/*
 * Relays the delete action chosen in a TopOrDelete2Dialog to the adapter's mPOSClickListener. It
 * passes the blog item's top flag, its blog id, false (the mood variant passes true), the position
 * and the item itself.
 */
package com.bw.diary.ui.adapter;

import com.bw.diary.net.okhttputil.bean.InblogsBean;
import com.bw.diary.ui.dialog.TopOrDelete2Dialog;

class PersonalHomeBlogDelete2Listener implements TopOrDelete2Dialog.Builder.POSClickListener {
    final  PersonalHomeListAdapter adapter;
    final  InblogsBean.DataBean.ItemsBean item;

    PersonalHomeBlogDelete2Listener(PersonalHomeListAdapter adapter, InblogsBean.DataBean.ItemsBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void Delete(String Type, int position) {
        // Nothing happens when the adapter has no listener set.
        if (adapter.mPOSClickListener!=null){
            adapter.mPOSClickListener.Pos(Type,item.isIs_top(),item.getBlog_id(),false,position,item);
        }
    }
}
