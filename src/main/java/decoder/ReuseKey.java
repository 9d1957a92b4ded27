package decoder;

import android.text.TextUtils;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.util.Assertions;

@Deprecated
public final class ReuseKey {
    public final String decoderName;
    public final int discardedA;
    public final int discardedB;
    public final Format newFormat;
    public final Format oldFormat;

    public ReuseKey(String decoderName, Format oldFormat, Format newFormat, int discardedA, int discardedB) {
        // At most one of the two discarded values may be nonzero.
        Assertions.checkArgument(discardedA == 0 || discardedB == 0);
        if (TextUtils.isEmpty(decoderName)) {
            throw new IllegalArgumentException();
        }
        this.decoderName = decoderName;
        // getClass() rejects a null format with NullPointerException.
        oldFormat.getClass();
        this.oldFormat = oldFormat;
        newFormat.getClass();
        this.newFormat = newFormat;
        this.discardedA = discardedA;
        this.discardedB = discardedB;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ReuseKey.class == obj.getClass()) {
            ReuseKey reuseKey = (ReuseKey) obj;
            return this.discardedA == reuseKey.discardedA && this.discardedB == reuseKey.discardedB && this.decoderName.equals(reuseKey.decoderName) && this.oldFormat.equals(reuseKey.oldFormat) && this.newFormat.equals(reuseKey.newFormat);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields equals() compares, so equal keys hash equal; e.g. discardedA 0
        // and discardedB 0 give (527*31+0)*31 = 506447 before the name is mixed in.
        int i = ((this.discardedA + 527) * 31 + this.discardedB) * 31;
        int nameHash = (this.decoderName.hashCode() + i) * 31;
        int oldHash = (this.oldFormat.hashCode() + nameHash) * 31;
        return this.newFormat.hashCode() + oldHash;
    }
}
