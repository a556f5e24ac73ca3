package umb.soa.connector.elements;

import java.io.Serializable;

import umb.soa.services.iservice.CallerInfo;

/**
 * One end of a message: the caller there, and what kind of address it is.
 */
public class MessageAddress implements Serializable
{
	short addressType;
	CallerInfo callerInfo;

	public MessageAddress(short addressType, CallerInfo callerInfo)
	{
		this.addressType = addressType;
		this.callerInfo = callerInfo;
	}

	public MessageAddress(CallerInfo callerInfo)
	{
		this.callerInfo = callerInfo;
	}

	public CallerInfo getCallerInfo()
	{
		return callerInfo;
	}

	public String getAppType()
	{
		return callerInfo.getAppType();
	}

	public String getAppID()
	{
		return callerInfo.getAppID();
	}
}
