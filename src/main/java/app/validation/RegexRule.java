package app.validation;

import android.widget.TextView;

import l0.g_2;

public final class RegexRule extends g_2 {

    public final boolean trim;

    public final String regex;

    public RegexRule(String message, String regex, boolean trim) {
        super(message);
        this.trim = trim;
        this.regex = regex;
    }

    @Override // l0.g_2
    public final boolean f(Object obj) {
        String text = r2.f_2.b((TextView) obj, this.trim);
        // matches requires the whole text to fit regex, not just a substring. Null text fails.
        return text != null && text.matches(this.regex);
    }
}
