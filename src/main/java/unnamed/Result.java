/*
 * Holds one decoded barcode: its text, its raw bytes with their bit count, its format and a
 * timestamp, plus result points and metadata that can grow after construction. The two shorter
 * constructors chain into the full one, taking the timestamp from the current time and the bit
 * count from the byte array.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.EnumMap;
import java.util.Map;

public final class Result {
  private final String text;
  private final byte[] rawBytes;
  private final int numBits;
  private ResultPoint[] resultPoints;
  private final BarcodeFormat format;
  private Map<ResultMetadataType, Object> metadata;
  private final long timestamp;

  public Result(
    String text,
    byte[] rawBytes,
    ResultPoint[] resultPoints,
    BarcodeFormat format) {
    this(text, rawBytes, resultPoints, format, System.currentTimeMillis());
  }

  /**
   * If no points are stored yet, newPoints replaces them even when it is null. Otherwise a null or
   * empty newPoints changes nothing, and any other value gives a new array of the old points
   * followed by the new ones, so 2 old plus 3 new gives 5.
   */
  public void addResultPoints(ResultPoint[] newPoints) {
    ResultPoint[] oldPoints = this.resultPoints;
    if (oldPoints == null) {
      this.resultPoints = newPoints;
    } else if (newPoints != null && newPoints.length > 0) {
      ResultPoint[] allPoints = new ResultPoint[oldPoints.length + newPoints.length];
      System.arraycopy(oldPoints, 0, allPoints, 0, oldPoints.length);
      System.arraycopy(newPoints, 0, allPoints, oldPoints.length, newPoints.length);
      this.resultPoints = allPoints;
    }
  }

  /**
   * The first non-null map is adopted as the metadata map itself, so later putAll or putMetadata
   * calls write into the caller's map.
   */
  public void addMetadata(Map<ResultMetadataType, Object> newMetadata) {
    if (newMetadata != null) {
      if (metadata == null) {
        metadata = newMetadata;
      } else {
        metadata.putAll(newMetadata);
      }
    }
  }

  /**
   * Creates an EnumMap on first use; putting a type that is already present replaces its value.
   */
  public void putMetadata(ResultMetadataType type, Object value) {
    if (metadata == null) {
      metadata = new EnumMap<>(ResultMetadataType.class);
    }
    metadata.put(type, value);
  }

  public Result(
    String text,
    byte[] rawBytes,
    ResultPoint[] resultPoints,
    BarcodeFormat format,
    long timestamp) {
    // Each raw byte counts as 8 bits, so 4 bytes give numBits 32, and null rawBytes give 0.
    this(
      text,
      rawBytes,
      null == rawBytes ? 0 : 8 * rawBytes.length,
      resultPoints,
      format,
      timestamp);
  }

  public Result(String text,
                byte[] rawBytes,
                int numBits,
                ResultPoint[] resultPoints,
                BarcodeFormat format,
                long timestamp) {
    this.text = text;
    this.rawBytes = rawBytes;
    this.numBits = numBits;
    this.resultPoints = resultPoints;
    this.format = format;
    // metadata stays null until addMetadata or putMetadata sets it, so getMetadata can return
    // null.
    this.metadata = null;
    this.timestamp = timestamp;
  }

  /**
   * @return raw text encoded by the barcode
   */
  public String getText() {
    return text;
  }

  /**
   * @return raw bytes encoded by the barcode, if applicable, otherwise {@code null}
   */
  public byte[] getRawBytes() {
    return rawBytes;
  }

  /**
   * @return points related to the barcode in the image
   */
  public ResultPoint[] getResultPoints() {
    return resultPoints;
  }

  /**
   * @return {@link BarcodeFormat} representing the format of the barcode that was decoded
   */
  public BarcodeFormat getFormat() {
    return format;
  }

  /**
   * @return {@link Map} mapping {@link ResultMetadataType} keys to values. May be
   *   {@code null}.
   */
  public Map<ResultMetadataType,Object> getMetadata() {
    return metadata;
  }

  @Override
  public String toString() {
    return text;
  }

}
