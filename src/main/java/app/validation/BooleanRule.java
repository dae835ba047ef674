package app.validation;

import android.text.TextUtils;
import android.widget.Checkable;
import android.widget.TextView;

public final class BooleanRule extends ValidationRule {

    public final boolean flag;

    // 0: checked state must equal flag, otherwise: text must not be empty (flag is passed on when reading the text)
    public final int mode;

    public BooleanRule(int mode, String message, boolean flag) {
        super(message);
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final boolean isValid(Object obj) {
        int mode = this.mode;
        boolean flag = this.flag;
        switch (mode) {
            case 0:
                // The Checkable mode passes only when the checked state equals flag, so flag false
                // requires the box to be unchecked.
                if (((Checkable) obj).isChecked() != flag) {
                    return false;
                }
                return true;
            default:
                // Any other mode passes on non-empty text. Null text counts as empty.
                return !TextUtils.isEmpty(ViewText.read((TextView) obj, flag));
        }
    }
}
