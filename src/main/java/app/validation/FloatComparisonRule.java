/*
 * Checks that a TextView's text is a decimal number equal to, greater than or less than a fixed
 * float, with mode choosing the test. It works like DoubleComparisonRule but parses to float, and
 * it reads the text with true passed to ViewText.read.
 */
package app.validation;

import android.widget.TextView;

public final class FloatComparisonRule extends ValidationRule {

    public final float value;

    // 0: equal to value, 1: greater than value, otherwise: less than value
    public final int mode;

    public FloatComparisonRule(float value, int mode) {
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
                    // Parsing to float keeps only about seven significant digits, so "16777217"
                    // becomes 16777216f and equals a value of 16777216f. "0.1" equals 0.1f because
                    // both round the same way.
                    if (text.matches("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?") && Float.parseFloat(text) == this.value) {
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                String text = ViewText.read(view, true);
                if (text != null) {
                    // Example: with value 2.5f, "3" passes and "2.5" fails, since the comparison
                    // is strict.
                    if (text.matches("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?") && Float.parseFloat(text) > this.value) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                String text = ViewText.read(view, true);
                if (text != null) {
                    if (text.matches("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?") && Float.parseFloat(text) < this.value) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
