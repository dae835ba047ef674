/*
 * Checks the length of a TextView's text against a bound: mode 0 treats length as an inclusive
 * minimum and any other mode as an inclusive maximum. trim is passed on to ViewText.read.
 */
package app.validation;

import android.widget.TextView;

public final class LengthRule extends ValidationRule {

    public final boolean trim;

    public final int length;

    // 0: minimum length, otherwise: maximum length
    public final int mode;

    public LengthRule(int length, int mode, boolean trim) {
        super((Object) null);
        this.mode = mode;
        this.trim = trim;
        this.length = length;
    }

    @Override
    public final boolean isValid(Object obj) {
        return validate((TextView) obj);
    }

    public final boolean validate(TextView view) {
        int mode = this.mode;
        int length = this.length;
        boolean trim = this.trim;
        switch (mode) {
            case 0: {
                String text = ViewText.read(view, trim);
                // A null text fails in both modes. With length 3 in mode 0, "ab" fails and "abc"
                // passes.
                return text != null && text.length() >= length;
            }
            default: {
                String text = ViewText.read(view, trim);
                return text != null && text.length() <= length;
            }
        }
    }
}
