/*
 * Passes when the spinner's selected index differs from position, so with position 0 choosing the
 * first entry fails and any other entry passes.
 */
package app.validation;

import android.widget.Spinner;

public final class SpinnerSelectionRule extends ValidationRule {

    public final int position;

    public SpinnerSelectionRule(String message, int position) {
        super(message);
        this.position = position;
    }

    @Override
    public final boolean isValid(Object obj) {
        return ((Spinner) obj).getSelectedItemPosition() != this.position;
    }
}
