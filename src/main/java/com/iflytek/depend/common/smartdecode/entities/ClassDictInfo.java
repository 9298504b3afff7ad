/*
 * Holds the metadata of one class dictionary and carries it across processes as a Parcelable.
 * Callers fill it through the setters or the path constructor. The packed state int is read
 * through isLocalDict, isNetWorkDict, isLoaded and isInvalidDict, which test its two low nibbles.
 * writeToParcel and the Parcel constructor must keep the same field order, because the parcel
 * stores values by position only.
 */
package com.iflytek.depend.common.smartdecode.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.ClassDictInfoCreator;

public class ClassDictInfo implements Parcelable
{
	private String mDictId;
	
	/**
	 * setDictVersion keeps only the low 28 bits, so 0x12345678 becomes 0x02345678 and -1 becomes
	 * 0x0FFFFFFF (268435455). The Parcel constructor stores the int it reads without that mask.
	 */
	private int mDictVersion;
	
	private int mDictSize;
	
	private String mDictUpdateTime;
	
	private String mDictAuthor;
	
	private String mDictName;
	
	private String mDictCategory;
	
	private String mDictDescription;
	
	private String mDictExamples;
	
	/**
	 * This is a relative path, read either as a file path or as a path under assets depending on
	 * mInAssets. trimFields does not touch it.
	 */
	private String mDictPath;
	
	private boolean mInAssets;
	
	// 词库状态
	private int mState;
	
	/**
	 * trimFields trims it and the parcel carries it, but toString leaves it out.
	 */
	private String mKeys;
	
	/**
	 * This flag is separate from mInAssets and is set only through setInner or the Parcel
	 * constructor.
	 */
	private boolean mIsInner;
	
	/**
	 * 构造函数
	 */
	public ClassDictInfo() {}
	
	/**
	 * Every other field stays at its default, so mState is 0. isLocalDict reads 0 as local and
	 * isLoaded reads it as not loaded.
	 */
	public ClassDictInfo(String dictPath, boolean isInAsset)
	{
		mDictPath = dictPath;
		mInAssets = isInAsset;
	}
	/**
	 * 获取特定词库id
	 * 
	 * @return 词库id
	 */
	public String getDictId()
	{
		return mDictId;
	}
	
	/**
	 * 设置特定词库id
	 * 
	 * @param dictId
	 *            ： 词库id
	 */
	public void setDictId(String dictId)
	{
		this.mDictId = dictId;
	}
	
	/**
	 * 获取特定词库版本号
	 * 
	 * @return int
	 */
	public int getDictVersion()
	{
		return mDictVersion;
	}
	
	/**
	 * 设置特定词库版本号
	 * 
	 * @param dictVersion
	 *            ： 版本号
	 */
	public void setDictVersion(int dictVersion)
	{
		// 只保留低28位
		this.mDictVersion = dictVersion & 0xfffffff;
	}
	
	/**
	 * 获取特定词库大小
	 * 
	 * @return int ：dictionary 文件大小
	 */
	public int getDictSize()
	{
		return mDictSize;
	}
	
	/**
	 * 设置特定词库大小
	 * 
	 * @param dictSize
	 *            ：dictionary 文件大小
	 */
	public void setDictSize(int dictSize)
	{
		this.mDictSize = dictSize;
	}
	
	/**
	 * 获取日期时间 ：dictionary日期时间
	 * 
	 * @return
	 */
	public String getDictUpdateTime()
	{
		return mDictUpdateTime;
	}
	
	/**
	 * 设置日期时间 ：dictionary日期时间
	 * 
	 * @param time
	 */
	public void setDictUpdateTime(String time)
	{
		mDictUpdateTime = time;
	}
	
	/**
	 * 获取特定词库作者
	 * 
	 * @return 词库作者
	 */
	public String getDictAuthor()
	{
		return mDictAuthor;
	}
	
