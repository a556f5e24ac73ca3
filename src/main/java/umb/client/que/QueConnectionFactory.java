/*
 * Process-wide factory that creates and tracks MessageConnection objects and handles the network
 * side of queue messaging. Subscriptions and the client's router info go out as one-way Message
 * objects over short-lived sockets, with no reply read. startComunicationListener opens a server
 * socket once on the configured listener port, and its accept loop hands each connection to a
 * ClientSideServerSocketThread. Those threads call onMessage here, which forwards every message to
 * all tracked connections. The same start step can launch an RKFTP file server and then registers
 * the client's router info with the center.
 */
package umb.client.que;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

import umb.client.ClientToServerFactory;
import umb.manager.config.xmlobjs.deploy.DeployAppInfo;
import umb.resource.variable.DefaultInput;
import umb.soa.connector.elements.Message;
import umb.soa.connector.elements.MessageAddress;
import umb.soa.connector.elements.MessageInfo;
import umb.soa.connector.routertable.xmlobj.ClientCommuInfo;
import umb.soa.services.filetrans.FileTransServerService;
import umb.soa.services.iservice.CallerInfo;

public class QueConnectionFactory
{
  static QueConnectionFactory inst = null;
  boolean existServerSocket = false;
  private ServerSocket m_ServerSocket;
  Hashtable connectionTable = new Hashtable();
  int connectionSeriesNo = 0;
  boolean isRegistedToCenter = false;

  public QueConnectionFactory()
  {
  }

  public static QueConnectionFactory getInstance()
  {
    // The instance is created lazily on the first call.
    if (inst == null)
      inst = new QueConnectionFactory();
    return inst;
  }

  public void registerSubscribQue(String que, String serverID)
    throws Exception
  {
    registerSubscribQue(que, serverID, "register");
  }

  public void deregisterSubscribQue(String que, String serverID)
    throws Exception
  {
    registerSubscribQue(que, serverID, "deregister");
  }

