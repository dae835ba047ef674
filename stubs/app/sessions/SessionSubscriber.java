// Stand-in for the sessions SDK's subscriber type (the SDK is not available here).
package sessions;

public interface SessionSubscriber {
}
