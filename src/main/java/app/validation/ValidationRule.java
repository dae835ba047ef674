/*
 * Subclasses supply isValid. message is an Object, so forms turn it into text with String.valueOf
 * before they show it.
 */
package app.validation;

/**
 * The base of the form rules: isValid(view) tells whether the view passes, and message is what the
 * form shows on a view that fails.
 */
public abstract class ValidationRule {

    public final Object message;

    public ValidationRule(Object message) {
        this.message = message;
    }

    public abstract boolean isValid(Object view);
}
