/*
 * Wraps a log entry's text as an immutable value whose equality, hash and string form depend only
 * on content.
 */
package app.report;

public final class LogRecord extends BaseLogRecord {
    public final String content;

    public LogRecord(String content) {
        this.content = content;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof BaseLogRecord) {
            BaseLogRecord that = (BaseLogRecord) o;
            return this.content.equals(((LogRecord) that).content);
        }
        return false;
    }

    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        // For content "a" (hash 97) the result is 1000003 ^ 97 = 999970.
        h ^= content.hashCode();
        return h;
    }

    public final String toString() {
        return "Log{"
                + "content=" + content
                + "}";
    }
}
