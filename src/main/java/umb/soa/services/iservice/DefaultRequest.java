package umb.soa.services.iservice;

/**
 * A request of a named type whose content is handed to a service.
 */
public class DefaultRequest
{
	String requestType;
	Object content;

	public DefaultRequest(String requestType, Object content)
	{
		this.requestType = requestType;
		this.content = content;
	}

	public Object getContent()
	{
		return content;
	}
}
