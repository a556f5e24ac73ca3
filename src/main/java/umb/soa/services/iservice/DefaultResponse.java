package umb.soa.services.iservice;

import java.io.Serializable;

/**
 * A response that carries content, or an error once error information is set.
 */
public class DefaultResponse implements IResponse, Serializable
{
	Object content;
	String errorInfo;

	public boolean isError()
	{
		return errorInfo != null;
	}

	public String getErrorInfo()
	{
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo)
	{
		this.errorInfo = errorInfo;
	}

	public Object getContent()
	{
		return content;
	}

	public void setContent(Object content)
	{
		this.content = content;
	}
}
