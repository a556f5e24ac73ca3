/*
 * Exercises the client queue API against the center that TestHome starts once per JVM, with this
 * process acting as client1. The tests cover point-to-point delivery to a subscriber or to the
 * subject's processor, and broadcast to every receiver. They also cover delivery inside one
 * session before and after closing, client-to-client calls, management and notify messages, the
 * RKFTP server switch and the center's client list. Several tests start a default connection
 * before sending a message that expects an answer.
 */
package umb.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.Hashtable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import umb.client.que.MessageConnection;
import umb.client.que.MessageProcessSession;
import umb.client.que.MessageReceiver;
import umb.client.que.QueConnectionFactory;
import umb.resource.variable.DefaultInput;
import umb.soa.connector.IConnectortProcessor;
import umb.soa.connector.elements.Message;

public class QueueTest
{
	/** The processor that the test home's connector settings name for subject "upper". */
	public static class Upper implements IConnectortProcessor
	{
		/**
		 * Uppercases the text form of the content, so "order 3" comes back as "ORDER 3". Null
		 * content would throw NullPointerException.
		 */
		public Object doProcess(Object content)
		{
			return content.toString().toUpperCase();
		}
	}

	/**
	 * TestHome.start returns at once after its first call, so every test class can call it and
	 * share one home and center.
	 */
	@BeforeClass
	public static void startCenter() throws Exception
	{
		TestHome.start();
	}

	/**
	 * Registers a receiver for the queue on a new session, then starts the connection and returns
	 * the receiver for the test to poll.
	 */
	static MessageReceiver subscribe(MessageConnection connection, String que) throws Exception
	{
		MessageReceiver receiver = connection.createMessageSession().createMessageReceiver(que);
		connection.start();
		return receiver;
	}

	@Test
	public void pointToPointReachesTheReceiverOrTheSubjectsProcessor() throws Exception
	{
		ClientToServerFactory cts = ClientToServerFactory.getInstance();
		MessageReceiver receiver = subscribe(QueConnectionFactory.getInstance().createConnection("sy/test1"), "orders");
		// When no reply is wanted the call returns null, and the content waits in the subscribed
		// receiver.
		assertNull(cts.callServerQueP2PProcessor("sy/test1", "orders", "order 1", false));
		assertTrue(receiver.hasReceived());
		assertEquals("order 1", receiver.receive().getContent());

		// When a reply is wanted and no "upper" subscriber exists yet, "order 2" comes back
		// unchanged.
		assertEquals("order 2", cts.callServerQueP2PProcessor("sy/test1", "orders", "order 2", true));
		subscribe(QueConnectionFactory.getInstance().createConnection("sy/test1"), "upper");
		// Once a receiver subscribes to "upper", the reply comes from Upper, named in the
		// connector settings, so "order 3" becomes "ORDER 3".
		assertEquals("ORDER 3", cts.callServerQueP2PProcessor("sy/test1", "upper", "order 3", true));
	}

	@Test
	public void broadcastReachesEveryReceiver() throws Exception
	{
		MessageReceiver first = subscribe(QueConnectionFactory.getInstance().createConnection("sy/test1"), "news");
		// Two separate connections subscribe to "news", and one broadcast must reach both, not
		// only the first.
		MessageReceiver second = subscribe(QueConnectionFactory.getInstance().createConnection("sy/test1"), "news");
		ClientToServerFactory.getInstance().sendServerQueObject("sy/test1", "news", "headline");
		assertEquals("headline", first.receive().getContent());
		assertEquals("headline", second.receive().getContent());
	}

	@Test
	public void sessionSendsToListenerAndPollerUntilClosed() throws Exception
	{
		MessageConnection connection = QueConnectionFactory.getInstance().createConnection();
		MessageProcessSession session = connection.createMessageSession();
		BlockingQueue<Message> heard = new ArrayBlockingQueue<Message>(4);
		// A listener and a poller on the same session and queue must each get every message sent
		// while the connection is open.
		session.createMessageReceiver("events").setMessageListener(heard::add);
		MessageReceiver poller = session.createMessageReceiver("events");
		connection.start();

		Message message = session.createMessage();
		message.setContent("event 1");
		session.createMessageSender("events").send(message);
		// The listener is checked with a five-second wait because it may be called on another
		// thread.
		assertEquals("event 1", heard.poll(5, TimeUnit.SECONDS).getContent());
		assertTrue(poller.hasReceived());
		assertEquals("event 1", poller.receive().getContent());

		// After close, a message sent on the same session reaches neither receiver. The 200 ms
		// poll only confirms that nothing arrived in that time.
		connection.close();
		message = session.createMessage();
		message.setContent("event 2");
		session.createMessageSender("events").send(message);
		assertFalse(poller.hasReceived());
		assertNull(heard.poll(200, TimeUnit.MILLISECONDS));
	}

