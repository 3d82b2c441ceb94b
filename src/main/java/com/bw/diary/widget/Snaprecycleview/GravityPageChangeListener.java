package com.bw.diary.widget.Snaprecycleview;

/**
 * Paging events of a RecyclerView split into pages of a few columns, see PageIndicatorHelper.
 */
public interface GravityPageChangeListener {

    void onPageScrollStateChanged(int state);

    /**
     * @param currentRow first column (of the horizontal grid) shown
     * @param currentPage page shown, from 0
     * @param totalPage number of pages
     */
    void onPageSelected(int currentRow, int currentPage, int totalPage);
}
