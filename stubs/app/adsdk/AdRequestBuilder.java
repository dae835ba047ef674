// Stand-in for the mobile ads SDK's ad request builder (not available here). It carries nothing.
package adsdk;

public class AdRequestBuilder {
}
