// Stand-in for the consent SDK's form error (not available here): u is its message.
package com.google.android.gms.internal.ads;

public class pv {
    public final String u;

    public pv(String message) {
        this.u = message;
    }
}
