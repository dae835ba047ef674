// Stand-in for the consent SDK's form loader: there is no consent service here, so every load
// reports an error.
package consent;

import android.content.Context;


public class ConsentFormLoader {
    public static void load(Context context, ConsentErrorListener errorListener) {
        errorListener.onConsentFormError(new ConsentFormError("No consent service is available"));
    }
}
