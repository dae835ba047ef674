/*
 * Checks that a TextView's text is a whole number equal to, greater than or less than a fixed
 * long, with mode choosing the test, and reads the text with true passed to ViewText.read. Unlike
 * the double and float rules, the constructor takes mode first and value second.
 */
package app.validation;

import android.widget.TextView;

import java.math.BigInteger;

public final class LongComparisonRule extends ValidationRule {

    public final long value;

    // 0: equal to value, 1: greater than value, otherwise: less than value
    public final int mode;

    public LongComparisonRule(int mode, long value) {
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
                // Leading zeros are accepted, so "007" compares as 7. A negative value can never
                // be matched, since no digit string is negative.
                String text = ViewText.read(view, true);
                if (text != null) {
                    // Only unsigned ASCII digit strings pass, so "-5" and "+5" fail in every mode.
                    // BigInteger compares digits beyond a long's range too.
                    if (text.matches("\\d+") && new BigInteger(text).compareTo(BigInteger.valueOf(this.value)) == 0) {
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                String text = ViewText.read(view, true);
                if (text != null) {
                    // With a negative value every digit string passes, because any non-negative
                    // number is greater.
                    if (text.matches("\\d+") && new BigInteger(text).compareTo(BigInteger.valueOf(this.value)) > 0) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                String text = ViewText.read(view, true);
                if (text != null) {
                    // Example: with value 5, "4" passes and "05" fails, because it is equal rather
                    // than less.
                    if (text.matches("\\d+") && new BigInteger(text).compareTo(BigInteger.valueOf(this.value)) < 0) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
