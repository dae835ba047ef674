// Stand-in for the analytics service (not available here): events are only written to the log.
package analytics;

import android.os.Bundle;
import android.util.Log;

public class Analytics {
    public void logEvent(Bundle params, String event) {
        Log.d("Analytics", event + " " + params);
    }
}
