/*
 * Decodes an Aztec barcode from a ZXing bitmap. It finds the symbol in the black-and-white matrix,
 * decodes it, and packs the text, raw bytes, corner points and optional metadata into a Result.
 * Detection runs first in normal mode and runs again in mirrored mode on the same Detector only if
 * that gives no result. When both tries fail, the first try's exception is the one thrown. Checked
 * ZXing exceptions leave through rethrow without being declared.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {
    @Override
    public void reset() {
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) {
        try {
            Detector detector = new Detector(image.getBlackMatrix());
            int i = 0;
            DecoderResult decoded = null;
            ResultPoint[] points = null;
            FormatException formatException;
            NotFoundException notFoundException;
            try {
                if (false) {
                    throw (NotFoundException) null;
                }
                if (false) {
                    throw (FormatException) null;
                }
                // A failure in detect or in decode is recorded instead of thrown, so the mirrored
                // try still runs. If detect succeeds and only decode fails, points are already
                // set.
                AztecDetectorResult detection = detector.detect(false);
                points = detection.getPoints();
                decoded = new Decoder().decode(detection);
                formatException = null;
                notFoundException = null;
            } catch (NotFoundException e) {
                notFoundException = e;
                formatException = null;
            } catch (FormatException e) {
                formatException = e;
                notFoundException = null;
            }
            if (decoded == null) {
                // Retry detection in mirrored mode.
                try {
                    if (false) {
                        throw (NotFoundException) null;
                    }
                    if (false) {
                        throw (FormatException) null;
                    }
                    AztecDetectorResult detection = detector.detect(true);
                    points = detection.getPoints();
                    decoded = new Decoder().decode(detection);
                } catch (NotFoundException | FormatException e) {
                    // Priority for the thrown error: the first try's NotFoundException, then its
                    // FormatException, then the mirrored try's own exception. Example: the first
                    // try gives a FormatException and the mirrored try a NotFoundException, so the
                    // FormatException is thrown.
                    ReaderException readerException = e;
                    if (notFoundException != null) {
                        throw notFoundException;
                    }
                    if (formatException != null) {
                        throw formatException;
                    }
                    throw readerException;
                }
            }
            if (hints != null) {
                // The callback gets each corner point in array order before the Result is built.
                // With no hints or no callback, nothing is reported.
                ResultPointCallback listener = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
                if (listener != null) {
                    int length = points.length;
                    for (; i < length; i++) {
                        listener.foundPossibleResultPoint(points[i]);
                    }
                }
            }
            Result result = new Result(decoded.getText(), decoded.getRawBytes(), decoded.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());
            // Byte segments and the error-correction level are added as metadata only when the
            // decoder supplied them.
            List byteSegments = decoded.getByteSegments();
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            }
            String errorCorrectionLevel = decoded.getECLevel();
            if (errorCorrectionLevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public Result decode(BinaryBitmap image) {
        // Same as passing no hints, so no point callback runs.
        return decode(image, null);
    }

    /* Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
