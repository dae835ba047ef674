package app.report;

/** The base type of a report's log line records. */
public abstract class BaseLogRecord {
}
