/*
 * Moves files between this client and the center over RKFTP. Each test writes a file on one side
 * and deletes the copy on the other. It then sends one item through a session's RKFTP sender,
 * optype 2 to fetch from the center or 1 to send to it, and compares the bytes. The center keeps
 * its files under TestHome.CENTER_FILES with the same relative name the client uses.
 */
package umb.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

import umb.client.que.MessageProcessSession;
import umb.client.que.QueConnectionFactory;
import umb.soa.connector.elements.Message;

public class RKFTPTest
{
	static MessageProcessSession session;

	@BeforeClass
	public static void startClient() throws Exception
	{
		TestHome.start();
		QueConnectionFactory.getInstance().createConnection().start();
		session = QueConnectionFactory.getInstance().createConnection().createMessageSession();
	}

	static Object sendItem(short optype, String name) throws Exception
	{
		Message message = session.createRKFTPMessage();
		message.setContent(session.createRKFTPItemInfo(optype, name));
		// Returns whatever the sender answers. The tests check the files instead, or the exception
		// when the transfer fails.
		return session.createRKFTPMessageSender().send(message);
	}

	static byte[] write(Path file, String text) throws Exception
	{
		byte[] content = text.getBytes("UTF-8");
		Files.createDirectories(file.getParent());
		Files.write(file, content);
		return content;
	}

	@Test
	public void getBringsTheCentersFileToTheClient() throws Exception
	{
		String name = "target/rkftp/got.txt";
		byte[] content = write(Paths.get(TestHome.CENTER_FILES, name), "from the center");
		// Deleting the client copy first makes the assertion see a file brought by this transfer,
		// not one left from an earlier run.
		Files.deleteIfExists(Paths.get(name));
		sendItem((short) 2, name);
		assertArrayEquals(content, Files.readAllBytes(Paths.get(name)));
	}

	@Test
	public void sendTakesTheClientsFileToTheCenter() throws Exception
	{
		String name = "target/rkftp/sent.txt";
		byte[] content = write(Paths.get(name), "from the client");
		// The center's copy is removed first for the same reason, so only this send can create it.
		Files.deleteIfExists(Paths.get(TestHome.CENTER_FILES, name));
		sendItem((short) 1, name);
		assertArrayEquals(content, Files.readAllBytes(Paths.get(TestHome.CENTER_FILES, name)));
	}

	@Test
	public void getOfAMissingFileThrowsTheCentersError() throws Exception
	{
		try
		{
			// A name the center has no file for makes the send throw with the center's error text.
			sendItem((short) 2, "target/rkftp/missing.txt");
			fail("a file the center does not have cannot be got");
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("cannot read file target/rkftp/missing.txt"));
		}
	}
}
