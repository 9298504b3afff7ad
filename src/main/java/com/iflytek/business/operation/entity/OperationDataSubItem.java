/*
 * Holds one operation item (type, name, description, start and end times, icon, link and an extra
 * parameter string) and carries it through two encodings. The stream form writes each nullable
 * string as a boolean presence flag followed by the text, and the stream constructor must read
 * fields in exactly the order writeFields writes them. The Parcel form relies on Parcel strings
 * accepting null, and its constructor must likewise mirror writeToParcel. getParam lazily parses
 * extra into paramMap, and setExtra clears that cache so the next lookup reparses.
 */
package com.iflytek.business.operation.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TreeMap;

public class OperationDataSubItem implements Parcelable
{
	public OperationDataSubItem()
	{
	}


	private int itemType;
	private String name;  // 名字
	private long endTime; // 过期时间
	private long startTime; // 有效时间
	private String desc;//描述
	private String icon;//icon
	private String link; //链接地址
	private String extra;//参数信息
	public final static Parcelable.Creator CREATOR = new OperationDataSubItemCreator();

	/**
	 * @return the name
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the type
	 */
	public final int getItemType()
	{
		return itemType;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public final void setItemType(int type)
	{
		this.itemType = type;
	}

	/**
	 * @return the endTime
	 */
	public final long getEndTime()
	{
		return endTime;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public final void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	/**
	 * @return the startTime
	 */
	public final long getStartTime()
	{
		return startTime;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public final void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	/**
	 * @return the desc
	 */
	public final String getDesc()
	{
		return desc;
	}

	/**
	 * @param desc
	 *            the desc to set
	 */
	public final void setDesc(String desc)
	{
		this.desc = desc;
	}
	
	
	/**
	 * @return the icon
	 */
	public final String getIcon()
	{
		return icon;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public final void setIcon(String icon)
	{
		this.icon = icon;
	}
	
	/**
	 * @return the link
	 */
	public final String getLink()
	{
		return link;
	}

	/**
	 * @param link
	 *            the link to set
	 */
	public final void setLink(String link)
	{
		this.link = link;
	}
	
	/**
	 * Reads the layout produced by writeFields: int type, flagged name, flagged desc, start time,
	 * end time, then flagged icon, link and extra; any change to one side must be made to the
	 * other or later fields are read from the wrong bytes.
	 */
	protected OperationDataSubItem(DataInputStream in) throws IOException
	{
		itemType = in.readInt();
		boolean b = in.readBoolean();
		name = b ? in.readUTF() : null;
		b = in.readBoolean();
		desc = b ? in.readUTF() : null;
		startTime = in.readLong();
		endTime = in.readLong();
		b = in.readBoolean();
		icon = b ? in.readUTF() : null;		
		b = in.readBoolean();
		link = b ? in.readUTF() : null;
		
		b = in.readBoolean();
		extra = b ? in.readUTF() : null;
	}

	/**
	 * DataOutputStream.writeUTF cannot take null, so each string gets a preceding true/false flag;
	 * writeUTF also fails when the encoded text exceeds 65535 bytes.
	 */
	public final void writeFields(DataOutputStream out) throws IOException
	{
		out.writeInt(itemType);
		if (name==null)
		{
			out.writeBoolean(false);
		}
		else 
		{
			out.writeBoolean(true);
			out.writeUTF(name);
		}
		if (desc==null)
		{
			out.writeBoolean(false);
		}
		else 
		{
			out.writeBoolean(true);
			out.writeUTF(desc);
		}
		
		// The two times sit between desc and icon, matching the read order in the stream
		// constructor.
		out.writeLong(startTime);
		out.writeLong(endTime);
		// image url
		if (icon==null)
		{
			out.writeBoolean(false);
		}
		else 
		{
			out.writeBoolean(true);
			out.writeUTF(icon);
		}
		if (link==null)
		{
			out.writeBoolean(false);
		}
		else 
		{
			out.writeBoolean(true);
			out.writeUTF(link);
		}
		if (extra==null)
		{
			out.writeBoolean(false);
		}
		else 
		{
			out.writeBoolean(true);
			out.writeUTF(extra);
		}
	}

	/**
	 * @return the extra
	 */
	public final String getExtra()
	{
		return extra;
	}

	/**
	 * @param extra the extra to set
	 */
	public final void setExtra(String extra)
	{
		this.extra = extra;
		// Drops the parsed cache so getParam rebuilds it from the new extra value.
		this.paramMap = null;
	}
	
	/**
	 * Cache of key to value pairs parsed from extra; null means not yet built.
	 */
	private TreeMap paramMap;
	
	/**
	 * Splits extra on commas, then each piece on colons, keeping only pieces with exactly two
	 * parts; for "a:1,b:2,c,d:e:f", key "a" gives "1" while "c" and "d:e:f" are skipped, and a
	 * repeated key keeps the later value. Returns null when extra is null or the key is absent.
	 */
	public final String getParam(String key)
	{
		if (extra==null)
		{
			return null;
		}
		if (paramMap!=null)
		{
			return (String)paramMap.get(key);
		}
		String[] stringList = TextUtils.split(extra, ",");
		if (stringList!=null)
		{
			int len = stringList.length;
			// The map is built once and reused on later calls until setExtra resets it.
			paramMap = new TreeMap();
			for ( int i=0;i<len;i++)
			{
				if (stringList[i]==null) continue;
				
				String[] sg = TextUtils.split(stringList[i], ":");				
				if (sg==null||sg.length!=2) continue;
				
				paramMap.put(sg[0], sg[1]);
			}
			return (String)paramMap.get(key);
		}
		
		return null;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Parcel.writeString accepts null, so no presence flags are needed; the order here must
		// match the Parcel constructor.
		out.writeInt(itemType);
		out.writeString(name);
		out.writeString(desc);
		
		out.writeLong(startTime);
		out.writeLong(endTime);		
		
    	out.writeString(icon);
    	out.writeString(link);    	
    	out.writeString(extra);
	}
	
	/**
	 * Reads in the same order writeToParcel writes: type, name, desc, start, end, icon, link,
	 * extra.
	 */
	public OperationDataSubItem(Parcel in) {
		itemType = in.readInt();
		name = in.readString();
		desc = in.readString();
		
		startTime = in.readLong();
		endTime = in.readLong();			
		
		icon = in.readString();
		link = in.readString();
		extra = in.readString();
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
}
