/*
 * Banner variant of the recommendation item that adds a title, target URL, position and
 * description, and redirects the image URL accessors to its own imageUrl2 field.
 */
package com.iflytek.business.operation.entity;

public class RecommendBannerInfo extends RecommendNewItemInfo
{

	private String title;

	private String imageUrl2;

	private String targetUrl;

	private int position;

	private String description;

	public final void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Reads imageUrl2, so a banner's image URL never comes from the parent's imageUrl field
	 * through this accessor.
	 */
	@Override
	public final String getImageUrl()
	{
		return imageUrl2;
	}

	@Override
	public final void setImageUrl(String imageUrl)
	{
		// Stores into imageUrl2 only; the inherited imageUrl field stays unset when set through a
		// banner.
		this.imageUrl2 = imageUrl;
	}

	public final String getTargetUrl()
	{
		return targetUrl;
	}

	public final void setTargetUrl(String targetUrl)
	{
		this.targetUrl = targetUrl;
	}

	public final int getPosition()
	{
		return position;
	}

	public final void setPosition(int position)
	{
		this.position = position;
	}

	public final String getDescription()
	{
		return description;
	}

	public final void setDescription(String description)
	{
		this.description = description;
	}
}
