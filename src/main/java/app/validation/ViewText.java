/*
 * One static helper that copies a TextView's current text into a String, trimming it in the same
 * call when asked.
 */
package app.validation;

import android.widget.TextView;

public final class ViewText {

    /** The view's text, trimmed when asked, or null when it has none. */
    public static String read(TextView view, boolean trim) {
        CharSequence text = view.getText();
        if (text == null) {
            return null;
        }
        return trim ? text.toString().trim() : text.toString();
    }
}
