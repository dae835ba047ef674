/*
 * Validates a view in one of two ways, chosen by mode. In modes 0 and 1, isValid goes through
 * validate and treats target as an array of ValidationRule that it combines. In any other mode it
 * compares the view's current text with the target TextView's text exactly, so case and whitespace
 * count.
 */
package app.validation;

import android.view.View;
import android.widget.TextView;

public final class CompositeRule extends ValidationRule {

    // rules array for modes 0 and 1, otherwise the TextView to compare with
    public final Object target;

    // 0: all rules must pass, 1: any rule must pass, otherwise: text must equal the target's text
    public final int mode;

    public CompositeRule(int mode, Object target, String message) {
        super(message);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean isValid(Object obj) {
        switch (this.mode) {
            case 0:
                return validate((View) obj);
            case 1:
                return validate((View) obj);
            default:
                return ((TextView) obj).getText().toString().equals(((TextView) this.target).getText().toString());
        }
    }

    public final boolean validate(View view) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            // All-pass: returns at the first failing rule, so later rules never run. Null entries
            // are skipped, and an empty array passes. With rules [fails, passes] it returns false
            // after the first rule.
            case 0:
                boolean allValid = true;
                for (ValidationRule rule : (ValidationRule[]) target) {
                    if (rule != null) {
                        allValid &= rule.isValid(view);
                    }
                    if (!allValid) {
                        return false;
                    }
                }
                return allValid;
            // Any-pass: returns at the first passing rule, and an empty or all-null array fails.
            // With rules [fails, passes] both rules run and the result is true.
            default:
                boolean anyValid = false;
                for (ValidationRule rule : (ValidationRule[]) target) {
                    if (rule != null) {
                        anyValid |= rule.isValid(view);
                    }
                    if (anyValid) {
                        return true;
                    }
                }
                return anyValid;
        }
    }
}
