package app.report;

/** The base type of a report's rollout variant records. */
public abstract class BaseRolloutVariantRecord {
}
