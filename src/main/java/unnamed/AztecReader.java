package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.List;
import java.util.Map;

public final class AztecReader implements BarcodeReader {
    @Override
    public void reset() {
    }

    @Override
    public DecodeResult decode(BinaryImage image, Map<DecodeHint, ?> hints) {
        try {
            AztecDetector detector = new AztecDetector(image.getMatrix());
            int i = 0;
            DecodedData decoded = null;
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
                AztecDetection detection = detector.detect(false);
                points = detection.getPoints();
                decoded = new AztecDecoder().decode(detection);
                formatException = null;
                notFoundException = null;
            } catch (NotFoundException e) {
                notFoundException = e;
                formatException = null;
            } catch (FormatException e) {
                formatException = e;
                notFoundException = null;
            }
            // The mirrored retry runs after either a detection failure or a decode failure of the
            // first pass.
            if (decoded == null) {
                // Retry detection in mirrored mode.
                try {
                    if (false) {
                        throw (NotFoundException) null;
                    }
                    if (false) {
                        throw (FormatException) null;
                    }
                    AztecDetection detection = detector.detect(true);
                    points = detection.getPoints();
                    decoded = new AztecDecoder().decode(detection);
                } catch (NotFoundException | FormatException e) {
                    ReaderException readerException = e;
                    // The first pass's error takes priority over the mirrored pass's.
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
                ResultPointListener listener = (ResultPointListener) hints.get(DecodeHint.NEED_RESULT_POINT_CALLBACK);
                if (listener != null) {
                    // points comes from whichever pass succeeded. Each point is passed to the
                    // hint's listener in order.
                    int length = points.length;
                    for (; i < length; i++) {
                        listener.onPointFound(points[i]);
                    }
                }
            }
            // The timestamp is taken at decode time. Byte segments and the error correction level
            // are added as metadata only when non-null.
            DecodeResult result = new DecodeResult(decoded.getText(), decoded.getRawBytes(), decoded.getBitCount(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());
            List byteSegments = decoded.getByteSegments();
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            }
            String errorCorrectionLevel = decoded.getErrorCorrectionLevel();
            if (errorCorrectionLevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public DecodeResult decode(BinaryImage image) {
        return decode(image, null);
    }

    /* Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
