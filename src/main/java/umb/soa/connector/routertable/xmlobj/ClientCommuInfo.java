/*
 * Serializable bean holding one client's ID, IP, listener port and RKFTP port as strings, each
 * null until set.
 */
package umb.soa.connector.routertable.xmlobj;

import java.io.Serializable;

/**
 * How the center reaches a client: its listener and RKFTP server addresses.
 */
public class ClientCommuInfo implements Serializable
{
	String clientID;
	String IP;
	String port;
	String RKFTPPort;

	public String getClientID()
	{
		return clientID;
	}

	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}

	public String getIP()
	{
		return IP;
	}

	public void setIP(String IP)
	{
		this.IP = IP;
	}

	public void setPort(String port)
	{
		this.port = port;
	}

	public String getRKFTPPort()
	{
		return RKFTPPort;
	}

	/**
	 * The RKFTP port is kept as text, and nothing here checks that it parses as a number.
	 */
	public void setRKFTPPort(String RKFTPPort)
	{
		this.RKFTPPort = RKFTPPort;
	}
}
