package com.valrotor.luqu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridge answer of an upload: the URLs of the stored files.
 */
public class UploadFileEntity extends BaseEntity {

	private List<String> Urls = new ArrayList<>();

	public void setUrls(List<String> urls) {
		Urls = urls;
	}
}
