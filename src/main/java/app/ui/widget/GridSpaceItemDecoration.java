/*
 * Spaces grid items: each item gets left and bottom space, the first row also gets top space, and
 * the last item of each row gets right space, so the right edge matches the left.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public final class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Any layout manager other than GridLayoutManager makes this cast throw
        // ClassCastException.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // With 3 spans, positions 2, 5 and 8 end their rows.
        if ((itemPosition + 1) % spanCount == 0) {
            outRect.right = space;//最右边
        }
        if (itemPosition < spanCount) {
            outRect.top = space;
        }
        outRect.left = space;
        outRect.bottom = space;
    }

}
