// Stand-in for the native ad template's style (the template library is not available here).
package template;

import android.graphics.drawable.ColorDrawable;

public class NativeAdStyle {
    public ColorDrawable background;
}