	@Test
	public void clientToClientIsAnsweredByTheSubjectsProcessor() throws Exception
	{
		QueConnectionFactory.getInstance().createConnection().start();
		MessageProcessSession session = QueConnectionFactory.getInstance().createConnection("Client", "client1").createMessageSession();
		Message message = session.createMessage(true);
		// createMessage(true) gives a client-to-client message, type 8.
		assertEquals(8, message.getMessageType());
		message.setContent("direct");
		// Subject "upper" is answered by Upper, which TestHome adds for Client/client1/upper in
		// the connector settings.
		assertEquals("DIRECT", session.createMessageSender("upper").send(message));

		message = session.createMessage(true);
		// The test expects content of a class outside the umb and java packages to be refused, so
		// the send returns null instead of an answer.
		message.setContent(new javax.management.Attribute("key", "value"));
		assertNull("the listener reads only umb and java classes", session.createMessageSender("upper").send(message));
	}

	@Test
	public void managementAndNotifyAreAnsweredAndReInitReadsTheFilesAgain() throws Exception
	{
		QueConnectionFactory.getInstance().createConnection().start();
		ClientToServerFactory before = ClientToServerFactory.getInstance();
		MessageProcessSession session = QueConnectionFactory.getInstance().createConnection("Client", "client1").createMessageSession();
		// The ReInit request is a Hashtable in slot 1 of the service input. The service input sits
		// in slot 2 of the content, and slot 1 holds an empty DefaultInput.
		Hashtable<String, String> request = new Hashtable<String, String>();
		request.put("RequestType", "ReInit");
		DefaultInput serviceInput = new DefaultInput();
		serviceInput.setValue(1, request);
		DefaultInput content = new DefaultInput();
		content.setValue(1, new DefaultInput());
		content.setValue(2, serviceInput);
		Message message = session.createMessage(true);
		message.setMessageType(4);
		message.setContent(content);
		// A management message, type 4, goes straight to this client's own listener port and must
		// answer "OK". Afterwards getInstance must give a different factory than before.
		assertEquals("OK", before.sendMessageToIPAddress(message, "127.0.0.1", before.getListenerPort()));
		ClientToServerFactory after = ClientToServerFactory.getInstance();
		assertNotSame(before, after);
		// The new instance has read the files again and still finds listener port 7001.
		assertEquals("7001", after.getListenerPort());

		message = session.createMessage();
		// A notify message, type 3, sent to the new instance's listener also answers "OK".
		message.setMessageType(3);
		assertEquals("OK", after.sendMessageToIPAddress(message, "127.0.0.1", after.getListenerPort()));
	}

	@Test
	public void rkftpServerStartsOnlyForANonBlankRKFTPPort()
	{
		ClientToServerFactory cts = new ClientToServerFactory();
		// A fresh factory reads the sample home, whose RKFTP port is set. A port of only a space
		// counts as blank and turns the server off.
		assertTrue(cts.hasRKFTPServer());
		cts.clientInfo.setRKFTPServerPort(" ");
		assertFalse(cts.hasRKFTPServer());
	}

	@Test
	public void clientAppIDsComeFromTheCenterOrNullWhenItIsDown() throws Exception
	{
		QueConnectionFactory.getInstance().createConnection().start();
		// With the center up, its list of client IDs includes this process's client1.
		assertTrue(ClientToServerFactory.getInstance().getClientAppIDs().contains("client1"));

		ClientToServerFactory cts = new ClientToServerFactory();
		// Binding port 0 and closing it gives a port that was just freed, so connecting to it is
		// expected to be refused. Only this new instance's deploy entry changes, so the shared
		// factory still reaches the center, and the failed lookup must give null rather than
		// throw.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		cts.deployConfig.getDeployAppInfo("AppServer", "center").setPort(String.valueOf(closed.getLocalPort()));
		assertNull(cts.getClientAppIDs());
	}

	@Test
	public void pointToPointToAQueNobodySubscribedThrowsTheServerError() throws Exception
	{
		try
		{
			// A point-to-point send to a queue with no subscriber must fail even when no reply is
			// wanted. The server's error text arrives as the exception message.
			ClientToServerFactory.getInstance().callServerQueP2PProcessor("sy/test1", "nobody", "x", false);
			fail("a point-to-point message needs a subscriber");
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("no subscriber for que nobody"));
		}
	}
}
