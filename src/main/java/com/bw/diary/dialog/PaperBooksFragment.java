package com.bw.diary.dialog;

/**
 * 纸质书说明: a bottom sheet with the shipping notice of the paper books.
 */
public class PaperBooksFragment extends ActionSheetFragment {

    public static PaperBooksFragment newInstance() {
        PaperBooksFragment fragment = new PaperBooksFragment();
        fragment.showItems("纸质书由平台统一发货，下单后可在订单中查看物流信息");
        return fragment;
    }

    @Override
    protected String[] getItems() {
        return new String[0];
    }

    @Override
    protected void onItemClick(int position) {
    }
}
