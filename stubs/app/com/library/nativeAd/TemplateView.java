// Stand-in for the native ad template view (the template library is not available here): shows
// the ad's headline on the style's background.
package com.library.nativeAd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import nativead.NativeAdData;
import template.NativeAdStyle;

public class TemplateView extends TextView {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies only the background; the template library styles the text as well.
     */
    public void setStyles(NativeAdStyle styles) {
        setBackground(styles.background);
    }

    public void setNativeAd(NativeAdData nativeAd) {
        setText(nativeAd.headline);
    }
}
