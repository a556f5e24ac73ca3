package umb.resource.connector;

import java.io.FileReader;
import java.util.Properties;

import umb.soa.connector.IConnectortProcessor;
import umb.util.CommonUtil;

/**
 * Gives the processor for a subject, as BI_HOME/config/Connector.properties names it: one line
 * "appType/appID/subject=class name" a processor.
 */
public class ConnectorConfigFactory
{
	static ConnectorConfigFactory inst;
	String filename = System.getProperty("BI_HOME") + "/config/Connector.properties";
	Properties processors = new Properties();

	/**
	 * A missing settings file names no processor. Read errors are only printed.
	 */
	public ConnectorConfigFactory()
	{
		if(!CommonUtil.existFile(filename)) return;
		try (FileReader fr = new FileReader(filename))
		{
			processors.load(fr);
		}
		catch(Exception ex)
		{
			System.out.println("exception in " + this.getClass().getName() + ": " + ex);
		}
	}

	public static synchronized ConnectorConfigFactory getInstance()
	{
		if (inst == null)
			inst = new ConnectorConfigFactory();
		return inst;
	}

	/**
	 * A new instance of the processor class named for the app and subject, else of the default
	 * class.
	 */
	public IConnectortProcessor getConnectortProcessor(String appType, String appID, String subject, String defaultClassName) throws Exception
	{
		String className = processors.getProperty(appType + "/" + appID + "/" + subject, defaultClassName);
		return (IConnectortProcessor) Class.forName(className).getDeclaredConstructor().newInstance();
	}
}
