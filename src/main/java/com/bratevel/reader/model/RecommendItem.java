/*
 * An immutable value for one recommended item as parsed from the server's JSON, with its URLs kept
 * as strings.
 */
package com.bratevel.reader.model;

public class RecommendItem {

	private final int type;
	private final String name, description, imageUrl, linkUrl;

	public RecommendItem(int type, String name, String description, String imageUrl, String linkUrl) {
		this.type = type;
		this.name = name;
		this.description = description;
		this.imageUrl = imageUrl;
		this.linkUrl = linkUrl;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	/**
	 * ArrayAdapter shows toString in each row, so the name is what the lists display.
	 */
	@Override
	public String toString() {
		return name;
	}
}
