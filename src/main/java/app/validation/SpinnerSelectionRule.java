package app.validation;

import android.widget.Spinner;

import l0.g_2;

public final class SpinnerSelectionRule extends g_2 {

    public final int position;

    public SpinnerSelectionRule(String message, int position) {
        super(message);
        this.position = position;
    }

    @Override // l0.g_2
    public final boolean f(Object obj) {
        // Passes when any item other than the one at position is selected.
        return ((Spinner) obj).getSelectedItemPosition() != this.position;
    }
}
