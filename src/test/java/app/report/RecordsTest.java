/*
 * Checks value equality and hash codes of the report records. ExceptionRecord is compared through
 * its whole cause chain, and FrameRecord field by field, including a null file. LogRecord and
 * RolloutVariantRecord are compared by content.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.List;

public class RecordsTest {

    /**
     * Builds a RuntimeException record caused by an IOException record with the given message;
     * both share one frame list, so two calls differ only in that message.
     */
    private static ExceptionRecord chain(String reason) {
        List<FrameRecord> frames = List.of(new FrameRecord(1, "run", "Main.java", 2, 4));
        ExceptionRecord cause = new ExceptionRecord("IOException", reason, frames, null, 0);
        return new ExceptionRecord("RuntimeException", "failed", frames, cause, 1);
    }

    @Test
    public void exceptionRecordsCompareTheWholeCauseChain() {
        assertEquals(chain("disk"), chain("disk"));
        assertEquals(chain("disk").hashCode(), chain("disk").hashCode());
        assertNotEquals(chain("disk"), chain("net"));
        // A null message is compared in both directions, so equals must handle null on either
        // side, and two nulls must match.
        assertNotEquals(chain("disk"), chain(null));
        assertNotEquals(chain(null), chain("disk"));
        assertEquals(chain(null), chain(null));
        assertEquals(chain(null).hashCode(), chain(null).hashCode());
        ExceptionRecord cause = (ExceptionRecord) chain("disk").causedBy;
        // This record has the same type, message and frames but a non-null causedBy, so the cause
        // link itself takes part in equality.
        assertNotEquals(cause, new ExceptionRecord("IOException", "disk", cause.frames, cause, 0));
        // Only the last argument differs, 0 against 1, so that int is also part of equality.
        assertNotEquals(cause, new ExceptionRecord("IOException", "disk", cause.frames, null, 1));
    }

    @Test
    public void frameRecordsCompareEveryFieldAndANullFile() {
        FrameRecord frame = new FrameRecord(7, "run", null, 2, 4);
        assertEquals(frame, new FrameRecord(7, "run", null, 2, 4));
        assertEquals(frame.hashCode(), new FrameRecord(7, "run", null, 2, 4).hashCode());
        assertNotEquals(frame, new FrameRecord(7, "run", "A.java", 2, 4));
        // The reversed pair shows that a null file breaks equality from either side.
        assertNotEquals(new FrameRecord(7, "run", "A.java", 2, 4), frame);
        // Each of these lines changes exactly one field, so every field must take part in equals.
        assertNotEquals(frame, new FrameRecord(8, "run", null, 2, 4));
        assertNotEquals(frame, new FrameRecord(7, "stop", null, 2, 4));
        assertNotEquals(frame, new FrameRecord(7, "run", null, 3, 4));
        assertNotEquals(frame, new FrameRecord(7, "run", null, 2, 5));
    }

    @Test
    public void logAndRolloutRecordsCompareTheirContent() {
        LogRecord log = new LogRecord("started");
        assertEquals(log, new LogRecord("started"));
        assertEquals(log.hashCode(), new LogRecord("started").hashCode());
        assertNotEquals(log, new LogRecord("stopped"));

        RolloutVariantRecord rollout = new RolloutVariantRecord("r1", "v1");
        assertEquals(rollout, new RolloutVariantRecord("r1", "v1"));
        assertEquals(rollout.hashCode(), new RolloutVariantRecord("r1", "v1").hashCode());
        assertNotEquals(rollout, new RolloutVariantRecord("r2", "v1"));
        assertNotEquals(rollout, new RolloutVariantRecord("r1", "v2"));
    }
}
