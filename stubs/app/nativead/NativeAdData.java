// Stand-in for the mobile ads SDK's native ad (no ad network here): only its headline.
package nativead;

public class NativeAdData {
    public final String headline;

    public NativeAdData(String headline) {
        this.headline = headline;
    }
}
