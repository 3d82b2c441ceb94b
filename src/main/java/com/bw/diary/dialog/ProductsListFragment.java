/*
 * Shows one row per product in an action sheet and passes the tapped product to a listener.
 * newInstance copies the given list into mProducts, a null list giving an empty sheet. getItems
 * builds the labels in list order, so onItemClick can map a row position straight back to the
 * product at that index.
 */
package com.bw.diary.dialog;

import com.bw.diary.net.okhttputil.bean.ProductsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表: a bottom sheet with one row per product (name and price); the tapped product goes to
 * the listener.
 */
public class ProductsListFragment extends ActionSheetFragment {

    private final List<ProductsBean.Products> mProducts = new ArrayList<>();
    private ProductsListListener productsListListener;

    public static ProductsListFragment newInstance(List<ProductsBean.Products> products) {
        ProductsListFragment fragment = new ProductsListFragment();
        if (products != null) {
            fragment.mProducts.addAll(products);
        }
        return fragment;
    }

    public void setProductsListListener(ProductsListListener productsListListener) {
        this.productsListListener = productsListListener;
    }

    @Override
    protected String[] getItems() {
        String[] items = new String[mProducts.size()];
        for (int i = 0; i < items.length; i++) {
            ProductsBean.Products products = mProducts.get(i);
            // A null price shows the name alone; for example, name "Tea" with price "9.9" becomes
            // "Tea  ¥9.9".
            items[i] = products.name + (products.price == null ? "" : "  ¥" + products.price);
        }
        return items;
    }

    @Override
    protected void onItemClick(int position) {
        if (productsListListener != null) {
            productsListListener.productsList(mProducts.get(position));
        }
    }

    public interface ProductsListListener {
        void productsList(ProductsBean.Products products);
    }
}
