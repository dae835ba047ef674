/*
 * Checks only where base and path meet, so "a/" with "/b", "a" with "b" and "a/" with "b" all give
 * "a/b".
 */
package urls;

/**
 * Joins a base address and a path with exactly one slash between them.
 */
public final class UrlUtils {

    public static String concat(String base, String path) {
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }
}
