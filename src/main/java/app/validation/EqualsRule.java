/*
 * Passes when a TextView's text equals expected. The only constructor fixes trim and ignoreCase at
 * false, so the match is exact and case-sensitive, and a null text always fails.
 */
package app.validation;

import android.widget.TextView;

public final class EqualsRule extends ValidationRule {

    public final String expected;

    public final boolean trim;

    public final boolean ignoreCase;

    public EqualsRule(String expected) {
        super((Object) null);
        this.trim = false;
        this.ignoreCase = false;
        this.expected = expected;
    }

    @Override
    public final boolean isValid(Object obj) {
        String text = ViewText.read((TextView) obj, this.trim);
        if (text != null) {
            if (this.ignoreCase) {
                if (text.equalsIgnoreCase(this.expected)) {
                    return true;
                }
            } else if (text.equals(this.expected)) {
                return true;
            }
        }
        return false;
    }
}
