/*
 * Loads the client settings file and the server service-provider file through Castor-generated
 * classes into two fields, answers lookups against them, and can write the client part back to
 * disk. The expected order is to construct, call one of the unmarshal methods, and then query. The
 * service-provider lookups return null until that file has been loaded. The client lookups need
 * the client part loaded first.
 */
package umb.client.config;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;

import org.exolab.castor.xml.Marshaller;

import umb.client.config.clientinfos.ClientInfo;
import umb.client.config.clientinfos.ClientInfos;
import umb.client.config.serverspinfos.ServerSPInfo;
import umb.client.config.serverspinfos.ServerSPInfos;
import umb.client.config.serverspinfos.UseSPInfo;
import umb.manager.config.ConfigManagerConst;
import umb.util.CommonUtil;

public class ClientInfoConfig
{
	/**
	 * Built from the BI_HOME system property; if it is unset, string concatenation yields a path
	 * starting with "null".
	 */
	String configHome = System.getProperty("BI_HOME") + "/config/Client/";	

	/** configuration file name */
	String filename;
	String spfilename;

	/** configuration information */
	ClientInfos config;	
	ServerSPInfos spConfig;	

	/** constructor */
	public ClientInfoConfig()
	{
		filename = configHome + ConfigManagerConst.ClientApplicationID + ".xml";
		spfilename = configHome + "ServerSPInfos.xml";		
	}

	/** constructor */
	public ClientInfoConfig(String fname)
	{
		// Only the client file is set here; spfilename stays null.
		filename = fname;
	}

	/** 
	 *	Unmarshal configuration information.<p>
	 * 	Specify by configuration file name.
	 *  
	 */
	public void unmarshalConfig()
	{
		// A missing client file returns before the service-provider file is read, so both fields
		// keep their earlier values, which are null on a new object.
		if(!CommonUtil.existFile(filename)) return;
		try (FileReader fr = new FileReader(filename))
		{
			config = (ClientInfos) ClientInfos.unmarshal(fr);
		}
		catch(Exception ex)
		{
			// Parse errors are only printed, so config keeps whatever value it had before.
			System.out.println("exception in " + this.getClass().getName() + ": " + ex);
		}

		if(!CommonUtil.existFile(spfilename)) return;
		try (FileReader fr = new FileReader(spfilename))
		{
			spConfig = (ServerSPInfos) ServerSPInfos.unmarshal(fr);
		}
		catch(Exception ex)
		{
			System.out.println("exception in " + this.getClass().getName() + ": " + ex);
		}
	}

	/** 
	 *	Unmarshal configuration information.
	 * 	Specify by XML string.
	 *  
	 */
	public void unmarshalConfig(String content)
	{
		// Fills only the client part; spConfig is left untouched.
		StringReader stringReader = new StringReader(content);
		try
		{
			config = (ClientInfos) ClientInfos.unmarshal(stringReader);
			stringReader.close();
		}
		catch(Exception ex)
		{
			System.out.println("exception in " + this.getClass().getName() + ": " + ex);
		}

	}

	/** write end client XML information configuration information into file.*/
	public void writeToFile() throws Exception
	{
		// The same encoding is given to the writer and to the marshaller so the declared header
		// matches the bytes written.
		String encoding = "GB2312";
		FileOutputStream fos = null;
		OutputStreamWriter osw = null; 
		try
		{
			fos = new FileOutputStream(filename);
			// create outputstreamwriter
			osw = new OutputStreamWriter(fos, encoding);
			// create marshaller
			Marshaller marshaller = new Marshaller(osw);
			marshaller.setEncoding(encoding);
			// write to file
			marshaller.marshal(config);
		}
		catch(Exception ex)
		{
			System.out.println("exception in " + this.getClass().getName() + ": " + ex);
			// The error is printed and then rethrown to the caller; the finally block still
			// attempts to close both streams.
			throw ex;
		}
		finally {
			try
			{
				osw.close();
				fos.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/** 
	 *	Marshal configuration information.
	 *	Save configuration information into file.
	 *  
	 */
	public void marshalConfig() throws Exception
	{
		writeToFile();
	}
	
	/** 
	 *	Get configuration information. 
	 *  
	 */
	public String getConfigInfo()
	{
		return CommonUtil.getFileContent(filename);
	}

	/**
	 * Add one client information.
	 * @param ci property.
	 */
	public void addClientInfo(ClientInfo ci)
	{
		if(ci != null)
		{
			// Created on demand so clients can be added before any file has been loaded. A null
			// argument is ignored.
			if(config == null)
				config = new ClientInfos();
			config.addClientInfo(ci);	
		}	
	}	
	
	/**
	 * Get the ClientInfo information from XML format.
	 * @param xml configuration information in xml format.
	 */
	public static ClientInfo getClientInfoByXML(String xml)
	{
		StringReader stringReader = new StringReader(xml);
		ClientInfo ci=  null;
		try
		{
			ci = (ClientInfo)ClientInfo.unmarshal(stringReader);
			stringReader.close();
		}
		catch(Exception ex)
		{
			System.out.println("exception: " + ex);
		}
		return ci;
	}
	
	public ClientInfo[] getClientInfo()
	{
		// Requires config to be loaded; a null config throws here.
		return config.getClientInfo();
	}

	public ClientInfo getClientInfo(String clientID)
	{
		ClientInfo[] ci = getClientInfo();
		// Linear scan with a case-insensitive match that returns the first hit, so "ABC" finds an
		// entry stored as "abc". It returns null when nothing matches.
		for(int i=0; i<ci.length; i++)
			if(ci[i].getClientID().equalsIgnoreCase(clientID))
				return ci[i];
		return null;
	}

	public ServerSPInfo getServerSPInfo(String cid,String type,String appid)
	{
		if(spConfig == null) return null;
		// Entries are matched on appid alone, case-insensitively, and the first match is returned.
		for(int i=0;i<spConfig.getServerSPInfoCount();i++)
			if(spConfig.getServerSPInfo(i).getAppID().equalsIgnoreCase(appid))
				return spConfig.getServerSPInfo(i);
		return null;
	}

	public UseSPInfo getUseSPInfo(String cid,String type,String appid,String id)
	{
		ServerSPInfo sp = getServerSPInfo(cid,type,appid);
		return getUseSPInfo(sp,id);
	}


	public UseSPInfo getUseSPInfo(ServerSPInfo sp,String id)
	{
		// A null sp gives null, so an unknown appid passed to the four-argument overload also
		// returns null rather than throwing.
		if(sp == null) return null;
		for(int i=0;i<sp.getUseSPInfoCount();i++)
			if(sp.getUseSPInfo(i).getID().equalsIgnoreCase(id))
				return sp.getUseSPInfo(i);
		return null;
	}

}
