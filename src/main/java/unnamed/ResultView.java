package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.SourceData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 画面表示用スキャン結果クラス Barcode Scan Result class for screen display
 *
 */
public class ResultView {
    /**
     * Delegates format, bytes, metadata and text to this result.
     */
    protected Result result;
    protected SourceData processor;
    /**
     * Passed as the second argument to getBitmap.
     */
    private final int MAX_POINTS = 2;

    public ResultView(Result result, SourceData processor) {
        this.result = result;
        this.processor = processor;
    }

    /**
     * ResultPointの座標値をImageProcessorの持つ画像パラメータに合った座標値に置き換えます
     * Returns a converted coordinates for ResultPoint based on given SourceData
     *
     * @param points 変換するResultPointのリスト
     * @param processor プロセッサー
     * @return 置き換えたResultPoint
     */
    public static List<ResultPoint> transformPoints(List<ResultPoint> points, SourceData processor) {
        // Builds a new list in the same order and leaves the input list unchanged.
        List<ResultPoint> transformedPoints = new ArrayList<ResultPoint>(points.size());
        for (ResultPoint point : points) {
            transformedPoints.add(processor.translateResultPoint(point));
        }
        return transformedPoints;
    }

    public BarcodeFormat getFormat() {
        return result.getFormat();
    }

    /**
     * デバッグ用プレビュー画像を返します
     * Returns a preview bitmap for debugging
     *
     * @return デバッグ用プレビュー画像
     */
    public Bitmap getBitmap() {
        // Always built with a null first argument and MAX_POINTS.
        return processor.getBitmap(null, MAX_POINTS);
    }

    public byte[] getRawBytes() {
        return result.getRawBytes();
    }

    public Map<ResultMetadataType, Object> getResultMetadata() {
        return result.getMetadata();
    }

    @Override
    public String toString() {
        return result.getText();
    }

}
