package app.report;

/** The base type of a report's stack frame records. */
public abstract class BaseFrameRecord {
}
