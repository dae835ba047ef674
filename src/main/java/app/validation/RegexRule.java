/*
 * Passes when a TextView's entire text matches regex, so "[0-9]{3}" rejects "1234". A null text
 * fails, and trim is passed on to ViewText.read.
 */
package app.validation;

import android.widget.TextView;

public final class RegexRule extends ValidationRule {

    public final boolean trim;

    public final String regex;

    public RegexRule(String message, String regex, boolean trim) {
        super(message);
        this.trim = trim;
        this.regex = regex;
    }

    @Override
    public final boolean isValid(Object obj) {
        String text = ViewText.read((TextView) obj, this.trim);
        return text != null && text.matches(this.regex);
    }
}
