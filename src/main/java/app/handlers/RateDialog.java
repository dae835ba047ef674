/*
 * Builds a dialog with rate and close buttons and an optional native ad. `onCreate` removes the
 * title, sets the layout and makes the window full width. It wires both buttons to
 * `DialogClickListener` with this dialog, mode 0 for rate and 1 for close. With no ad, the
 * template view is hidden. Otherwise it gets a background in the app's primary colour and is bound
 * to the ad.
 */
package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.library.nativeAd.TemplateView;
import com.norway.findjobs.R;

import nativead.NativeAdData;
import template.NativeAdStyle;

public final class RateDialog extends Dialog {

    public final Activity activity;
    public final NativeAdData nativeAd;

    public RateDialog(Activity activity, NativeAdData nativeAd) {
        super(activity);
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before `setContentView`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogue);
        // The width is set after the content view, so the dialog spans the screen and its height
        // follows the layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        Button rate_app = (Button) findViewById(R.id.dialogRate);
        Button dialogClose = (Button) findViewById(R.id.dialogClose);

        rate_app.setOnClickListener(new DialogClickListener(this, 0));
        dialogClose.setOnClickListener(new DialogClickListener(this, 1));

        TemplateView templateView = findViewById(R.id.native_ad_template);
        // `GONE` removes the empty ad area from the layout rather than leaving blank space.
        if (nativeAd == null)
            templateView.setVisibility(View.GONE);
        else {
            templateView.setVisibility(View.VISIBLE);
            // set the color int below primary colour of app
            ColorDrawable colorDrawable
                    = new ColorDrawable(activity.getResources().getColor(R.color.colorPrimary));

            NativeAdStyle styles = new NativeAdStyle();
            styles.background = colorDrawable;
            templateView.setStyles(styles);

            templateView.setNativeAd(nativeAd);
        }
    }
}
