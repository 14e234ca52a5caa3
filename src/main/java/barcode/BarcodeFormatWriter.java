/*
 * Picks a writer for the requested barcode format and passes all the same arguments on to it,
 * giving callers one entry point for every listed format. A new writer is created on each call and
 * no state is kept between calls. Any format outside the switch raises IllegalArgumentException
 * before anything is encoded.
 */
package barcode;

import androidx.core.view.r_2;

import com.bumptech.glide.load.engine.n_2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.l_2;
import com.google.zxing.oned.UPCEWriter;

import aztec.CurveSegment;

import qrcode.QrCodeEncoder;

import bits.BitMatrix;

import java.util.Map;

public final class BarcodeFormatWriter implements BarcodeWriter {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        BarcodeWriter writer1;
        // Each case maps one BarcodeFormat to a new writer instance. The format is passed on again
        // at the end, so the writer receives the same value that selected it. A null format makes
        // the switch throw NullPointerException.
        switch (format) {
            case EAN_8:
                writer1 = new EAN8Writer();
                break;
            case UPC_E:
                writer1 = new UPCEWriter();
                break;
            case EAN_13:
                writer1 = new EAN13Writer();
                break;
            case UPC_A:
                // UPC_A is the only case whose writer is constructed with an argument, here 0.
                writer1 = new l_2(0);
                break;
            case QR_CODE:
                writer1 = new QrCodeEncoder();
                break;
            case CODE_39:
                writer1 = new com.google.zxing.oned.Code39Writer();
                break;
            case CODE_93:
                writer1 = new com.google.zxing.oned.Code93Writer();
                break;
            case CODE_128:
                writer1 = new Code128Writer();
                break;
            case ITF:
                writer1 = new ITFWriter();
                break;
            case PDF_417:
                writer1 = new n_2();
                break;
            case CODABAR:
                writer1 = new com.google.zxing.oned.CodaBarWriter();
                break;
            case DATA_MATRIX:
                writer1 = new r_2();
                break;
            case AZTEC:
                writer1 = new CurveSegment();
                break;
            default:
                // Reached for any BarcodeFormat without a case, such as MAXICODE or RSS_14. The
                // failure names that format in its message.
                throw new IllegalArgumentException("No encoder available for format " + format);
        }

        // The writer's BitMatrix is returned unchanged. Width, height and hints are not checked
        // here, so any validation of them is left to the chosen writer.
        return writer1.encode(contents, format, width, height, hints);
    }
}
