/*
 * Checks service calls from this client to server sy/test1 through the center that TestHome
 * starts. It covers the trace that main prints, a synchronous call that returns the server's text
 * or throws its error, and an asynchronous call that reports whether it could be sent.
 */
package umb.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServiceCallTest
{
	@BeforeClass
	public static void startCenter() throws Exception
	{
		TestHome.start();
	}

	@Test
	public void mainCallsTransMathOnTheServer() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured with autoflush, and System.out is restored in finally so a failing
		// main does not leave later tests printing into the buffer.
		System.setOut(new PrintStream(printed, true));
		try
		{
			ClientToServerFactory.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains("begin to call server(sy/test1)'s math/proc/sp_trans_math"));
		assertTrue(printed.toString(), printed.toString().contains("stand-in calls procedure math/proc/sp_trans_math"));
	}

	@Test
	public void synchronousCallAnswersOrThrowsTheServerError() throws Exception
	{
		ClientToServerFactory cts = ClientToServerFactory.getInstance();
		// Service trans_math reaches procedure math/proc/sp_trans_math, and the answer repeats the
		// input "2+3".
		assertEquals("math/proc/sp_trans_math called with 2+3", cts.SynchronizeCallServer("sy/test1", "trans_math", "2+3"));
		try
		{
			cts.SynchronizeCallServer("sy/test1", "no_spid", "x");
			fail("an empty SPID must give the server's error");
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("no SPID given for math/proc/"));
		}
	}

	@Test
	public void asynchronousCallReportsWhetherItWasSent()
	{
		ClientToServerFactory cts = ClientToServerFactory.getInstance();
		assertTrue(cts.AsynchronizeCallServer("sy/test1", "trans_math", "x"));
		// An unknown server gives false rather than an exception.
		assertFalse(cts.AsynchronizeCallServer("sy/unknown", "trans_math"));
	}
}
