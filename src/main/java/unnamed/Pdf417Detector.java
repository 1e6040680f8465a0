package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * <p>Encapsulates logic that can detect a Pdf417 Code in an image, even if the Pdf417 Code
 * is rotated or skewed, or partially obscured.</p>
 *
 */
public final class Pdf417Detector {

	/**
	 * Module widths of the start and stop guard patterns, alternating bar and space and beginning
	 * with a bar. The start pattern has 8 runs summing to 17 modules; the stop pattern has 9 runs
	 * summing to 18.
	 */
	private static final int[] startPattern = { 8, 1, 1, 1, 1, 1, 1, 3 };
	private static final int[] stopPattern = { 7, 1, 1, 3, 1, 1, 1, 2, 1 };

	/**
	 * scanPattern returns [top start, top end, bottom start, bottom end]. These map those points
	 * into the 8 result slots: slots 0..3 take the outer corners (start top and bottom, then stop
	 * top and bottom), and slots 4..7 take the inner edges.
	 */
	private static final int[] leftIndices = { 0, 4, 1, 5 };
	private static final int[] rightIndices = { 6, 2, 7, 3 };

	/**
	 * <p>Detects a PDF417 Codes in an image, even if the  PDF417 Code
	 * is rotated or skewed, or partially obscured.</p>
	 *
	 * @param image
	 *            image to detect in
	 * @param hints
	 *            optional hints to detector
	 * @param multiple
	 *            if true, then the image is searched for multiple codes. If false, then at most one code will
	 *            be found and returned
	 * @return {@link PDF417DetectorResult} encapsulating results of detecting an PDF417 Code
	 */
	public static PDF417DetectorResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple)
			throws NotFoundException {

		BitMatrix matrix = image.getBlackMatrix();
		List<ResultPoint[]> points = findPatternRows(multiple, matrix);
		if (points.isEmpty()) {
			// forward scan found zero patterns
			matrix = matrix.clone();
			matrix.rotate180();
			points = findPatternRows(multiple, matrix);
		}
		return new PDF417DetectorResult(matrix, points);
	}

	private static void scatterInto(ResultPoint[] result, ResultPoint[] expandedRow, int[] indices) {
		for (int i = 0; i < indices.length; i++) {
			result[indices[i]] = expandedRow[i];
		}
	}

	/**
	 * Locate the vertices of each barcode using the Start and Stop patterns as locators.
	 *
	 * @param matrix the scanned barcode image.
	 * @return a list with one array of eight vertices per barcode found; empty if none was found.
	 */
	private static List<ResultPoint[]> findPatternRows(boolean multiple, BitMatrix matrix) {
		List<ResultPoint[]> patterns = new ArrayList<>();
		int startRow = 0;
		int startColumn = 0;
		boolean foundBarcodeInRow = false;
		while (startRow < matrix.getHeight()) {
			ResultPoint[] startEnd = findRowPatterns(matrix, startRow, startColumn);

			// Slot 0 is the start pattern's top corner and slot 3 the stop pattern's bottom
			// corner. If both are null, neither guard was found.
			if (startEnd[0] == null && startEnd[3] == null) {
				if (!foundBarcodeInRow) {
					// we didn't find any barcode so that's the end of searching
					break;
				}
				// we didn't find a barcode starting at the given column and row. Try again from the first column and slightly
				// below the lowest barcode we found so far.
				foundBarcodeInRow = false;
				for (ResultPoint[] ppoint : patterns) {
					if (ppoint[1] != null) {
						// Slots 1 and 3 are the bottom corners, so the next pass begins 5 rows
						// below the lowest barcode found so far.
						startRow = (int) Math.max(startRow, ppoint[1].getY());
					}
					if (ppoint[3] != null) {
						startRow = Math.max(startRow, (int) ppoint[3].getY());
					}
				}
				startRow += 5; // Move down by 5 pixels
				startColumn = 0;
				continue;
			}
			patterns.add(startEnd);
			foundBarcodeInRow = true;
			// if we only look for one barcode, stop here
			if (!multiple) {
				break;
			}
			// look for left part of next barcode
			if (startEnd[2] != null) {
				// Continues along this barcode's top row: after the stop pattern if it was found,
				// otherwise after the start pattern. Slot 4 is non-null here, because a null slot
				// 2 with a non-null slot 0 means the start pattern was found.
				startColumn = (int) startEnd[2].getX();
				startRow = (int) startEnd[2].getY();
			} else {
				startColumn = (int) startEnd[4].getX();
				startRow = (int) startEnd[4].getY();
			}
		}

		return patterns;
	}

	/**
	 * Identify where the pattern starts and ends.
	 *
	 * In the best case the pattern takes up the whole width of the barcode and there is no quiet zone.
	 * In that case the start x,y the first black pixel they encounter in a row
	 *
	 * @param matrix the scanned barcode image.
	 * @return the start and end column of the pattern, or null if it was not found
	 */
	private static int[] findGuardSpan(BitMatrix matrix, int column, int row, int width, boolean inversed, int[] pattern, int[] counters) {
		Arrays.fill(counters, 0, counters.length, 0);

		// In the best case there are no spaces or quiet zones
		// We run through them anyway to find small variations in the width of the pattern.
		// The amount of them is given by the tolerance variable.
		int tolerance = 3;
		// Backs up over at most 3 black pixels to the left, so a guard that begins just before
		// column is measured from its first bar.
		while (matrix.get(column, row) && column > 0 && tolerance > 0) {
			tolerance--;
			column--;
		}

		int start = column;
		int patternLength = pattern.length;
		int counterPosition = 0;
		for (int x = column; x < width; x++) {
			// inversed flips at every colour change, so the current counter always counts the run
			// colour expected at its position.
			if (matrix.get(x, row) ^ inversed) { // that is, exactly one is true
				counters[counterPosition]++;
			} else {
				if (counterPosition == patternLength - 1) {
					// A match needs every run within 0.8 of a module and an average error under
					// 0.42 per pixel.
					if (patternMismatch(counters, pattern, 0.8F) < 0.42F) {
						return new int[] { start, x };
					}
					// On a mismatch, the window slides by one bar-and-space pair. The first two
					// counts are dropped, start moves past their width, and counting resumes at
					// position patternLength - 2.
					start += counters[0] + counters[1];
					System.arraycopy(counters, 2, counters, 0, patternLength - 2);
					counters[patternLength - 2] = 0;
					counters[patternLength - 1] = 0;
					counterPosition--;
				} else {
					counterPosition++;
				}
				counters[counterPosition] = 1;
				inversed = !inversed;
			}
		}
		// A pattern that runs into the right edge of the image ends at width - 1.
		if (counterPosition == patternLength - 1
				&& patternMismatch(counters, pattern, 0.8F) < 0.42F) {
			return new int[] { start, width -1 };
		}
		return null;
	}

	private static ResultPoint[] scanPattern(BitMatrix matrix, int height, int width, int row, int col, int[] pattern) {
		ResultPoint[] startEnd = new ResultPoint[4];
		boolean found = false;
		int[] counters = new int[pattern.length];
		// Rows are probed every 5th row. On a hit, the scan walks up one row at a time to the
		// first row where the pattern still matches.
		for (; row < height; row += 5) {
			int[] loc = findGuardSpan(matrix, col, row, width, false, pattern, counters);
			if (loc != null) {
				while (row > 0) {
					int[] previousRowLoc = findGuardSpan(matrix, col, --row, width, false, pattern, counters);
					if (previousRowLoc != null) {
						loc = previousRowLoc;
					} else {
						row++;
						break;
					}
				}
				startEnd[0] = new ResultPoint(loc[0], row);
				startEnd[1] = new ResultPoint(loc[1], row);
				found = true;
				break;
			}
		}
		int stopRow = row + 1;
		// Last row of the current symbol that contains pattern
		if (found) {
			int skippedRowCount = 0;
			int[] previousRowLoc = {(int) startEnd[0].getX(), (int) startEnd[1].getX()};
			for (; stopRow < height; stopRow++) {
				// Follows the pattern downward, allowing it to drift by fewer than 5 pixels per
				// row. The scan stops on the 27th miss in a row.
				int[] loc = findGuardSpan(matrix, previousRowLoc[0], stopRow, width, false, pattern, counters);
				// a found pattern is only considered to belong to the same barcode if the start and end positions
				// don't differ too much. Pattern-length + a few pixels is the compare distance.
				if (loc != null && Math.abs(previousRowLoc[0] - loc[0]) < 5 && Math.abs(previousRowLoc[1] - loc[1]) < 5) {
					previousRowLoc = loc;
					skippedRowCount = 0;
				} else {
					if (skippedRowCount > 25) {
						break;
					} else {
						skippedRowCount++;
					}
				}
			}
			// Steps back to the last matching row. Example: last match at row 100; misses at rows
			// 101..126 raise skippedRowCount to 26; row 127 breaks; 127 - 27 = 100.
			stopRow -= (skippedRowCount + 1);
			startEnd[2] = new ResultPoint(previousRowLoc[0], stopRow);
			startEnd[3] = new ResultPoint(previousRowLoc[1], stopRow);
		}
		// Patterns spanning fewer than 10 rows are discarded, with all four points cleared. This
		// also covers the not-found case, where the difference is 1.
		if (stopRow - row < 10) {
			for (int i = 0; i < startEnd.length; i++) {
				startEnd[i] = null;
			}
		}
		return startEnd;
	}

	private static ResultPoint[] findRowPatterns(BitMatrix matrix, int row, int column) {
		int height = matrix.getHeight();
		int width = matrix.getWidth();

		ResultPoint[] result = new ResultPoint[8];

		ResultPoint[] left = scanPattern(matrix, height, width, row, column, startPattern);
		scatterInto(result, left, leftIndices);

		// The stop pattern is searched from the start pattern's top row and end column, so it can
		// only be found to the right of the start pattern.
		if (result[4] != null) {
			column = (int) result[4].getX();
			row = (int) result[4].getY();
		}

		ResultPoint[] right = scanPattern(matrix, height, width, row, column, stopPattern);
		scatterInto(result, right, rightIndices);

		return result;
	}

	/**
	 * Determines if an array of pixels matches the pattern with enough precision.
	 * Some variance is allowed, but too much will return infinity. If the pattern length
	 * doesn't match the pixel amount no match is returned.
	 * @param counters A array of pixels, alternating white and black.
	 * @param pattern The pattern to compare against.
	 * @param maxIndividualVariance The percentage that a particular pixel is allowed to be off.
	 * @return The average error per pixel. If it's too high infinity is returned.
	 */
	private static float patternMismatch(int[] counters, int[] pattern, float maxIndividualVariance) {
		int numCounters = counters.length;
		int total = 0;
		int patternLength = 0;
		for (int i = 0; i < numCounters; i++) {
			total += counters[i];
			patternLength += pattern[i];
		}
		// Example: counters totalling 34 against a 17-module start pattern give a unit width of 2,
		// so the allowed variance per run becomes 1.6 pixels.
		if (total < patternLength) {
			// If we don't even have one pixel per unit of bar width, assume this
			// is too small to reliably match, so fail:
			return Float.POSITIVE_INFINITY;
		}

		float unitBarWidth = (float) total / patternLength;
		maxIndividualVariance *= unitBarWidth;

		float totalVariance = 0.0f;
		for (int x = 0; x < numCounters; x++) {
			int counter = counters[x];
			float scaledPattern = pattern[x] * unitBarWidth;
			float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
			if (variance > maxIndividualVariance) {
				return Float.POSITIVE_INFINITY;
			}
			totalVariance += variance;
		}
		// Average absolute deviation per pixel, compared against 0.42 by the callers.
		return totalVariance / total;
	}

}
