package umb.soa.services.iservice;

import java.io.Serializable;

/**
 * Who takes part in a call: an application's type and ID, and the call's ID. A sender stamps it
 * with the message it sends through modify.
 */
public class CallerInfo implements Serializable
{
	String appType;
	String appID;
	String callID;
	String messageID;
	String uuid;
	String marker;
	int seriesNo;

	public CallerInfo(String appType, String appID, String callID)
	{
		this.appType = appType;
		this.appID = appID;
		this.callID = callID;
	}

	public void modify(String messageID, String uuid, String marker, int seriesNo)
	{
		this.messageID = messageID;
		this.uuid = uuid;
		this.marker = marker;
		this.seriesNo = seriesNo;
	}

	public String getAppType()
	{
		return appType;
	}

	public String getAppID()
	{
		return appID;
	}
}
