// Stand-in for the sessions SDK's subscriber type (the SDK is not available here).
package g7;

public interface j_2 {
}
