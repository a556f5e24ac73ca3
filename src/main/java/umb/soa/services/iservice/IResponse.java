/*
 * The answer contract: content, plus an error flag and its description.
 */
package umb.soa.services.iservice;

public interface IResponse
{
	public boolean isError();

	public String getErrorInfo();

	public Object getContent();
}
