/*
 * Base for decoder outputs that adds a timeUs value and an abstract clear hook to the inherited
 * flags.
 */
package decoder;

@Deprecated
public abstract class OutputBuffer extends FlagHolder {
    public long timeUs;

    public abstract void clear();

    public interface OutputBufferOwner<S extends OutputBuffer> {
    }
}
