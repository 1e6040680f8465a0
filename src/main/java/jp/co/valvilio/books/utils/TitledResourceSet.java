package jp.co.valvilio.books.utils;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, so changing the fields can break instances stored
 * earlier.
 */
public class TitledResourceSet implements Serializable {

	private static final long serialVersionUID = 8635406215486135110L;
	/** title resource id */
	final int titleRes;
	/**
	 * Parallel arrays: text i goes with image i.
	 */
	final int[] imagesRes;
	final int[] textsRes;
	


	/**
	 * Note the argument order: texts come before images. Null, empty or mismatched arrays throw
	 * IllegalArgumentException.
	 */
	public TitledResourceSet(int titleRes, int[] textsRes, int[] imagesRes) {
		this.titleRes  = titleRes;
		this.imagesRes = imagesRes;
		this.textsRes  = textsRes;
		if (  this.imagesRes == null || this.textsRes == null 
		   || this.imagesRes.length != this.textsRes.length || this.imagesRes.length == 0) throw 
			new IllegalArgumentException 
			("Text-array must match image-array and size must be > 0");
	}


	
	/**
	 * @param i index of the image
	 * @return int image resource id
	 */
	public int getImageRes(int i) {
		// Throws ArrayIndexOutOfBoundsException unless 0 <= i < getTextCount(), which also bounds
		// images.
		return imagesRes[i];
	}

	public int getTextCount() {
		return textsRes.length;
	}

	/**
	 * @param i index of the text
	 * @return int text resource id
	 */
	public int getTextRes(int i) {
		return textsRes[i];
	}

	/**
	 * @return the title resource id
	 */
	public int getTitleRes() {
		return titleRes;
	}


}
