/*
 * Hands out one lazily created SecureRandom shared by every caller of getSecureRandom, plus a
 * helper that wraps a single byte in a one-element array.
 */
package random;

import java.security.SecureRandom;

public class RandomUtil {

    /**
     * Being volatile means a thread that passes the unlocked null check sees a fully constructed
     * generator.
     */
    public static volatile SecureRandom secureRandom;

    static {
        // The hex alphabet is converted here but the result is not kept.
        "0123456789ABCDEF".toCharArray();
    }

    public static SecureRandom getSecureRandom() {
        if (secureRandom != null) {
            return secureRandom;
        }

        synchronized (RandomUtil.class) {
            // The field is checked again under the class lock, so when two threads both pass the
            // first check, only one generator is created.
            if (secureRandom == null) {
                secureRandom = new SecureRandom();
            }
        }

        return secureRandom;
    }

    public static byte[] wrapByte(byte b) {
        return new byte[] {b};
    }

}
