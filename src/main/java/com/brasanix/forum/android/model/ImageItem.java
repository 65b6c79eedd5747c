/*
 * Model wrapping one image address for the image viewer.
 */
package com.brasanix.forum.android.model;

/**
 * 看图界面的一张图片
 */
public class ImageItem extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String imageUrl;

	/**
	 * The no-argument form leaves imageUrl null.
	 */
	public ImageItem() {
	}

	public ImageItem(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
