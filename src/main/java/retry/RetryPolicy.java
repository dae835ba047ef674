/*
 * HttpRequest.execute reads this immutable pair: retries is the number of extra attempts after the
 * first, and delaySeconds is the pause before each of them.
 */
package retry;

/**
 * How often a request that failed with an IOException is sent again, and how long it waits first.
 */
public final class RetryPolicy {

    public final int retries;
    public final int delaySeconds;

    public RetryPolicy(int retries, int delaySeconds) {
        this.retries = retries;
        this.delaySeconds = delaySeconds;
    }
}
