/*
 * Describes an available update and converts part of it to and from one "#sep#"-separated string.
 * serialize writes nine parts in order name, version, downloadUrl, checksum, versionCode,
 * fileSize, description, weight, priority, writing "?" for a null string, and the string
 * constructor reads them back in the same order. updateType, networkInfo and createdTime are not
 * part of that string, so they are lost in a round trip. The class also supplies the network
 * monitor info through getNetworkInfo.
 */
package com.iflytek.business.operation.entity;

import com.iflytek.business.operation.monitor.NetworkMonitorProvider;

import java.io.Serializable;

public class UpdateInfo implements NetworkMonitorProvider, Serializable
{

	private String name;


	/**
	 * version
	 */
	private String version;
	/**
	 * code of version
	 */
	private int versionCode;
	/**
	 * download url
	 */
	private String downloadUrl;
	
	/**
	 * checksum
	 */
	private String checksum;
	
	/**
	 * file size
	 */
	private int fileSize;

	/**
	 * priority
	 */
	private int priority;

	private String description;

	private float weight;

	private UpdateType updateType;

	private NetworkMonitorInfo networkInfo;
	
	private long createdTime;
	
	public UpdateInfo(){}
	
	/**
	 * 将序列化字符串转换成对象
	 * @param s
	 */
	public UpdateInfo( String s)
	{
		// A null input leaves every field at its default.
		if(s==null)
		{
			return;
		}
		String[] parts = s.split("#sep#");
		// Fewer than nine parts means nothing is assigned; extra parts beyond the ninth are
		// ignored.
		if(parts==null||parts.length<9)
		{
			return;
		}
		// For "app#sep#1.2#sep#?#sep#?#sep#12#sep#2048#sep#?#sep#0.5#sep#3" this yields name
		// "app", version "1.2", null downloadUrl and checksum, versionCode 12, fileSize 2048, null
		// description, weight 0.5 and priority 3.
		try
		{
			// A string field whose stored value is exactly "?" reads back as null.
			if(!parts[0].equals("?"))
			{
				this.name = parts[0];
			}
			if(!parts[1].equals("?"))
			{
				this.version = parts[1];
			}
			if(!parts[2].equals("?"))
			{
				this.downloadUrl = parts[2];
			}
			if(!parts[3].equals("?"))
			{
				this.checksum = parts[3];
			}
			// If a number fails to parse, the exception is swallowed: fields assigned before it
			// stay set and the rest keep their defaults.
			this.versionCode = Integer.parseInt(parts[4]);
			this.fileSize = Integer.parseInt(parts[5]);
			if(!parts[6].equals("?"))
			{
				this.description = parts[6];
			}
			this.weight = Float.parseFloat(parts[7]);
			this.priority = Integer.parseInt(parts[8]);
			
		}
		catch (Exception e)
		{
		}
	}

	public final void setWeight( float weight)
	{
		this.weight = weight;
	}

	public final float getWeight()
	{
		return this.weight;
	}
	
	public final void setDescription(String description)
	{
		this.description = description;

	}
	
	public final String getDescription()
	{
		return  description;
	}
	
	public final void setChecksum(String checksum)
	{
		this.checksum = checksum;

	}
	
	public final String getChecksum()
	{
		return checksum;
	}

	public final void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;

	}
	
	public final int getVersionCode()
	{
		return versionCode;
	}
	
	public final UpdateType getUpdateType()
	{
		return updateType;
	}

	public final void setUpdateType(UpdateType updateType)
	{
		this.updateType = updateType;
	}


	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getVersion()
	{
		return version;
	}

	public final void setVersion(String version)
	{
		this.version = version;
	}

	public final String getDownloadUrl()
	{
		return downloadUrl;
	}

	public final void setDownloadUrl(String downloadUrl)
	{
		this.downloadUrl = downloadUrl;
	}

	public final int getPriority()
	{
		return priority;
	}

	public final void setPriority(int priority)
	{
		this.priority = priority;
	}

	public final int getFileSize()
	{
		return fileSize;
	}

	public final void setFileSize(int fileSize)
	{
		this.fileSize = fileSize;
	}


	/**
	 * 将对象序列化为字符串形式
	 * @return
	 */
	public final String serialize()
	{
		String key = (name == null ? "?" : name) + "#sep#";
		key += (version == null ? "?" : version) + "#sep#";
		key += (downloadUrl == null ? "?" : downloadUrl) + "#sep#";
		key += (checksum == null ? "?" : checksum) + "#sep#";
		key +=  versionCode+"#sep#";
		key += fileSize+"#sep#";
		key += (description == null ? "?" : description) + "#sep#";
		// Float concatenation gives text such as "0.5", which Float.parseFloat reads back.
		key +=  weight+"#sep#";
		key += priority;

		return key;
	}

	@Override
	public final NetworkMonitorInfo getNetworkInfo()
	{
		return networkInfo;
	}

	/**
	 * @return the createdTime
	 */
	public final long getCreatedTime()
	{
		return createdTime;
	}

	/**
	 * @param createdTime the createdTime to set
	 */
	public final void setCreatedTime(long createdTime)
	{
		this.createdTime = createdTime;
	}
}
