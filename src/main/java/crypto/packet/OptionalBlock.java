/*
 * A holder for a mutable byte array; the second constructor stores the array and ignores its int
 * argument.
 */
package crypto.packet;

public final class OptionalBlock {
	public byte[] data;

	public OptionalBlock() {}

	public OptionalBlock(final byte[] data, int unused) {
		this.data = data;
	}
}
