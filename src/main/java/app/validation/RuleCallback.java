package app.validation;

import android.view.View;

/**
 * Lets a view be bound to a rule and later released through unbind.
 */
public interface RuleCallback {
    void bind(View view, ValidationRule rule);
    void unbind();
}
