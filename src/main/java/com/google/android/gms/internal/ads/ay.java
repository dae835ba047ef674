package com.google.android.gms.internal.ads;

import android.os.Bundle;

public final class ay {

    /** The parameters of an analytics event: the item's id and name. */
    public static Bundle m(String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", id);
        bundle.putString("item_name", name);
        return bundle;
    }
}
