package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k0;

public final class GridSpaceItemDecoration extends RecyclerView.n {
    private final int space;

    public GridSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void i(@k0 Canvas c, @k0 RecyclerView parent, @k0 RecyclerView.c0 state) {
    }

    @Override
    public void k(@k0 Canvas c, @k0 RecyclerView parent, @k0 RecyclerView.c0 state) {
    }

    @Override
    public void g(@k0 Rect outRect, @k0 View view, RecyclerView parent, @k0 RecyclerView.c0 state) {
        int itemPosition = parent.q0(view);
        int spanCount = ((GridLayoutManager) parent.G0()).H3();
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
