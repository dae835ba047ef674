package app.report;

/** The base type of one kind of report record. */
public abstract class o1_2 {
}
