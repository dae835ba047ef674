/*
 * Gives every RecyclerView item the same pixel margin on all four sides, read once from the
 * item_offset dimension.
 */
package app.tracking;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norway.findjobs.R;

public final class OffsetItemDecoration extends RecyclerView.ItemDecoration {
    public final int offset;

    public OffsetItemDecoration(Context context) {
        this.offset = context.getResources().getDimensionPixelSize(R.dimen.item_offset);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int offset = this.offset;
        // Overwrites whatever super set. Neighbours end up two offsets apart, so 8px gives 16px
        // between items and 8px at the edges.
        rect.set(offset, offset, offset, offset);
    }
}
