/*
 * Stand-in for the app server and the center that the client talks to. They are another program;
 * this small replacement does their part of each job so the client can run against it:
 * "system.serviceproxy" calls, que subscriptions and delivery, router info, the client list and
 * RKFTP file transfer. Start it with a port and a folder for files.
 */
package umb.standin;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import umb.resource.variable.DefaultInput;
import umb.resource.variable.config.values.XValues;
import umb.soa.connector.clientsocket.ClientSocketService;
import umb.soa.connector.elements.Message;
import umb.soa.connector.elements.MessageAddress;
import umb.soa.connector.elements.MessageInfo;
import umb.soa.connector.routertable.xmlobj.ClientCommuInfo;
import umb.soa.services.filetrans.RKFTPItemInfo;
import umb.soa.services.iservice.CallerInfo;
import umb.soa.services.iservice.DefaultRequest;
import umb.soa.services.iservice.DefaultResponse;
import umb.soa.services.iservice.IResponse;

public class StandInServer
{
	ServerSocket serverSocket;
	File folder;
	/** que -> client ID -> {IP, listener port}, in the order they subscribed */
	Map<String, Map<String, String[]>> subscribers = new LinkedHashMap<String, Map<String, String[]>>();
	/** client ID -> the router info it registered */
	Map<String, ClientCommuInfo> routers = new LinkedHashMap<String, ClientCommuInfo>();

	public StandInServer(int port, String folder) throws IOException
	{
		this.serverSocket = new ServerSocket(port);
		this.folder = new File(folder);
	}

	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer(Integer.parseInt(args[0]), args[1]);
		System.out.println("stand-in server listening on port " + args[0] + ", files in " + args[1]);
		server.run();
	}

	/** Serves in a thread of its own. */
	public void start()
	{
		Thread thread = new Thread(this::run);
		thread.setDaemon(true);
		thread.start();
	}

	/** Serves one connection at a time, so a client's messages are handled in the order sent. */
	public void run()
	{
		while (!serverSocket.isClosed())
		{
			try (Socket socket = serverSocket.accept())
			{
				serve(socket);
			}
			catch (SocketException ex)
			{
				// the peer closed without reading its answer
			}
			catch (Exception ex)
			{
				System.out.println("stand-in: " + ex);
			}
		}
	}

	void serve(Socket socket) throws Exception
	{
		ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
		ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
		while (true)
		{
			Message message;
			try
			{
				message = (Message) in.readObject();
			}
			catch (EOFException ex)
			{
				return;
			}
			System.out.println("stand-in received message " + message.getMessageID() + " of type " + message.getMessageType());
			DefaultResponse response = new DefaultResponse();
			try
			{
				response.setContent(answer(message));
			}
			catch (Exception ex)
			{
				response.setErrorInfo(ex.toString());
			}
			out.writeObject(response);
			out.flush();
		}
	}

	Object answer(Message message) throws Exception
	{
		String id = message.getMessageID();
		if (id.equals("system.serviceproxy"))
			return callProcedure((DefaultInput) ((DefaultInput) message.getContent()).getObject(1));
		if (id.equals("system.que.register"))
			return subscribe((DefaultInput) message.getContent());
		if (id.equals("system.register.routerinfo"))
		{
			ClientCommuInfo info = (ClientCommuInfo) ((DefaultInput) ((DefaultInput) message.getContent()).getObject(1)).getObject(2);
			routers.put(info.getClientID(), info);
			return "OK";
		}
		if (id.equals("system.query.clientappids"))
		{
			XValues ids = new XValues();
			ids.addAll(routers.keySet());
			return ids;
		}
		if (id.equals("System.RKFTPQue"))
			return transfer((RKFTPItemInfo) message.getContent());
		return deliver(message);
	}

	/** Slot 1 holds locator, type and SPID in slots 1 to 3; slot 2 the caller's input. */
	Object callProcedure(DefaultInput pin) throws Exception
	{
		DefaultInput spin = (DefaultInput) pin.getObject(1);
		String procedure = spin.getString(1) + "/" + spin.getString(2) + "/" + spin.getString(3);
		System.out.println("stand-in calls procedure " + procedure);
		if (spin.getString(3) == null || spin.getString(3).trim().length() == 0)
			throw new Exception("no SPID given for " + procedure);
		return procedure + " called with " + pin.getObject(2);
	}

	/** Slot 0 que, 2 client ID, 3 "register" or "deregister", 4 IP, 5 listener port. */
	Object subscribe(DefaultInput input)
	{
		Map<String, String[]> que = subscribers.computeIfAbsent(input.getString(0), k -> new LinkedHashMap<String, String[]>());
		if (input.getString(3).equals("register"))
			que.put(input.getString(2), new String[] { input.getString(4), input.getString(5) });
		else
			que.remove(input.getString(2));
		return "OK";
	}

	/**
	 * Hands a que message on to the first subscriber (point-to-point, type 5) or every subscriber
	 * (broadcast), as a type 7 message to the subscriber's listener. The last subscriber's answer is
	 * given back.
	 */
	Object deliver(Message message) throws Exception
	{
		Map<String, String[]> que = subscribers.getOrDefault(message.getMessageID(), new LinkedHashMap<String, String[]>());
		boolean isP2P = message.getMessageType() == 5;
		if (isP2P && que.isEmpty())
			throw new Exception("no subscriber for que " + message.getMessageID());
		Object answer = null;
		for (Map.Entry<String, String[]> subscriber : que.entrySet())
		{
			MessageInfo info = new MessageInfo(message.getMessageInfo().getSource(), new MessageAddress((short) 3, new CallerInfo("Client", subscriber.getKey(), "")));
			info.setNeedWriteBack(message.getMessageInfo().needWriteBack());
			message.setMessageInfo(info);
			message.setMessageType(7);
			DefaultResponse response = new DefaultResponse();
			new ClientSocketService(subscriber.getValue()[0], subscriber.getValue()[1]).doService(new DefaultRequest("SendBack", message), response);
			answer = response.getContent() == null ? null : ((IResponse) response.getContent()).getContent();
			if (isP2P)
				break;
		}
		return answer;
	}

	/**
	 * A get op sends the file from this folder to each target client; any other op first fetches
	 * it from the sending client into this folder, then sends it on to each target.
	 */
	Object transfer(RKFTPItemInfo item) throws Exception
	{
		File file = new File(folder, item.getFileName());
		if (!item.isGetOp())
		{
			try (Socket socket = rkftpSocket(item.getFromAppInfo().getAppID()))
			{
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				out.writeObject(item);
				out.flush();
				byte[] content = (byte[]) new ObjectInputStream(socket.getInputStream()).readObject();
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), content);
			}
			catch (EOFException ex)
			{
				throw new Exception("client " + item.getFromAppInfo().getAppID() + " cannot read file " + item.getFileName());
			}
		}
		if (!file.isFile())
			throw new Exception("cannot read file " + item.getFileName());
		byte[] content = Files.readAllBytes(file.toPath());
		item.setIsGetOp(true);
		for (CallerInfo target : item.getTargetAppInfos())
		{
			try (Socket socket = rkftpSocket(target.getAppID()))
			{
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				out.writeObject(item);
				out.writeObject(content);
				out.flush();
				socket.shutdownOutput();
				socket.getInputStream().read();
			}
		}
		return "OK";
	}

	Socket rkftpSocket(String clientID) throws Exception
	{
		ClientCommuInfo info = routers.get(clientID);
		if (info == null)
			throw new Exception("no router info for client " + clientID);
		return new Socket(info.getIP(), Integer.parseInt(info.getRKFTPPort()));
	}
}
