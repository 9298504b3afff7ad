/*
 * Plain Serializable bean describing one recommended item: source id, sort order, category, image,
 * link, share and icon URLs, tag, view and click counts, create and update times kept as strings,
 * a status code and an extra string. Only the image URL accessors are non-final, so a subclass can
 * redirect them, as RecommendBannerInfo does.
 */
package com.iflytek.business.operation.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or changing fields can stop older serialized copies from being read back.
 */
public class RecommendNewItemInfo implements Serializable
{

	private String sourceId;

	private int sortIndex;

	private String categoryName;

	/**
	 * Reached only through the overridable accessors; when those are overridden this field is
	 * bypassed.
	 */
	private String imageUrl;
	/**
	 * summary
	 */
	private String summary;
	/**
	 * url
	 */
	private String linkUrl;

	private String shareUrl;

	private String iconUrl;
	/**
	 * tag
	 */
	private String tag;
	/**
	 * view number
	 */
	private int viewCount;
	/**
	 * click
	 */
	private int clickCount;
	/**
	 * timestamp
	 */
	private String createTime;
	/**
	 * update time
	 */
	private String updateTime;
	/**
	 * status
	 */
	private int status;

	/**
	 * Kept as the raw string; no parsing is done on it in this class.
	 */
	private String extra;

	public final String getSourceId()
	{
		return sourceId;
	}

	public final void setSourceId(String sourceId)
	{
		this.sourceId = sourceId;
	}

	public final int getSortIndex()
	{
		return sortIndex;
	}

	public final void setSortIndex(int sortIndex)
	{
		this.sortIndex = sortIndex;
	}

	public final String getCategoryName()
	{
		return categoryName;
	}

	public final void setCategoryName(String categoryName)
	{
		this.categoryName = categoryName;
	}

	/**
	 * Left non-final so subclasses can store the image URL elsewhere.
	 */
	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public final String getSummary()
	{
		return summary;
	}

	public final void setSummary(String summary)
	{
		this.summary = summary;
	}

	public final String getLinkUrl()
	{
		return linkUrl;
	}

	public final void setLinkUrl(String linkUrl)
	{
		this.linkUrl = linkUrl;
	}

	public final String getShareUrl()
	{
		return shareUrl;
	}

	/**
	 * The argument is stored as the share URL despite its parameter name.
	 */
	public final void setShareUrl(String vipUrl)
	{
		this.shareUrl = vipUrl;
	}

	public final String getIconUrl()
	{
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl)
	{
		this.iconUrl = iconUrl;
	}

	public final String getTag()
	{
		return tag;
	}

	public final void setTag(String tag)
	{
		this.tag = tag;
	}

	public final int getViewCount()
	{
		return viewCount;
	}

	public final void setViewCount(int viewCount)
	{
		this.viewCount = viewCount;
	}

	public final int getClickCount()
	{
		return clickCount;
	}

	public final void setClickCount(int clickCount)
	{
		this.clickCount = clickCount;
	}

	public final String getCreateTime()
	{
		return createTime;
	}

	public final void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public final String getUpdateTime()
	{
		return updateTime;
	}

	public final void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}

	public final int getStatus()
	{
		return status;
	}

	public final void setStatus(int status)
	{
		this.status = status;
	}

	public final String getExtra()
	{
		return extra;
	}

	public final void setExtra(String extra)
	{
		this.extra = extra;
	}
}
