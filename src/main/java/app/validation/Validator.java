package app.validation;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import l0.g_2;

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

    public void put(View view, g_2 rule) {
        pairs.add(new ViewRulePair(view, rule));
    }

    public void validate() {
        for (ViewRulePair pair : pairs) {
            if (!pair.rule.f(pair.view)) {
                callback.bind(pair.view, pair.rule);
                return;
            }
        }
        callback.unbind();
    }
}
