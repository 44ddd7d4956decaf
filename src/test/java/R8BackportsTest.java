/*
 * Checks that the backported hashCode helpers match the JDK: 1231 and 1237 for true and false, and
 * Long.hashCode for a set of longs.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The r8 hashCode backports agree with Boolean.hashCode and Long.hashCode.
 */
public class R8BackportsTest {

    @Test
    public void matchTheBoxedHashes() {
        assertEquals(1231, $r8$backportedMethods$utility$Boolean$1$hashCode.hashCode(true));
        assertEquals(1237, $r8$backportedMethods$utility$Boolean$1$hashCode.hashCode(false));
        // The values cover zero, both signs, a bit above position 32 and both extremes, where
        // folding the high half into the low half matters.
        for (long value : new long[]{0L, 1L, -1L, 1L << 32, Long.MAX_VALUE, Long.MIN_VALUE, 0x123456789ABCDEFL}) {
            assertEquals(Long.hashCode(value), $r8$backportedMethods$utility$Long$1$hashCode.hashCode(value));
        }
    }
}
