/*
 * Checks that the item decoration puts the item_offset dimension, in pixels, on all four sides of
 * an item's rect.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norway.findjobs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OffsetItemDecorationTest {

    @Test
    public void setsTheItemOffsetOnEverySide() {
        Context context = RuntimeEnvironment.getApplication();
        int offset = context.getResources().getDimensionPixelSize(R.dimen.item_offset);
        // A positive offset keeps the last check from passing on a Rect the decoration never
        // touched, since new Rect() starts at zero.
        assertTrue(offset > 0);
        Rect rect = new Rect();
        new OffsetItemDecoration(context).getItemOffsets(rect, new View(context),
                new RecyclerView(context), new RecyclerView.State());
        assertEquals(new Rect(offset, offset, offset, offset), rect);
    }
}
