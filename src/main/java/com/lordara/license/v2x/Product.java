/*
 * Holds one product's license grant settings: issue dates, grant texts, a check period string,
 * four check levels, lists of allowed IPs and access entries, a list of blocked access entries and
 * a validity date range. It also renders them as name = value lines. A check level of
 * CHECK_LEVEL_NULL, or a null field or list, means unset. commonWrap fills only unset fields from
 * another product, and toString skips unset ones. The single-item removers turn an emptied list
 * back into null. copyClone, set and the list setters copy lists and dates, so two products never
 * share those objects.
 */
package com.lordara.license.v2x;

import com.lordara.license.KSDateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Product
{
	/**
	 * These are the level codes. CHECK_LEVEL_NULL marks a level that was never set; toLevel
	 * returns it for null or unknown text, and levelString maps it to null.
	 */
	final static int 	CHECK_LEVEL_NULL	= -1;
	final static int 	CHECK_LEVEL_NONE	= 0;
	final static int 	CHECK_LEVEL_ALERT	= 1;
	final static int 	CHECK_LEVEL_BLOCK	= 2;

	private String productName = null;
	private Date creationDate = null;
	private Date lastUpdate = null;

	private String grantDomain = null;
	private String grantService = null;
	private String grantText = null;
	private String grantInfo = null;
	private String period = null;
	/**
	 * Each level starts unset. The level setters store any int without checking it against the
	 * four codes.
	 */
	private int IP_CHECK_LEVEL = CHECK_LEVEL_NULL;
	private int VALIDDATE_CHECK_LEVEL = CHECK_LEVEL_NULL;
	private int ACCESS_CHECK_LEVEL = CHECK_LEVEL_NULL;
	private int BLOCK_CHECK_LEVEL = CHECK_LEVEL_NULL;

	/**
	 * These lists stay null until the first add or set, and are never left empty after a
	 * single-item remove. They keep insertion order, and equals depends on that order.
	 */
	private ArrayList grantIPs = null;
	private Date grantBeforeDate = null;
	private Date grantAfterDate = null;
	private ArrayList grantAccess = null;
	private ArrayList blockAccess = null;

	Product(String prod)
	{
		setName(prod);
	}

	/**
	 * Null-aware comparison: two nulls match, and one null against a value does not. Dates compare
	 * by time, and ArrayLists by size and then element by element in order, so [a, b] and [b, a]
	 * differ. Anything else uses equals.
	 */
	private boolean isEqual(Object o1, Object o2)
	{
		boolean bRet = false;

		if(o1 == null && o2 != null)
		{
			return bRet;
		}
		if(o1 != null && o2 == null)
		{
			return bRet;
		}
		if(o1 == null && o2 == null)
		{
			bRet = true;
		}
		else if(o1 instanceof Date)
		{
			if(((Date) o1).compareTo((Date) o2) == 0)
			{
				bRet = true;
			}
		}
		else if(o1 instanceof ArrayList)
		{
			if(((ArrayList) o1).size() != ((ArrayList) o2).size())
			{
				return bRet;
			}
			for(int i = 0; i < ((ArrayList) o1).size(); i++)
			{
				if(!((ArrayList) o1).get(i).equals(((ArrayList) o2).get(i)))
				{
					return bRet;
				}
			}
			bRet = true;
		}
		else if (o1 != null)
		{
			bRet = o1.equals(o2);
		}
		return bRet;
	}

	protected static String levelString(int level)
	{
		// Starts at "none", so a level outside the four codes also prints as "none".
		String strLevel = "none";
		switch(level)
		{
			case CHECK_LEVEL_NONE:
				strLevel = "none";
				break;
			case CHECK_LEVEL_BLOCK:
				strLevel = "block";
				break;
			case CHECK_LEVEL_ALERT:
				strLevel = "alert";
				break;
			case CHECK_LEVEL_NULL:
				strLevel = null;
				break;
			default:
				break;
		}
		return strLevel;
	}
	
	/**
	 * The match is case-sensitive: "Block" or an empty string gives CHECK_LEVEL_NULL, the same as
	 * null.
	 */
	static int toLevel(String szLevel)
	{
		int nLevel = CHECK_LEVEL_NULL;
		if(szLevel == null)
		{
			return nLevel;
		}
		if(szLevel.equals("none"))
		{
			nLevel = CHECK_LEVEL_NONE;
		}
		else if(szLevel.equals("alert"))
		{
			nLevel = CHECK_LEVEL_ALERT;
		}
		else if(szLevel.equals("block"))
		{
			nLevel = CHECK_LEVEL_BLOCK;
		}
		return nLevel;
	}

	/**
	 * Creates the list on first use. Duplicates are kept.
	 */
	void addBlockAccess(String access)
	{
		if(blockAccess == null)
		{
			blockAccess = new ArrayList();
		}
		blockAccess.add(access);
	}

	void addGrantAccess(String access)
	{
		if(grantAccess == null)
		{
			grantAccess = new ArrayList();
		}
		grantAccess.add(access);
	}

	void addGrantIP(String ip)
	{
		if(grantIPs == null)
		{
			grantIPs = new ArrayList();
		}
		grantIPs.add(ip);
	}

	/**
	 * Fills only this product's unset fields from targetProd and leaves set ones alone. With
	 * IP_CHECK_LEVEL -1 here and 2 there, it becomes 2; with 0 here, it stays 0. Name, issue date
	 * and last update are never taken. Lists and dates are cloned, so later edits to either
	 * product don't reach the other.
	 */
	public void commonWrap(Product targetProd)
	{
		if(grantDomain == null && targetProd.grantDomain != null) grantDomain = targetProd.grantDomain;
		if(grantService == null && targetProd.grantService != null) grantService = targetProd.grantService;
		if(grantText == null && targetProd.grantText != null) grantText = targetProd.grantText;
		if(grantInfo == null && targetProd.grantInfo != null) grantInfo = targetProd.grantInfo;
		if(period == null && targetProd.period != null) period = targetProd.period;
		if(IP_CHECK_LEVEL == CHECK_LEVEL_NULL && targetProd.IP_CHECK_LEVEL != CHECK_LEVEL_NULL) IP_CHECK_LEVEL = targetProd.IP_CHECK_LEVEL;
		if(VALIDDATE_CHECK_LEVEL == CHECK_LEVEL_NULL && targetProd.VALIDDATE_CHECK_LEVEL != CHECK_LEVEL_NULL) VALIDDATE_CHECK_LEVEL = targetProd.VALIDDATE_CHECK_LEVEL;
		if(ACCESS_CHECK_LEVEL == CHECK_LEVEL_NULL && targetProd.ACCESS_CHECK_LEVEL != CHECK_LEVEL_NULL) ACCESS_CHECK_LEVEL = targetProd.ACCESS_CHECK_LEVEL;
		if(BLOCK_CHECK_LEVEL == CHECK_LEVEL_NULL && targetProd.BLOCK_CHECK_LEVEL != CHECK_LEVEL_NULL) BLOCK_CHECK_LEVEL = targetProd.BLOCK_CHECK_LEVEL;
		if(grantIPs == null && targetProd.grantIPs != null) grantIPs = (ArrayList) targetProd.grantIPs.clone();
		if(grantAccess == null && targetProd.grantAccess != null) grantAccess = (ArrayList) targetProd.grantAccess.clone();
		if(blockAccess == null && targetProd.blockAccess != null) blockAccess = (ArrayList) targetProd.blockAccess.clone();
		if(grantBeforeDate == null && targetProd.grantBeforeDate != null) grantBeforeDate = (Date) targetProd.grantBeforeDate.clone();
		if(grantAfterDate == null && targetProd.grantAfterDate != null) grantAfterDate = (Date) targetProd.grantAfterDate.clone();
	}

	public Product copyClone()
	{
		// The constructor already sets the name. The lines below copy the rest, cloning dates and
		// lists, while Strings are shared.
		Product prod = new Product(getName());
		prod.productName = productName;
		prod.creationDate = (creationDate != null) ? (Date) creationDate.clone() : null;
		prod.lastUpdate = (lastUpdate!= null) ? (Date) lastUpdate.clone() : null;
		prod.grantDomain = grantDomain;
		prod.grantService = grantService;
		prod.grantText = grantText;
		prod.grantInfo = grantInfo;
		prod.period = period;
		prod.IP_CHECK_LEVEL = IP_CHECK_LEVEL;
		prod.VALIDDATE_CHECK_LEVEL = VALIDDATE_CHECK_LEVEL;
		prod.ACCESS_CHECK_LEVEL = ACCESS_CHECK_LEVEL;
		prod.BLOCK_CHECK_LEVEL = BLOCK_CHECK_LEVEL;
		prod.grantIPs = (grantIPs != null) ? (ArrayList) grantIPs.clone() : null;
		prod.grantBeforeDate = (grantBeforeDate != null) ? (Date) grantBeforeDate.clone() : null;
		prod.grantAfterDate = (grantAfterDate != null) ? (Date) grantAfterDate.clone() : null;
		prod.grantAccess = (grantAccess != null) ? (ArrayList) grantAccess.clone() : null;
		prod.blockAccess = (blockAccess != null) ? (ArrayList) blockAccess.clone() : null;

		return prod;
	}

	/**
	 * Compares every field, lists in order. Two products listing the same IPs in a different order
	 * are therefore not equal.
	 */
	@Override
	public boolean equals(Object fun1)
	{
		boolean bRet = false;
		if(fun1 instanceof Product)
		{
			Product productDEST = (Product) fun1;
			if(
				isEqual(productDEST.productName, productName)
				&& isEqual(productDEST.creationDate, creationDate)
				&& isEqual(productDEST.lastUpdate, lastUpdate)
				&& isEqual(productDEST.grantDomain, grantDomain)
				&& isEqual(productDEST.grantService, grantService)
				&& isEqual(productDEST.grantText, grantText)
				&& isEqual(productDEST.grantInfo, grantInfo)
				&& isEqual(productDEST.period, period)
				&& isEqual(productDEST.grantIPs, grantIPs)
				&& isEqual(productDEST.grantBeforeDate, grantBeforeDate)
				&& isEqual(productDEST.grantAfterDate, grantAfterDate)
				&& isEqual(productDEST.grantAccess, grantAccess)
				&& isEqual(productDEST.blockAccess, blockAccess)
				&& productDEST.IP_CHECK_LEVEL == IP_CHECK_LEVEL
				&& productDEST.VALIDDATE_CHECK_LEVEL == VALIDDATE_CHECK_LEVEL
				&& productDEST.ACCESS_CHECK_LEVEL == ACCESS_CHECK_LEVEL
				&& productDEST.BLOCK_CHECK_LEVEL == BLOCK_CHECK_LEVEL
			)
			{
				bRet = true;
			}
		}
		return bRet;
	}

	int getAccessCheckLevel()
	{
		return ACCESS_CHECK_LEVEL;
	}

	Date getAfterDate()
	{
		return grantAfterDate;
	}

	Date getBeforeDate()
	{
		return grantBeforeDate;
	}

	/**
	 * Lists are returned directly, not copied, so a caller that changes one changes this product.
	 */
	List getBlockAccess()
	{
		return blockAccess;
	}

	int getBlockCheckLevel()
	{
		return BLOCK_CHECK_LEVEL;
	}

	List getGrantAccess()
	{
		return grantAccess;
	}

	String getGrantDomain() {
		return grantDomain;
	}

	List getGrantIPs() {
		return grantIPs;
	}

	String getGrantInfo() {
		return grantInfo;
	}

	String getGrantService() {
		return grantService;
	}

	String getGrantText() {
		return grantText;
	}

	/**
	 * Reads the same field as getGrantInfo.
	 */
	String getInfo()
	{
		return grantInfo;
	}

	int getIpCheckLevel()
	{
		return IP_CHECK_LEVEL;
	}

	Date getIssueDate()
	{
		return creationDate;
	}

	Date getLastUpdate()
	{
		return lastUpdate;
	}

	String getName()
	{
		return productName;
	}

	String getPeriod()
	{
		return period;
	}

	int getValidDateCheckLevel()
	{
		return VALIDDATE_CHECK_LEVEL;
	}

	/**
	 * Replaces the first match of old, which must be in the list: otherwise indexOf gives -1 and
	 * set throws IndexOutOfBoundsException. A null list is left as it is.
	 */
	void modifyBlockAccess(String old, String value)
	{
		if(blockAccess != null)
		{
			int index = blockAccess.indexOf(old);
			blockAccess.set(index, value);
		}
	}

	void modifyGrantAccess(String old, String value)
	{
		if(grantAccess != null)
		{
			int index = grantAccess.indexOf(old);
			grantAccess.set(index, value);
		}
	}

	void modifyGrantIP(String old, String value)
	{
		if(grantIPs != null)
		{
			int index = grantIPs.indexOf(old);
			grantIPs.set(index, value);
		}
	}

	/**
	 * Drops the whole list, so a later commonWrap may fill it again.
	 */
	void removeBlockAccess()
	{
		blockAccess = null;
	}

	/**
	 * Removes the first match. When that empties the list it becomes null, so empty and unset are
	 * the same state.
	 */
	void removeBlockAccess(String access)
	{
		if(blockAccess != null)
		{
			blockAccess.remove(access);
			if(blockAccess.size() == 0)
			{
				blockAccess = null;
			}
		}
	}

	void removeGrantAccess()
	{
		grantAccess = null;
	}

	void removeGrantAccess(String access)
	{
		if(grantAccess != null)
		{
			grantAccess.remove(access);
			if(grantAccess.size() == 0)
			{
				grantAccess = null;
			}
		}
	}

	void removeGrantIP()
	{
		grantIPs = null;
	}

	void removeGrantIP(String ip)
	{
		if(grantIPs != null)
		{
			grantIPs.remove(ip);
			if(grantIPs.size() == 0)
			{
				grantIPs = null;
			}
		}
	}

	/**
	 * Overwrites every field with prod's, including the name, and clones dates and lists as
	 * copyClone does.
	 */
	public void set(Product prod)
	{
		productName = prod.productName;
		creationDate = (prod.creationDate != null) ? (Date) prod.creationDate.clone() : null;
		lastUpdate = (prod.lastUpdate!= null) ? (Date) prod.lastUpdate.clone() : null;
		grantDomain = prod.grantDomain;
		grantService = prod.grantService;
		grantText = prod.grantText;
		grantInfo = prod.grantInfo;
		period = prod.period;
		IP_CHECK_LEVEL = prod.IP_CHECK_LEVEL;
		VALIDDATE_CHECK_LEVEL = prod.VALIDDATE_CHECK_LEVEL;
		ACCESS_CHECK_LEVEL = prod.ACCESS_CHECK_LEVEL;
		BLOCK_CHECK_LEVEL = prod.BLOCK_CHECK_LEVEL;
		grantIPs = (prod.grantIPs != null) ? (ArrayList) prod.grantIPs.clone() : null;
		grantBeforeDate = (prod.grantBeforeDate != null) ? (Date) prod.grantBeforeDate.clone() : null;
		grantAfterDate = (prod.grantAfterDate != null) ? (Date) prod.grantAfterDate.clone() : null;
		grantAccess = (prod.grantAccess != null) ? (ArrayList) prod.grantAccess.clone() : null;
		blockAccess = (prod.blockAccess != null) ? (ArrayList) prod.blockAccess.clone() : null;
	}

	void setAccessCheckLevel(int level)
	{
		ACCESS_CHECK_LEVEL = level;
	}

	/**
	 * Stores the caller's Date object itself, unlike set and copyClone, so later changes the
	 * caller makes to it show here.
	 */
	void setAfterDate(Date date)
	{
		grantAfterDate = date;
	}

	void setBeforeDate(Date date)
	{
		grantBeforeDate = date;
	}

	/**
	 * Keeps a shallow copy of the caller's list. A null argument throws NullPointerException.
	 */
	void setBlockAccess(ArrayList access)
	{
		blockAccess = (ArrayList) access.clone();
	}

	void setBlockCheckLevel(int level)
	{
		BLOCK_CHECK_LEVEL = level;
	}

	void setGrantAccess(ArrayList access)
	{
		grantAccess = (ArrayList) access.clone();
	}

	void setGrantDomain(String domain)
	{
		grantDomain = domain;
	}

	void setGrantIPs(ArrayList ips)
	{
		grantIPs = (ArrayList) ips.clone();
	}

	void setGrantInfo(String info)
	{
		grantInfo = info;
	}

	void setGrantService(String service)
	{
		grantService = service;
	}

	void setGrantText(String text)
	{
		grantText = text;
	}

	/**
	 * Writes the same field as setGrantInfo.
	 */
	void setInfo(String info)
	{
		grantInfo = info;
	}

	void setIpCheckLevel(int level)
	{
		IP_CHECK_LEVEL = level;
	}

	void setIssueDate(Date since)
	{
		creationDate = since;
	}

	void setLastUpdate(Date date)
	{
		lastUpdate = date;
	}

	void setName(String name)
	{
		productName = name;
	}

	void setPeriod(String value)
	{
		period = value;
	}

	void setValidDateCheckLevel(int level)
	{
		VALIDDATE_CHECK_LEVEL = level;
	}

	@Override
	public String toString()
	{
		int i = 0;
		StringBuffer sb = new StringBuffer();
		// The header line holds the product name in brackets. One name = value line follows for
		// each set field.
		sb.append("[").append(getName()).append("]\n");
		if(getIssueDate() != null)
		{
			KSDateFormat df = new KSDateFormat("yyyy.MM.dd_HH:mm:ss");
			String date = df.format(getIssueDate());
			// The last update appears only after the issue date, joined by "|". A product with
			// only a last update prints neither.
			if(getLastUpdate() != null)
			{
				date += "|" + df.format(getLastUpdate());
			}
			sb.append("issue.date = " + date);
			sb.append("\n");
		}
		if(getGrantDomain() != null)
		{
			sb.append("grant.domain = " + getGrantDomain());
			sb.append("\n");
		}
		if(getGrantService() != null)
		{
			sb.append("grant.service = " + getGrantService());
			sb.append("\n");
		}
		if(getGrantText() != null)
		{
			sb.append("grant.text = " + getGrantText());
			sb.append("\n");
		}
		if(getInfo() != null)
		{
			sb.append("grant.info = " + getInfo());
			sb.append("\n");
		}
		if(getPeriod() != null)
		{
			sb.append("check.period = " + getPeriod());
			sb.append("\n");
		}
		if(getIpCheckLevel() != CHECK_LEVEL_NULL)
		{
			sb.append("check.ip.level = " + levelString(getIpCheckLevel()));
			sb.append("\n");
		}
		// Each IP gets its own grant.ipaddress line, in list order.
		if(getGrantIPs() != null && getGrantIPs().size() > 0)
		{
			String strTemp[] = new String[getGrantIPs().size()];
			getGrantIPs().toArray(strTemp);
			for(i = 0; i < strTemp.length; i++)
			{
				sb.append("grant.ipaddress = " + strTemp[i]);
				sb.append("\n");
			}
		}
		if(getValidDateCheckLevel() != CHECK_LEVEL_NULL)
		{
			sb.append("check.validdate.level = " + levelString(getValidDateCheckLevel()));
			sb.append("\n");
		}
		// grantBeforeDate is written as the start of the validity range and grantAfterDate as its
		// end, both formatted as yyyy-MM-dd.
		if(getBeforeDate() != null)
		{
			sb.append("validdate.begin = " + new KSDateFormat("yyyy-MM-dd").format(getBeforeDate()));
			sb.append("\n");
		}
		if(getAfterDate() != null)
		{
			sb.append("validdate.end = " + new KSDateFormat("yyyy-MM-dd").format(getAfterDate()));
			sb.append("\n");
		}
		if(getAccessCheckLevel() != CHECK_LEVEL_NULL)
		{
			sb.append("check.access.level = " + levelString(getAccessCheckLevel()));
			sb.append("\n");
		}
		if(getGrantAccess() != null && getGrantAccess().size() > 0)
		{
			String strTemp[] = new String[getGrantAccess().size()];
			getGrantAccess().toArray(strTemp);
			for(i = 0; i < strTemp.length; i++)
			{
				sb.append("grant.access = " + strTemp[i]);
				sb.append("\n");
			}
		}
		// The block list has its own level, written under block.access.level rather than under a
		// check. key.
		if(getBlockCheckLevel() != CHECK_LEVEL_NULL)
		{
			sb.append("block.access.level = " + levelString(getBlockCheckLevel()));
			sb.append("\n");
		}
		if(getBlockAccess() != null && getBlockAccess().size() > 0)
		{
			String strTemp[] = new String[getBlockAccess().size()];
			getBlockAccess().toArray(strTemp);
			for(i = 0; i < strTemp.length; i++)
			{
				sb.append("block.access = " + strTemp[i]);
				sb.append("\n");
			}
		}
		return sb.toString();
	}
}