	/**
	 * 设置特定词库作者
	 * 
	 * @param dictAuthor
	 *            ： 词库作者
	 */
	public void setDictAuthor(String dictAuthor)
	{
		this.mDictAuthor = dictAuthor;
	}
	
	/**
	 * 获取词库名
	 * 
	 * @return
	 */
	public String getDictName()
	{
		return mDictName;
	}
	
	/**
	 * 设置词库名
	 * 
	 * @param dictName
	 */
	public void setDictName(String dictName)
	{
		this.mDictName = dictName;
	}
	
	/**
	 * 获取特定词库类别
	 * 
	 * @return 词库类别
	 */
	public String getDictCategory()
	{
		return mDictCategory;
	}
	
	/**
	 * 设置特定词库类别
	 * 
	 * @param dictCategory
	 *            ： 词库类别
	 */
	public void setDictCategory(String dictCategory)
	{
		this.mDictCategory = dictCategory;
	}
	
	/**
	 * 获取词库描述
	 * 
	 * @return 词库描述
	 */
	public String getDictDescription()
	{
		return mDictDescription;
	}
	
	/**
	 * 设置特定词库描述
	 * 
	 * @param dictDescription
	 *            ：词库描述
	 */
	public void setDictDescription(String dictDescription)
	{
		this.mDictDescription = dictDescription;
	}
	
	/**
	 * 获取词库例词，即词库中的词条
	 * 
	 * @return 词库例词
	 */
	public String getDictExamples()
	{
		return mDictExamples;
	}
	
	/**
	 * 设置特定词库例词，即词库中的词条
	 * 
	 * @param dictExamples
	 *            ： 词库例词
	 */
	public void setDictExamples(String dictExamples)
	{
		this.mDictExamples = dictExamples;
	}
	
	/**
	 * 获取特定词库相对路径或assets下相对路径
	 * 
	 * @return
	 */
	public String getDictPath()
	{
		return mDictPath;
	}
	
	/**
	 * 设置特定词库相对路径，或assets下相对路径
	 * 
	 * @param dictPath
	 */
	public void setDictPath(String dictPath)
	{
		this.mDictPath = dictPath;
	}
	
	/**
	 * 判断特定词库的位置，是assets下或不是assets下
	 * 
	 * @return （是assets下返回true;不是assets下返回false)
	 */
	public boolean isInAssets()
	{
		return mInAssets;
	}
	
	/**
	 * 设置类别词库的位置，是assets下或不是assets下
	 * 
	 * @param assetState
	 *            ： （是assets下为true;不是assets下为false)
	 */
	public void setInAssets(boolean assetState)
	{
		this.mInAssets = assetState;
	}
	
	public boolean isInnerDict()
	{
		return this.mIsInner;
	}
	
	public void setInner(boolean inner)
	{
		this.mIsInner = inner;
	}
	
	/**
	 * 获取词库状态
	 * 
	 * @return
	 */
	public int getState()
	{
		return mState;
	}
	
	/**
	 * 设置词库状态
	 * 
	 * @param state
	 */
	public void setState(int state)
	{
		this.mState = state;
	}
	
	public String getKeys()
	{
		return mKeys;
	}
	
	public void setKeys(String keys)
	{
		mKeys = keys;
	}
	
	/**
	 * 是否已经下载并加载
	 * 
	 * @return
	 */
	public boolean isLoaded()
	{
		// Loaded means local (bits 4-7 zero) and a low nibble of exactly 1. So 0x01 is loaded,
		// 0x00 and 0x02 are not, and 0x21 fails because it is a network state.
		if (isLocalDict())
		{
			return (mState & 0xf) == 1;
		}
		return false;
	}
	
	/**
	 * 是否来自网络
	 * 
	 * @return
	 */
	public boolean isNetWorkDict()
	{
		// Bits 4-7 must equal 2 (0x20 = 32) and the low nibble is ignored, so both 0x20 and 0x2F
		// count as network.
		return (mState & 0xf0) == 32;
	}
	