  /**
   * DefaultInput slots: 0 queue, 1 the literal Client, 2 client ID, 3 register or deregister, 4
   * the local IP seen on this socket, 5 the listener port.
   */
  private void registerSubscribQue(String que, String serverID, String type)
    throws Exception
  {
    DefaultInput input = new DefaultInput();
    input.setValue(0, que);
    input.setValue(1, "Client");
    input.setValue(2, ClientToServerFactory.getInstance().getClientID());
    input.setValue(3, type);

    ObjectOutputStream objectOutput = null;
    Socket socket = null;
    try
    {
      ClientToServerFactory cts = ClientToServerFactory.getInstance();
      // The socket goes to the IP and port deployed for the AppServer with this serverID, while
      // the message's callee is the center app ID.
      DeployAppInfo appInfo = cts.getDeployInfoConfig().getDeployAppInfo("AppServer", serverID);
      String remoteIP = appInfo.getIP();
      String remotePort = appInfo.getPort();
      // parseInt throws NumberFormatException for a non-numeric port, which is logged and rethrown
      // like any other failure.
      socket = new Socket(remoteIP, Integer.parseInt(remotePort));
      // The local address of this outgoing socket is taken as the client's IP, so the IP reported
      // is the one on the interface used to reach that server.
      String ip = socket.getLocalAddress().getHostAddress();
      input.setValue(4, ip);
      input.setValue(5, cts.getListenerPort());
      CallerInfo caller = new CallerInfo("Client", cts.getClientID(), "");
      CallerInfo callee = new CallerInfo("AppServer", cts.getCenterAppID(), "");
      MessageAddress target = new MessageAddress((short)3, callee);
      MessageAddress source = new MessageAddress((short)4, caller);
      MessageInfo messageInfo = new MessageInfo(source, target);
      Message message = new Message(input, 5);
      message.setMessageID("system.que.register");
      message.setMessageInfo(messageInfo);
      objectOutput = new ObjectOutputStream(socket.getOutputStream());
      objectOutput.writeObject(message);
      objectOutput.flush();
    }
    catch(Exception ex)
    {
      System.out.println("exception in " + this.getClass().getName() + ": " + ex);
      // Failures are rethrown after logging, so MessageConnection.start or close stops at the
      // first queue that fails.
      throw ex;
    }
    finally
    {
      try
      {
        if (objectOutput != null)
          objectOutput.close();
        if (socket != null)
          socket.close();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public void registerClientRouterTableInfo()
    throws Exception
  {
    ClientToServerFactory cts = ClientToServerFactory.getInstance();
    ClientCommuInfo cc = new ClientCommuInfo();
    cc.setClientID(cts.getClientID());
    cc.setPort(cts.getListenerPort());
    cc.setRKFTPPort(cts.getRKFTPServerPort());
    ObjectOutputStream objectOutput = null;
    Socket socket = null;
    try
    {
      // Router info goes straight to the center server's configured IP and port.
      socket = new Socket(cts.getCenterServerIP(), Integer.parseInt(cts.getCenterServerPort()));
      String ip = socket.getLocalAddress().getHostAddress();
      cc.setIP(ip);
      DefaultInput pin = new DefaultInput();
      DefaultInput spin = new DefaultInput();
      spin.setValue(1, cts.getCenterAppID());
      spin.setValue(2, cc);
      // The payload nests: the outer input holds the inner one in slot 1 and the literal client in
      // slot 2; the inner one holds the center app ID in slot 1 and the ClientCommuInfo in slot 2.
      pin.setValue(1, spin);
      pin.setValue(2, "client");
      CallerInfo caller = new CallerInfo("Client", cts.getClientID(), "");
      CallerInfo callee = new CallerInfo("AppServer", cts.getCenterAppID(), "");
      MessageAddress target = new MessageAddress((short)3, callee);
      MessageAddress source = new MessageAddress((short)4, caller);
      MessageInfo messageInfo = new MessageInfo(source, target);
      Message message = new Message(pin, 5);
      message.setMessageID("system.register.routerinfo");
      message.setMessageInfo(messageInfo);
      objectOutput = new ObjectOutputStream(socket.getOutputStream());
      objectOutput.writeObject(message);
      objectOutput.flush();
    }
    catch(Exception ex)
    {
      System.out.println("exception in " + this.getClass().getName() + ": " + ex);
      throw ex;
    }
    finally
    {
      try
      {
        if (objectOutput != null)
          objectOutput.close();
        if (socket != null)
          socket.close();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    // Reached only when sending succeeded, because any failure is rethrown above.
    isRegistedToCenter = true;
  }

  public MessageConnection createConnection(String serverID)
  {
    return createConnection("AppServer", serverID);
  }

  public MessageConnection createConnection(String appType, String serverID)
  {
    // IDs run Connecion_0, Connecion_1 and so on.
    String conID = "Connecion_"+connectionSeriesNo++;
    MessageConnection con = new MessageConnection(appType, serverID, conID);
    connectionTable.put(conID, con);
    return con;
  }

  public MessageConnection createConnection()
  {
    return createConnection("AppServer", ClientToServerFactory.getInstance().getCenterAppID());
  }

  public void removeConnecion(MessageConnection con)
  {
    String conID = con.getConnectionID();
    connectionTable.remove(conID);
  }

  public void onMessage(Message message)
  {
    Enumeration keyList = connectionTable.keys();
    while (keyList.hasMoreElements())
    {
      String conID = (String)keyList.nextElement();
      MessageConnection con = (MessageConnection)connectionTable.get(conID);
      // Every connection gets every message; each one filters by its own queue map.
      con.onMessage(message);
    }
  }

  public void startComunicationListener()
    throws Exception
  {
    // Only the first call opens the socket; existServerSocket is set only after the ServerSocket
    // constructor succeeds, so a failed bind leaves later calls free to try again.
    if (existServerSocket)
      return;
    m_ServerSocket = new ServerSocket(Integer.parseInt(ClientToServerFactory.getInstance().getListenerPort()));
    existServerSocket = true;
    // once connect request comes, then create a new thread to process
    new Thread(new Runnable()
      {
        public void run()
        {
          Socket socket = null;
          while (true)
          {
            try
            {
              // The loop never ends; an accept failure is logged and the next accept is tried.
              socket = m_ServerSocket.accept();
            }
            catch(IOException ex)
            {
              System.out.println("exception in " + this.getClass().getName() + ": " + ex);
              continue;
            }
            ClientSideServerSocketThread socketService = new ClientSideServerSocketThread(socket);
            socketService.start();
          }
        }
      }
    ).start();
    ClientToServerFactory cts = ClientToServerFactory.getInstance();
    // If the RKFTP server fails to start, the error is printed and the router registration below
    // still runs.
    if (cts.hasRKFTPServer())
    {
      FileTransServerService fs = new FileTransServerService(cts.getLog());
      try
      {
        fs.createFTPServerListener(Integer.parseInt(cts.getRKFTPServerPort()));
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    // Runs once per process because of the flag above, and only after the listener is up, so the
    // port it reports is already accepting.
    registerClientRouterTableInfo();
  }
}
