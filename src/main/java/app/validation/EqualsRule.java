package app.validation;

import android.widget.TextView;

import l0.g_2;

public final class EqualsRule extends g_2 {

    public final String expected;

    public final boolean trim;

    public final boolean ignoreCase;

    /**
     * The only constructor fixes trim and ignoreCase to false, so the text must equal expected
     * exactly. Null text never passes.
     */
    public EqualsRule(String expected) {
        super((Object) null);
        this.trim = false;
        this.ignoreCase = false;
        this.expected = expected;
    }

    @Override // l0.g_2
    public final boolean f(Object obj) {
        String text = r2.f_2.b((TextView) obj, this.trim);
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
