/*
 * Holds one SecureRandom instance, shared by all callers and created once when the class loads.
 */
package app.ipc.parcel;

import java.security.SecureRandom;

public final class SecureRandomHolder {
    public static final SecureRandom random = new SecureRandom();
}
