package com.bw.diary.chat;

import com.bw.diary.dialog.ProductsListFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.bean.ProductsBean;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

class ChatGroupActivity$56 extends CallBackUtil.CallBackString {
    final ChatGroupActivity activity;

    ChatGroupActivity$56(ChatGroupActivity chatGroupActivity) {
        this.activity = chatGroupActivity;
    }

    public void onFailure(Call call, Exception exception) {
        // On failure only the loading window closes and no list is shown.
        this.activity.topWindow.dismiss();
    }

    public void onResponse(String str) {
        this.activity.topWindow.dismiss();
        ProductsBean productsBean = GsonUtils.jsonToBean(str, ProductsBean.class);
        // On a non-200 code or an empty list the fragment is still shown but gets no listener, so
        // picking an item sends nothing.
        if (productsBean.getCode() != 200 || productsBean.getData().size() <= 0) {
            ProductsListFragment.newInstance(productsBean.getData()).show(this.activity.getSupportFragmentManager(), "products");
            return;
        }
        ProductsListFragment newInstance = ProductsListFragment.newInstance(productsBean.getData());
        newInstance.show(this.activity.getSupportFragmentManager(), "products");
        // The listener is attached after show(); it needs the fragment so it can dismiss it.
        newInstance.setProductsListListener(new ChatGroupActivity$56$1(this, newInstance));
    }
}
