/*
 * Holds text; EncodedMessage.build fills the type, bytes and length.
 */
package crypto.packet;

public final class TextPayload {
	public final String text;
	public byte type;
	public byte[] encodedBytes;
	public byte length;

	public TextPayload(final String text) {
		this.text = text;
	}
}
