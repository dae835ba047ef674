// Stand-in for the advertising-id client's "services not available" error.
package services;

public class GuidException extends Exception {
    public GuidException(String message) {
        super(message);
    }
}
