/*
 * Two static network helpers. One finds the device's local IPv4 address, and the other performs a
 * plain GET and returns the body as text through HttpRequest.read.
 */
package http;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Collections;

public final class NetworkHelper {

    /** The device's first IPv4 address that is not a loopback address, or "" when it has none. */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so on a
            // device with several networks the first match wins.
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list the interfaces gives the same empty string as having no address.
            return "";
        }
        return "";
    }

    /** The body of an HTTP GET of url, or null when it fails. */
    public static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            try {
                // An error status or a timeout raises an IOException, and the method then returns
                // null; the connection is closed in both cases.
                return HttpRequest.read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
