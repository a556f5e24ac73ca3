package umb.soa.connector.clientsocket;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import umb.soa.services.iservice.DefaultRequest;
import umb.soa.services.iservice.DefaultResponse;
import umb.soa.services.iservice.IResponse;

/**
 * Sends one request's content to a server over a socket and takes the server's one reply.
 */
public class ClientSocketService
{
	String ip;
	String port;

	public ClientSocketService(String ip, String port)
	{
		this.ip = ip;
		this.port = port;
	}

	/**
	 * Writes the request's content and reads one reply object into the response's content. A peer
	 * that closes without a reply leaves the content null; a reply that is not an IResponse is
	 * wrapped in a DefaultResponse.
	 */
	public void doService(DefaultRequest request, DefaultResponse response) throws IOException, ClassNotFoundException
	{
		Socket socket = new Socket(ip, Integer.parseInt(port));
		try
		{
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(request.getContent());
			out.flush();
			socket.shutdownOutput();
			Object reply;
			try
			{
				reply = new ObjectInputStream(socket.getInputStream()).readObject();
			}
			catch(EOFException ex)
			{
				return;
			}
			if (!(reply instanceof IResponse))
			{
				DefaultResponse wrapped = new DefaultResponse();
				wrapped.setContent(reply);
				reply = wrapped;
			}
			response.setContent(reply);
		}
		finally
		{
			socket.close();
		}
	}
}
