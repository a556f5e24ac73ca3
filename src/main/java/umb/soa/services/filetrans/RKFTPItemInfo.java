package umb.soa.services.filetrans;

import java.io.Serializable;
import java.util.Vector;

import umb.soa.services.iservice.CallerInfo;

/**
 * One file to move by RKFTP: its name, the application it comes from and those it goes to. A get
 * op carries the file to its targets; any other op is fetched from where it comes from.
 */
public class RKFTPItemInfo implements Serializable
{
	short optype;
	String fileName;
	short priority;
	boolean isGmd;
	boolean isZip;
	boolean isGetOp = false;
	CallerInfo fromAppInfo;
	Vector<CallerInfo> targetAppInfos = new Vector<CallerInfo>();

	public RKFTPItemInfo(short optype, String fileName, short priority, boolean isGmd, boolean isZip)
	{
		this.optype = optype;
		this.fileName = fileName;
		this.priority = priority;
		this.isGmd = isGmd;
		this.isZip = isZip;
	}

	public void setFromAppInfo(String appType, String appID)
	{
		fromAppInfo = new CallerInfo(appType, appID, "");
	}

	public CallerInfo getFromAppInfo()
	{
		return fromAppInfo;
	}

	public void addTargetAppInfo(String appType, String appID)
	{
		targetAppInfos.add(new CallerInfo(appType, appID, ""));
	}

	public Vector<CallerInfo> getTargetAppInfos()
	{
		return targetAppInfos;
	}

	public void setIsGetOp(boolean isGetOp)
	{
		this.isGetOp = isGetOp;
	}

	public boolean isGetOp()
	{
		return isGetOp;
	}

	public String getFileName()
	{
		return fileName;
	}
}
