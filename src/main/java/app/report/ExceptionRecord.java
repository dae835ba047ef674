/*
 * Holds one exception for a report as an immutable value: its type, an optional reason, its stack
 * frames, an optional nested cause and the count stored in overflowCount. Equality, hashing and
 * the string form all cover these five fields, so two records built from the same data compare
 * equal and can serve as map keys. The cause is itself a record, so equals, hashCode and toString
 * each recurse down the cause chain.
 */
package app.report;

import java.util.List;

public final class ExceptionRecord extends BaseExceptionRecord {
    public final String type;
    public final String reason;
    public final List frames;
    public final BaseExceptionRecord causedBy;
    public final int overflowCount;

    public ExceptionRecord(
            String type,
            String reason,
            List frames,
            BaseExceptionRecord causedBy,
            int overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof BaseExceptionRecord) {
            ExceptionRecord that = (ExceptionRecord) o;
            // type and frames are compared directly, while reason and causedBy may be null and
            // then match only another null; frames uses list equality, element by element in
            // order.
            return this.type.equals(that.type)
                    && (this.reason == null ? that.reason == null :
                            this.reason.equals(that.reason))
                    && this.frames.equals(that.frames)
                    && (this.causedBy == null ? that.causedBy == null :
                            this.causedBy.equals(that.causedBy))
                    && this.overflowCount == that.overflowCount;
        }
        return false;
    }

    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= (reason == null) ? 0 : reason.hashCode();
        h *= 1000003;
        h ^= frames.hashCode();
        h *= 1000003;
        h ^= (causedBy == null) ? 0 : causedBy.hashCode();
        h *= 1000003;
        h ^= overflowCount;
        return h;
    }

    public final String toString() {
        return "Exception{"
                + "type=" + type + ", "
                + "reason=" + reason + ", "
                + "frames=" + frames + ", "
                + "causedBy=" + causedBy + ", "
                + "overflowCount=" + overflowCount
                + "}";
    }
}
