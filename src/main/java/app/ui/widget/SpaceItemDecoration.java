/*
 * Splits a fixed gap between grid columns by column index, so every column loses the same width.
 * includeEdge adds the gap on the outer sides, above the first row and below every row. Without
 * it, only rows after the first get top space.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int  space ;
    private  int spanCount; //几列
    private  boolean  includeEdge; //是否包括边框



    public SpaceItemDecoration(int spanCount, int space, boolean includeEdge) {
        this.spanCount = spanCount;
        this.space = space;
        this.includeEdge = includeEdge;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position%spanCount;

        if (includeEdge)
        {
            // With spanCount 3 and space 30, left/right are 30/10, 20/20 and 10/30 per column, so
            // every item loses 40 and each inner gap is 30.
            outRect.left = space - column*space/spanCount;
            outRect.right = (column+1)*space/spanCount;
            if (position< spanCount)
            {
                // 设置第一行头部的top
                outRect.top = space;
            }
            // 设置每行的底部
            outRect.bottom = space;
        } else
        {
            // Same example without edges: 0/20, 10/10 and 20/0, so the outer edges get nothing and
            // the inner gaps stay 30.
            outRect.left = column*space/spanCount;
            outRect.right = space - (column+1) *space/spanCount;
            if (position >= spanCount)
            {
                outRect.top = space;
            }
        }
    }


}
