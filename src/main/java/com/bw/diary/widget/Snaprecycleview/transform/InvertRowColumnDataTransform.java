package com.bw.diary.widget.Snaprecycleview.transform;

/**
 * Orders the data of a horizontal grid (which fills column by column) so that each page of
 * column x row cells reads row by row.
 */
public class InvertRowColumnDataTransform {

    private final int mColumn;
    private final int mRow;

    public InvertRowColumnDataTransform(int column, int row) {
        mColumn = Math.max(1, column);
        mRow = Math.max(1, row);
    }

    public int getPageSize() {
        return mColumn * mRow;
    }

    /** The data index shown at adapter position. */
    public int sourceIndex(int position) {
        int page = position / getPageSize();
        int inPage = position % getPageSize();
        int column = inPage / mRow;
        int row = inPage % mRow;
        return page * getPageSize() + row * mColumn + column;
    }
}
