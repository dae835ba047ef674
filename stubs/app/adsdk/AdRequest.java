// Stand-in for the mobile ads SDK's ad request (not available here), built from an AdRequestBuilder.
package adsdk;

public class AdRequest {
    public final AdRequestBuilder builder;

    public AdRequest(AdRequestBuilder builder) {
        this.builder = builder;
    }
}
