/*
 * Converts a dp size to pixels once and reserves that space on all four sides of each item.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps a space of the given size in dp around each cell.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration
{
    private final int spacing;

    public SpacingDecoration(Context context, float dp)
    {
        // Rounded to whole pixels: 4 dp at density 2.0 gives 8, so neighbouring items sit 16
        // apart.
        spacing = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
