package app.report;

/** The base type of one kind of report record. */
public abstract class w1_2 {
}
