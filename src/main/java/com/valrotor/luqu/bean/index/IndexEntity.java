/*
 * One class models both a container and its items: an IndexEntity can hold the banner, kuaixun,
 * newtype and newsList lists and an optionList child, and all of these are made of further
 * IndexEntity objects. The same instance also carries flat text fields such as Title, NewsId,
 * ImageUrl and PubTime, plus an int type that the class stores but never interprets. Each accessor
 * only reads or writes one field, with no checks or conversion. Which fields matter therefore
 * depends on where an object sits in that tree.
 */
package com.valrotor.luqu.bean.index;

import com.valrotor.luqu.bean.BaseEntity;

import java.util.List;

public class IndexEntity extends BaseEntity {

	/**
	 * Leaves type at 0 and every String field at the empty string, so text getters return "" until
	 * a setter is given null.
	 */
	public IndexEntity() {

	}

	/**
	 * Only type comes from the argument. For example, new IndexEntity(2) gives getType() == 2,
	 * while getTitle() still returns "".
	 */
	public IndexEntity(int type) {
		this.type = type;
	}

	/**
	 * Field initializers run before the constructor body, so the int passed to IndexEntity(int)
	 * replaces this 0.
	 */
	private int type = 0;
	private String PubDate = "";

	public String getPubDate() {
		return PubDate;
	}

	public void setPubDate(String pubDate) {
		PubDate = pubDate;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setFavorite(boolean isFavorite) {
		IsFavorite = isFavorite;
	}

	private String Id = "";

	/**
	 * A single nested IndexEntity, null until set.
	 */
	private IndexEntity optionList = null;

	private boolean IsFavorite;

	public IndexEntity getOptionList() {
		return optionList;
	}

	public void setOptionList(IndexEntity optionList) {
		this.optionList = optionList;
	}

	public boolean isFavorite() {
		return IsFavorite;
	}

	private String ImageUrl = "";
	private String Link = "";
	private String NewsId = "";
	private String Title = "";
	private String NewsType = "";
	private String HeadImg = "";
	private String PageView = "";
	private String NewsTypeName = "";
	private String Image = "";
	private String NewsTitle = "";
	private String NewsContent = "";
	private String PubTime = "";
	private String Author = "";
	private String Tags = "";

	/**
	 * The lists start null rather than empty, so callers must null-check them before iterating.
	 * Setters keep the given list reference and getters return it unchanged, so edits to that list
	 * show through this object.
	 */
	private List<IndexEntity> banner = null;
	private List<IndexEntity> kuaixun = null;
	private List<IndexEntity> newtype = null;

	private List<IndexEntity> newsList = null;

	public String getNewsTitle() {
		return NewsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.NewsTitle = newsTitle;
	}

	public String getNewsContent() {
		return NewsContent;
	}

	public void setNewsContent(String newsContent) {
		this.NewsContent = newsContent;
	}

	public String getPubTime() {
		return PubTime;
	}

	public void setPubTime(String pubTime) {
		this.PubTime = pubTime;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		this.Author = author;
	}

	public String getTags() {
		return Tags;
	}

	public void setTags(String tags) {
		this.Tags = tags;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		this.Image = image;
	}

	public List<IndexEntity> getNewtype() {
		return newtype;
	}

	public void setNewtype(List<IndexEntity> newtype) {
		this.newtype = newtype;
	}

	public String getNewsTypeName() {
		return NewsTypeName;
	}

	public void setNewsTypeName(String newsTypeName) {
		this.NewsTypeName = newsTypeName;
	}

	public List<IndexEntity> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<IndexEntity> newsList) {
		this.newsList = newsList;
	}

	public String getNewsType() {
		return NewsType;
	}

	public void setNewsType(String newsType) {
		this.NewsType = newsType;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		this.HeadImg = headImg;
	}

	public String getPageView() {
		return PageView;
	}

	public void setPageView(String pageView) {
		this.PageView = pageView;
	}

	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		this.NewsId = newsId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public List<IndexEntity> getKuaixun() {
		return kuaixun;
	}

	public void setKuaixun(List<IndexEntity> kuaixun) {
		this.kuaixun = kuaixun;
	}

	public List<IndexEntity> getBanner() {
		return banner;
	}

	public void setBanner(List<IndexEntity> banner) {
		this.banner = banner;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.ImageUrl = imageUrl;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		this.Link = link;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
