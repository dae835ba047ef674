// Stand-in for AndroidX RecyclerView (not served by the registries here): only the item decoration
// hook that the app overrides.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    /**
     * Places no children, unlike AndroidX RecyclerView, whose layout manager positions its items.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }
}
