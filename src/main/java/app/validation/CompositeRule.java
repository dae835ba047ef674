package app.validation;

import android.view.View;
import android.widget.TextView;

import l0.g_2;

public final class CompositeRule extends g_2 {

    // rules array for modes 0 and 1, otherwise the TextView to compare with
    public final Object target;

    // 0: all rules must pass, 1: any rule must pass, otherwise: text must equal the target's text
    public final int mode;

    public CompositeRule(int mode, Object target, String message) {
        super(message);
        this.mode = mode;
        this.target = target;
    }

    @Override // l0.g_2
    public final boolean f(Object obj) {
        // Modes 0 and 1 share validate, which treats every mode but 0 as any-rule. Other modes
        // compare the full text with the target's text.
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
            case 0:
                boolean allValid = true;
                // Null entries are skipped. Returns at the first failing rule, and an empty array
                // passes.
                for (g_2 rule : (g_2[]) target) {
                    if (rule != null) {
                        allValid &= rule.f(view);
                    }
                    if (!allValid) {
                        return false;
                    }
                }
                return allValid;
            default:
                boolean anyValid = false;
                // Stops at the first passing rule. An empty or all-null array fails.
                for (g_2 rule : (g_2[]) target) {
                    if (rule != null) {
                        anyValid |= rule.f(view);
                    }
                    if (anyValid) {
                        return true;
                    }
                }
                return anyValid;
        }
    }
}
