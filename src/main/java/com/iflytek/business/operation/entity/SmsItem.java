package com.iflytek.business.operation.entity;

public class SmsItem extends SmsCategoryItem
{
	public SmsItem()
	{
		super();
	}

	public SmsItem(int sortIndex, String categoryName, String point, int type, int sentCount, long receivedTime,
			long expireTime)
	{
		this.sortIndex = sortIndex;
		this.categoryName = categoryName;
		this.point = point;
		this.type = type;
		this.sentCount = sentCount;
		this.receivedTime = receivedTime;
		this.expireTime = expireTime;
	}

	protected long sentCount;
	protected long receivedTime;
	protected long expireTime;

	/**
	 * @param sentCount
	 *            the sentCount to set
	 */
	public final void setSentCount(long sentCount)
	{
		this.sentCount = sentCount;
	}

	/**
	 * @return the sentCount
	 */
	public final long getSentCount()
	{
		return sentCount;
	}

	/**
	 * @param receivedTime
	 *            the receivedTime to set
	 */
	public final void setReceivedTime(long receivedTime)
	{
		this.receivedTime = receivedTime;
	}

	/**
	 * @return the receivedTime
	 */
	public final long getReceivedTime()
	{
		return receivedTime;
	}

	/**
	 * @param expireTime
	 *            the expireTime to set
	 */
	public final void setExpireTime(long expireTime)
	{
		this.expireTime = expireTime;
	}

	/**
	 * @return the expireTime
	 */
	public final long getExpireTime()
	{
		return expireTime;
	}

}
