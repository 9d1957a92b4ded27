/*
 * Immutable value holding a decoder name, an old and a new Format, a result code and a
 * discard-reasons value. The constructor validates these, and equals and hashCode both use all
 * five fields, so equal keys behave consistently in hash-based collections.
 */
package decoder;

import android.text.TextUtils;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.util.Assertions;

@Deprecated
public final class ReuseKey {
    public final String decoderName;
    public final int result;
    public final int discardReasons;
    public final Format newFormat;
    public final Format oldFormat;

    public ReuseKey(String decoderName, Format oldFormat, Format newFormat, int result, int discardReasons) {
        // At most one of result and discardReasons may be nonzero.
        Assertions.checkArgument(result == 0 || discardReasons == 0);
        // TextUtils.isEmpty is true for both null and the empty string, so either name is
        // rejected.
        if (TextUtils.isEmpty(decoderName)) {
            throw new IllegalArgumentException();
        }
        this.decoderName = decoderName;
        // getClass() throws NullPointerException for a null format before anything is stored.
        oldFormat.getClass();
        this.oldFormat = oldFormat;
        newFormat.getClass();
        this.newFormat = newFormat;
        this.result = result;
        this.discardReasons = discardReasons;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class rather than an instanceof match.
        if (obj != null && ReuseKey.class == obj.getClass()) {
            ReuseKey reuseKey = (ReuseKey) obj;
            // The int fields are compared before the more costly string and format equals calls,
            // so a mismatch there returns early.
            return this.result == reuseKey.result && this.discardReasons == reuseKey.discardReasons && this.decoderName.equals(reuseKey.decoderName) && this.oldFormat.equals(reuseKey.oldFormat) && this.newFormat.equals(reuseKey.newFormat);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields equals() compares, so equal keys hash equal; e.g. result 0
        // and discardReasons 0 give (527*31+0)*31 = 506447 before the name is mixed in.
        int resultHash = ((this.result + 527) * 31 + this.discardReasons) * 31;
        // Each later field is added to the running value and the sum is multiplied by 31, so
        // swapping two fields' values changes the hash.
        int nameHash = (this.decoderName.hashCode() + resultHash) * 31;
        int oldHash = (this.oldFormat.hashCode() + nameHash) * 31;
        return this.newFormat.hashCode() + oldHash;
    }
}
