/*
 * Couples a view with the rule that validates it, as one immutable pair.
 */
package app.validation;

import android.view.View;

public final class ViewRulePair {

    public final View view;
    public final ValidationRule rule;

    public ViewRulePair(View view, ValidationRule rule) {
        this.view = view;
        this.rule = rule;
    }
}
