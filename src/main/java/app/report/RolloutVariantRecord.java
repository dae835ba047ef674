/*
 * Pairs a rollout id with a variant id as an immutable value; two records are equal only when both
 * ids match, and equals and hashCode expect neither id to be null.
 */
package app.report;

public final class RolloutVariantRecord extends BaseRolloutVariantRecord {
    public final String rolloutId;
    public final String variantId;

    public RolloutVariantRecord(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof BaseRolloutVariantRecord) {
            BaseRolloutVariantRecord that = (BaseRolloutVariantRecord) o;
            return this.rolloutId.equals(((RolloutVariantRecord) that).rolloutId)
                    && this.variantId.equals(((RolloutVariantRecord) that).variantId);
        }
        return false;
    }

    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        // Each id's hash is mixed in after a multiply by 1000003, so the order of the fields
        // affects the result and swapping the two ids generally changes the hash.
        h ^= rolloutId.hashCode();
        h *= 1000003;
        h ^= variantId.hashCode();
        return h;
    }

    public final String toString() {
        return "RolloutVariant{"
                + "rolloutId=" + rolloutId + ", "
                + "variantId=" + variantId
                + "}";
    }
}
