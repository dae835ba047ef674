package app.validation;

import android.view.View;

/**
 * Holds a view and a rule together. Both references are final.
 */
public final class ViewRulePair {

    public final View view;
    public final l0.g_2 rule;

    public ViewRulePair(View view, l0.g_2 rule) {
        this.view = view;
        this.rule = rule;
    }
}
