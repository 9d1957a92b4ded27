/*
 * Keeps a bit set of flags: addFlag ORs bits in, hasFlag needs all given bits set, and
 * isEndOfStream tests the sign bit.
 */
package decoder;

@Deprecated
public abstract class FlagHolder {
    public int flags;

    public final void addFlag(int flag) {
        this.flags = flag | this.flags;
    }

    public final boolean hasFlag(int flag) {
        // With a multi-bit argument this is true only when every bit is set, and hasFlag(0) is
        // always true.
        return (this.flags & flag) == flag;
    }

    public final boolean isEndOfStream() {
        return hasFlag(Integer.MIN_VALUE);
    }
}
