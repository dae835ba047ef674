/*
 * One static factory builds the Bundle under the keys item_id and item_name and puts null values
 * as they are.
 */
package util;

import android.os.Bundle;

public final class EventParams {

    /** The parameters of an analytics event: the item's id and name. */
    public static Bundle item(String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", id);
        bundle.putString("item_name", name);
        return bundle;
    }
}
