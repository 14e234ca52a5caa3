package barcode;

import bits.BitMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.util.Map;

/**
 * Turns contents into a BitMatrix of the given format. Implementations receive the requested size
 * and the hints map unchanged from the caller.
 */
public interface BarcodeWriter {
    /**
     * Encodes the contents as a barcode of the given format.
     *
     * @param contents the text to encode
     * @param format the barcode format
     * @param width the requested width
     * @param height the requested height
     * @param hints encoding hints
     * @return the encoded barcode
     */
    BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width, int height,
                            Map<EncodeHintType, ?> hints);
}
