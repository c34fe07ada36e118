package com.lannezo.lang.data.admin;

/**
 * Data to search keys; a field left null is not searched on.
 */
public class KeySearchData {
	private String key;
	private Integer status;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * True when neither key nor status is set.
	 */
	public boolean isEmpty() {
		return key == null && status == null;
	}
}
