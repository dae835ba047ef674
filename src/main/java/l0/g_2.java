package l0;

/**
 * The base of the form rules: f(view) tells whether the view passes, and message is what the form
 * shows on a view that fails.
 */
public abstract class g_2 {

    public final Object message;

    public g_2(Object message) {
        this.message = message;
    }

    public abstract boolean f(Object view);
}
