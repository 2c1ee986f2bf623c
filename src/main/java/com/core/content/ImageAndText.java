/*
 * Holds an image URL and a title, both fixed at construction and read back through getters.
 */
package com.core.content;

public class ImageAndText {
	
	private String imageUrl;
	private String txtcontent;
	private String texttitle;

	public ImageAndText(String imageUrl,String texttitle){
		this.imageUrl = imageUrl;
		this.texttitle = texttitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	public String getTexttitle() {
		return texttitle;
	}
	
}
