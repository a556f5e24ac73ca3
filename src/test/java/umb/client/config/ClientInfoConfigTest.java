/*
 * Reads and writes client settings and the deploy table from the sample home that TestHome lays
 * out. It checks the factory's values from the client file and parsing clients from XML text. It
 * also checks a GB2312 round trip through a temporary file, a write under a plain file that must
 * fail, and deploy lookups that ignore case.
 */
package umb.client.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import umb.client.ClientToServerFactory;
import umb.client.TestHome;
import umb.client.config.clientinfos.Center;
import umb.client.config.clientinfos.ClientInfo;
import umb.manager.config.DeployInfoConfig;

public class ClientInfoConfigTest
{
	@BeforeClass
	public static void layOutHome() throws Exception
	{
		TestHome.start();
	}

	@Test
	public void factoryReadsTheSampleClientFile()
	{
		ClientToServerFactory cts = ClientToServerFactory.getInstance();
		assertEquals("7001", cts.getListenerPort());
		assertEquals("7002", cts.getRKFTPServerPort());
		assertEquals("files", cts.getFileDefaultPath());
		assertEquals("center", cts.getCenterAppID());
		assertEquals("127.0.0.1", cts.getCenterServerIP());
		assertEquals("9001", cts.getCenterServerPort());
	}

	@Test
	public void readsClientsFromXmlText()
	{
		// A null file name is accepted when the XML is passed in as text.
		ClientInfoConfig config = new ClientInfoConfig(null);
		config.unmarshalConfig("<clientInfos><clientInfo><clientID>c2</clientID><listenerPort>7101</listenerPort></clientInfo></clientInfos>");
		// Client IDs match case-insensitively, so "C2" finds c2, and an absent ID gives null.
		assertEquals("7101", config.getClientInfo("C2").getListenerPort());
		assertNull(config.getClientInfo("c3"));
		ClientInfo info = ClientInfoConfig.getClientInfoByXML("<clientInfo><clientID>c3</clientID><center><centerID>hq</centerID></center></clientInfo>");
		assertEquals("c3", info.getClientID());
		assertEquals("hq", info.getCenter().getCenterID());
	}

	@Test
	public void marshalConfigWritesGB2312ThatReadsBack() throws Exception
	{
		File file = File.createTempFile("clients", ".xml");
		file.deleteOnExit();
		ClientInfo info = new ClientInfo();
		info.setClientID("c4");
		info.setRKFTPServerPort("7202");
		// A Center is attached so that its IP is written and read back together with the client.
		info.setCenter(new Center());
		info.getCenter().setIP("127.0.0.1");
		ClientInfoConfig config = new ClientInfoConfig(file.getPath());
		config.addClientInfo(info);
		config.marshalConfig();
		// The written XML must declare GB2312 in its header.
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("encoding=\"GB2312\""));

		ClientInfoConfig read = new ClientInfoConfig(file.getPath());
		read.unmarshalConfig();
		assertEquals("7202", read.getClientInfo("c4").getRKFTPServerPort());
		assertEquals("127.0.0.1", read.getClientInfo("c4").getCenter().getIP());

		// The temporary file is a plain file, so a path beneath it cannot be created, and
		// marshalConfig must throw FileNotFoundException.
		ClientInfoConfig unwritable = new ClientInfoConfig(new File(file, "clients.xml").getPath());
		unwritable.addClientInfo(info);
		try
		{
			unwritable.marshalConfig();
			fail("a file under a plain file cannot be written");
		}
		catch (FileNotFoundException e)
		{
		}
	}

	@Test
	public void deployLookupMatchesTypeAndIdIgnoringCase()
	{
		DeployInfoConfig deploy = new DeployInfoConfig();
		deploy.unmarshalConfig();
		// Type and ID are both matched ignoring case. An ID that belongs to another type, such as
		// client1 under AppServer, finds nothing.
		assertEquals("7001", deploy.getDeployAppInfo("client", "CLIENT1").getPort());
		assertEquals("9001", deploy.getDeployAppInfo("AppServer", "Center").getPort());
		assertNull(deploy.getDeployAppInfo("AppServer", "client1"));
	}
}
