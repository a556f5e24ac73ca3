package umb.manager.config;

import java.io.FileReader;

import umb.manager.config.xmlobjs.deploy.DeployAppInfo;
import umb.manager.config.xmlobjs.deploy.DeployInfos;
import umb.util.CommonUtil;

/**
 * Where each application of the deployment listens, read from BI_HOME/config/DeployInfo.xml.
 */
public class DeployInfoConfig
{
	String filename = System.getProperty("BI_HOME") + "/config/DeployInfo.xml";
	DeployInfos config;

	/**
	 * A missing file leaves the configuration empty. Parse errors are only printed.
	 */
	public void unmarshalConfig()
	{
		if(!CommonUtil.existFile(filename)) return;
		try (FileReader fr = new FileReader(filename))
		{
			config = (DeployInfos) DeployInfos.unmarshal(fr);
		}
		catch(Exception ex)
		{
			System.out.println("exception in " + this.getClass().getName() + ": " + ex);
		}
	}

	/**
	 * The first entry whose type and ID both match, case-insensitively, or null.
	 */
	public DeployAppInfo getDeployAppInfo(String appType, String appID)
	{
		if(config == null) return null;
		DeployAppInfo[] infos = config.getDeployAppInfo();
		for(int i=0; i<infos.length; i++)
			if(infos[i].getAppType().equalsIgnoreCase(appType) && infos[i].getAppID().equalsIgnoreCase(appID))
				return infos[i];
		return null;
	}
}
