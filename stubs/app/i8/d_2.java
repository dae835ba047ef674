// Stand-in for the sessions SDK's subscriber names (the SDK is not available here).
package i8;

public enum d_2 {
    CRASHLYTICS,
    PERFORMANCE
}
