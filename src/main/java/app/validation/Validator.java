/*
 * Each form builds one with itself as the callback, puts its fields in the order it wants them
 * checked, and calls validate from its save or submit button.
 */
package app.validation;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a form's rules in the order they were put: the first failing view and its rule go to the
 * callback's bind, and unbind is called when every rule passes.
 */
public final class Validator {

    public final List<ViewRulePair> pairs = new ArrayList<>();
    public final RuleCallback callback;

    public Validator(RuleCallback callback) {
        this.callback = callback;
    }

    public void put(View view, ValidationRule rule) {
        pairs.add(new ViewRulePair(view, rule));
    }

    public void validate() {
        // Stops at the first failure, so only one field is marked per call; with no pairs put,
        // unbind runs at once.
        for (ViewRulePair pair : pairs) {
            if (!pair.rule.isValid(pair.view)) {
                callback.bind(pair.view, pair.rule);
                return;
            }
        }
        callback.unbind();
    }
}