	public boolean isInvalidDict()
	{
		// This is true for any high nibble other than 0 or 2, e.g. state 0x10 or 0x30. Bits above
		// 7 play no part in any of these checks.
		return !isNetWorkDict() && !isLocalDict();
	}
	
	public boolean isLocalDict()
	{
		// A dictionary is local when bits 4-7 are all zero, whatever the low nibble holds.
		return (mState & 0xf0) == 0;
	}
	
	/**
	 * 去除各字符串字段首尾的空白
	 */
	public void trimFields()
	{
		// Null fields stay null. mDictPath and the numeric and boolean fields are left unchanged.
		if (mDictId != null)
		{
			mDictId = mDictId.trim();
		}
		if (mDictUpdateTime != null)
		{
			mDictUpdateTime = mDictUpdateTime.trim();
		}
		if (mDictAuthor != null)
		{
			mDictAuthor = mDictAuthor.trim();
		}
		if (mDictName != null)
		{
			mDictName = mDictName.trim();
		}
		if (mDictCategory != null)
		{
			mDictCategory = mDictCategory.trim();
		}
		if (mDictDescription != null)
		{
			mDictDescription = mDictDescription.trim();
		}
		if (mDictExamples != null)
		{
			mDictExamples = mDictExamples.trim();
		}
		if (mKeys != null)
		{
			mKeys = mKeys.trim();
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		// Joins id, name, author, category, description, examples, size and version with commas,
		// and null strings print as "null". Path, update time, keys, state and both flags are left
		// out.
		StringBuffer sb = new StringBuffer();
		sb.append(mDictId).append(",").append(mDictName).append(",").append(mDictAuthor).append(",");
		sb.append(mDictCategory).append(",").append(mDictDescription).append(",");
		sb.append(mDictExamples).append(",").append(mDictSize).append(",").append(mDictVersion);
		return sb.toString();
	}
	
	// Parcelable IPC Methods
	public static final Parcelable.Creator<ClassDictInfo> CREATOR = new ClassDictInfoCreator();
	
	/** {@inheritDoc} */
	@Override
	public int describeContents()
	{
		// Returns zero because the parcel carries only strings and ints, with no file descriptors.
		return 0;
	}
	
	/** {@inheritDoc} */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This order is the wire format, and the Parcel constructor reads back in exactly this
		// sequence. Adding, removing or reordering a field needs the same change in both places.
		// Booleans go out as 1 or 0.
		dest.writeString(mDictAuthor);
		dest.writeString(mDictCategory);
		dest.writeString(mDictDescription);
		dest.writeString(mDictExamples);
		
		dest.writeString(mDictId);
		dest.writeString(mDictName);
		dest.writeString(mDictPath);
		
		dest.writeInt(mDictSize);
		dest.writeString(mDictUpdateTime);
		dest.writeInt(mDictVersion);
		dest.writeInt(mInAssets ? 1 : 0);
		dest.writeString(mKeys);
		dest.writeInt(mState);
		dest.writeInt(mIsInner ? 1 : 0);
	}
	
	/**
	 * Mirrors writeToParcel field for field. Any nonzero int reads back as true, and mDictVersion
	 * is taken without the 28-bit mask that setDictVersion applies.
	 */
	public ClassDictInfo(Parcel source)
	{
		mDictAuthor = source.readString();
		mDictCategory = source.readString();
		mDictDescription = source.readString();
		mDictExamples = source.readString();
		
		mDictId = source.readString();
		mDictName = source.readString();
		mDictPath = source.readString();
		
		mDictSize = source.readInt();
		mDictUpdateTime = source.readString();
		mDictVersion = source.readInt();
		mInAssets = source.readInt() != 0;
		mKeys = source.readString();
		mState = source.readInt();
		mIsInner = source.readInt() != 0;
	}
}
