package umb.soa.connector;

/**
 * Handles the content of a message that arrives on a subject, and gives the answer.
 */
public interface IConnectortProcessor
{
	public Object doProcess(Object content) throws Exception;
}
