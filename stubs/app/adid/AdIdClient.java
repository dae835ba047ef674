// Stand-in for the advertising-id client (no advertising-id service here): it answers as a device
// whose user opted out of ad tracking, with the zeroed id.
package adid;

import android.content.Context;

import java.io.IOException;

import services.GuidException;

public class AdIdClient {
    public static AdIdInfo getInfo(Context context) throws IOException, GuidException {
        // Fixed reply; the real client queries the device.
        return new AdIdInfo("00000000-0000-0000-0000-000000000000", true);
    }
}
