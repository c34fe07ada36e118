package com.lannezo.lang.data;

/**
 * Similar value and it's data.
 * 
 */
public class Similarity {
	/**
	 * Value of similarity (comparable with other Similarity objects)
	 */
	private int similarity;
	
	/**
	 * Referenced translation
	 */
	private LanguageData data;
	
	public LanguageData getData() {
		return data;
	}

	public void setData(LanguageData data) {
		this.data = data;
	}

	/**
	 * Values are only meaningful relative to other Similarity objects. No ordering is defined in
	 * this class.
	 */
	public int getSimilarity() {
		return similarity;
	}

	public void setSimilarity(int similarity) {
		this.similarity = similarity;
	}
	
}
