package app.report;

/** The base type of a report's exception records. */
public abstract class BaseExceptionRecord {
}
