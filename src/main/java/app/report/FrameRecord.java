/*
 * Holds one stack frame as an immutable value: a program counter, a symbol, an optional file, an
 * offset and an importance level. equals, hashCode and toString each cover all five fields, and
 * file is the only field whose null value the comparison handles.
 */
package app.report;

public final class FrameRecord extends BaseFrameRecord {
    public final long pc;
    public final String symbol;
    public final String file;
    public final long offset;
    public final int importance;

    public FrameRecord(
            long pc,
            String symbol,
            String file,
            long offset,
            int importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof BaseFrameRecord) {
            BaseFrameRecord that = (BaseFrameRecord) o;
            return this.pc == ((FrameRecord) that).pc
                    && this.symbol.equals(((FrameRecord) that).symbol)
                    && (this.file == null ? ((FrameRecord) that).file == null :
                            this.file.equals(((FrameRecord) that).file))
                    && this.offset == ((FrameRecord) that).offset
                    && this.importance == ((FrameRecord) that).importance;
        }
        return false;
    }

    public final int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit pc into an int by XORing its high and low halves, which gives the same
        // result as Long.hashCode; for pc 0x100000002 this gives 1 ^ 2 = 3.
        h ^= (int) (pc ^ (pc >>> 32));
        h *= 1000003;
        h ^= symbol.hashCode();
        h *= 1000003;
        h ^= (file == null) ? 0 : file.hashCode();
        h *= 1000003;
        // The operands are in the opposite order from the pc step, but XOR does not depend on
        // order, so this is the same folding.
        h ^= (int) ((offset >>> 32) ^ offset);
        h *= 1000003;
        h ^= importance;
        return h;
    }

    public final String toString() {
        return "Frame{"
                + "pc=" + pc + ", "
                + "symbol=" + symbol + ", "
                + "file=" + file + ", "
                + "offset=" + offset + ", "
                + "importance=" + importance
                + "}";
    }
}
