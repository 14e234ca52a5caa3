/*
 * Builds a byte message by concatenating fields in a fixed order: version 1, two subscription
 * bytes, a little-endian timestamp, random salts, the payload's type, length and UTF-8 bytes, a
 * little-endian remId, a zero meta byte, empty extended data and a final salt. As a side effect it
 * fills the given payload's fields and empties extendedData.data.
 */
package crypto.packet;

import app.timezone.TimezoneApiHolder;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import random.RandomUtil;

public class EncodedMessage extends TimezoneApiHolder {
	public EncodedMessage(final byte[] bytes) {
		super(bytes);
	}

	public static EncodedMessage build(String subscription, long timestamp, TextPayload payload,
			short remId, OptionalBlock extendedData) throws UnsupportedEncodingException {

		// -- VERSION --
		final byte[] version = RandomUtil.wrapByte((byte) 1);

		// -- CREDENTIALS --
		final byte[] subscriptionBytes = new byte[]{
				(byte)(((int)subscription.charAt(0)) & 0xff),
				(byte)(((int)subscription.charAt(1)) & 0xff)};

		// -- TIMESTAMP --
		// Little-endian 64-bit value
		final byte[] timestampBytes = new byte[]{
			(byte) timestamp, (byte)(timestamp >> 8), (byte) (timestamp >> 16), (byte) (timestamp >> 24),
			(byte) (timestamp >> 32), (byte) (timestamp >> 40), (byte) (timestamp >> 48), (byte) (timestamp >> 56),
		};

		// -- SALT --
		final byte[] saltBytes = new byte[2];
		RandomUtil.getSecureRandom().nextBytes(saltBytes);

		// -- PAYLOAD --
		payload.type = (byte)1;
		byte[] encodedBytes = payload.text.getBytes("UTF-8");
		payload.encodedBytes = encodedBytes;
		// The length is one byte, so 300 encoded bytes are stored as (byte) 300 = 44.
		payload.length = (byte)payload.encodedBytes.length;

		final byte[] payloadTypeBytes = RandomUtil.wrapByte(payload.type);
		final byte[] payloadLengthBytes = RandomUtil.wrapByte(payload.length);
		final byte[] encodedMessage = payload.encodedBytes.clone();

		// -- REM ID (short) --
		final byte[] remIdBytes = new byte[]{(byte) remId, (byte)(remId >> 8)};

		// -- SALT (2) --
		final byte[] saltBytes2 = new byte[2];
		RandomUtil.getSecureRandom().nextBytes(saltBytes2);

		// -- META --
		extendedData.data = new byte[]{};
		final byte[] metaBytes = RandomUtil.wrapByte((byte) 0);

		// -- OPT EXTENDED DATA --
		final byte[] extDataBytes = extendedData.data.clone();

		// -- SALT (4) --
		final byte[] salt4Bytes = new byte[4];
		RandomUtil.getSecureRandom().nextBytes(salt4Bytes);

		// -- BLEND ALL --
		final byte[][] input = new byte[][]{version, subscriptionBytes, timestampBytes, saltBytes,
				payloadTypeBytes, payloadLengthBytes, encodedMessage, remIdBytes, saltBytes2,
				metaBytes, extDataBytes, salt4Bytes};

		byte[] src = null;

		// Total size for n payload bytes is 1+2+8+2+1+1+n+2+2+1+0+4 = 24+n.
		int size = 0, off = 0;
		for(byte[] b : input)
			size += b.length;

		for(byte[] b : input) {
			if(src == null) {
				// The first chunk is copied into an array already sized to the total; each later
				// chunk is placed at the running offset.
				src = Arrays.copyOf(b, size);
				off = b.length;
			} else {
				System.arraycopy(b, 0, src, off, b.length);
				off += b.length;
			}
		}

		return new EncodedMessage(src);
	}
}
