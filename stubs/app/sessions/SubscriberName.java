// Stand-in for the sessions SDK's subscriber names (the SDK is not available here).
package sessions;

public enum SubscriberName {
    CRASHLYTICS,
    PERFORMANCE
}
