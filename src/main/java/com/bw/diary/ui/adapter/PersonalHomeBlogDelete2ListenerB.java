/*
 * Forwards a TopOrDelete2Dialog delete choice to the adapter's mPOSClickListener with the blog
 * item's top flag, blog id, a false flag, the position and the item.
 */
package com.bw.diary.ui.adapter;

import com.bw.diary.net.okhttputil.bean.InblogsBean;
import com.bw.diary.ui.dialog.TopOrDelete2Dialog;

class PersonalHomeBlogDelete2ListenerB implements TopOrDelete2Dialog.Builder.POSClickListener {
    final  PersonalHomeListAdapter adapter;
    final  InblogsBean.DataBean.ItemsBean item;

    PersonalHomeBlogDelete2ListenerB(PersonalHomeListAdapter adapter, InblogsBean.DataBean.ItemsBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void Delete(String Type, int position) {
        // With no listener on the adapter, the dialog action is silently dropped.
        if (adapter.mPOSClickListener!=null){
            adapter.mPOSClickListener.Pos(Type,item.isIs_top(),item.getBlog_id(),false,position,item);
        }
    }
}
