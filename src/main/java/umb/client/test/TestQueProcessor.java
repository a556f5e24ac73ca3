package umb.client.test;

import umb.resource.log.LogManager;
import umb.soa.connector.IConnectortProcessor;

/**
 * The processor for a subject that the connector settings name no processor for: it logs the
 * content and gives it back.
 */
public class TestQueProcessor implements IConnectortProcessor
{
	public Object doProcess(Object content) throws Exception
	{
		LogManager.getInstance().getLog("System").logInfo("TestQueProcessor received: " + content);
		return content;
	}
}
