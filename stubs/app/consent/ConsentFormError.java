// Stand-in for the consent SDK's form error (not available here): message is its text.
package consent;

public class ConsentFormError {
    public final String message;

    public ConsentFormError(String message) {
        this.message = message;
    }
}
