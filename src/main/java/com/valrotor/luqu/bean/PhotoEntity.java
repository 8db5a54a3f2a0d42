package com.valrotor.luqu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Image preview request of the H5 page: the image shown first and all images.
 */
public class PhotoEntity {

	private String current = "";
	private List<String> urls = new ArrayList<>();

	public String getCurrent() {
		return current;
	}

	public List<String> getUrls() {
		return urls;
	}
}
