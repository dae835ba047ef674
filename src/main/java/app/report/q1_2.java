package app.report;

/** The base type of one kind of report record. */
public abstract class q1_2 {
}
