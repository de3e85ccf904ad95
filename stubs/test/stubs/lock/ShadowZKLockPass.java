// Stand-in for libzklockpass, the missing native library behind com.quanetia.lock.ZKLockPass: a
// Robolectric shadow (registered in src/test/resources/robolectric.properties).
package stubs.lock;

import com.quanetia.lock.ZKLockPass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow standing in for the native library behind {@link ZKLockPass} (libzklockpass,
 * missing): the class loads without {@code System.loadLibrary}, and {@code createCode} gives an
 * 8-digit code computed from its arguments.
 */
@Implements(ZKLockPass.class)
public class ShadowZKLockPass {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int createCode(int seed, int time) {
        long x = (seed & 0xffffffffL) * 2654435761L + (time & 0xffffffffL) * 40503L;
        x ^= x >>> 17;
        return (int) (10000000L + Math.floorMod(x, 90000000L));
    }
}
