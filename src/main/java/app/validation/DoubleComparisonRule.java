/*
 * Checks that a TextView's text is a decimal number equal to, greater than or less than a fixed
 * double, with mode choosing the test. The text is read with true passed to ViewText.read, and the
 * rule carries no message.
 */
package app.validation;

import android.widget.TextView;

public final class DoubleComparisonRule extends ValidationRule {

    public final double value;

    // 0: equal to value, 1: greater than value, otherwise: less than value
    public final int mode;

    public DoubleComparisonRule(double value, int mode) {
        super((Object) null);
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final boolean isValid(Object obj) {
        return validate((TextView) obj);
    }

    public final boolean validate(TextView view) {
        switch (this.mode) {
            case 0: {
                String text = ViewText.read(view, true);
                if (text != null) {
                    // The pattern allows an optional sign, digits with an optional point and an
                    // optional exponent, such as "-2.5", ".5" or "1e3". It rejects "5.", "NaN" and
                    // "Infinity", so parseDouble only sees forms it can read. Equality is exact,
                    // so "0.10" equals a value of 0.1.
                    if (text.matches("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?") && Double.parseDouble(text) == this.value) {
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                String text = ViewText.read(view, true);
                if (text != null) {
                    // Example: with value 10, "1e2" parses to 100 and passes.
                    if (text.matches("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?") && Double.parseDouble(text) > this.value) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                String text = ViewText.read(view, true);
                if (text != null) {
                    if (text.matches("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?") && Double.parseDouble(text) < this.value) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
