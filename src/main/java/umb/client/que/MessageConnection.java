/*
 * Groups the sessions and queue receivers for one target application and routes incoming queue
 * messages to them. Receivers are collected per queue name through registerReceiver. start then
 * subscribes each collected queue with the target server and starts the shared listener, so a
 * receiver must be created before start for its queue to be subscribed. close undoes the
 * subscriptions and drops the connection from QueConnectionFactory.
 */
package umb.client.que;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import umb.client.ClientToServerFactory;
import umb.soa.connector.elements.Message;

public class MessageConnection
{
  private String serverID;
  private String appType = "AppServer";
  String connectionID;
  int receiverSeriesNo;
  int sessionSeriesNo;
  Hashtable sessionTable = new Hashtable();
  Hashtable queReceiverListMap = new Hashtable(); // key:que, value:Vector of MessageReceiver obj
  boolean isSendToClient = false;
  boolean isToCenter = false;

  public MessageConnection(String appType, String serverID, String connetionID)
  {
    this.appType = appType;
    this.serverID = serverID;
    receiverSeriesNo = 0;
    sessionSeriesNo = 0;
    this.connectionID = connetionID;
    // A Client app type marks messages for a client target; for any other type the connection
    // counts as going to the center only when serverID matches the center app ID, ignoring case.
    this.isSendToClient = appType.equalsIgnoreCase("Client");
    if (!isSendToClient)
      this.isToCenter = serverID.equalsIgnoreCase(ClientToServerFactory.getInstance().getCenterAppID());
  }

  public MessageConnection(String serverID, String connetionID)
  {
    this("AppServer", serverID, connetionID);
  }

  public boolean isSendToClient()
  {
    return isSendToClient;
  }

  public boolean isToCenter()
  {
    return isToCenter;
  }

  public String getServerAppID()
  {
    return serverID;
  }

  public String getAppType()
  {
    return appType;
  }

  public MessageProcessSession createMessageSession()
  {
    MessageProcessSession session = new MessageProcessSession(this);
    sessionTable.put(session.getSessionID(), session);
    return session;
  }

  public int getReceiverSeriesNo()
  {
    // Post-increment hands out 0, 1, 2 and so on, which are used to build receiver IDs.
    return receiverSeriesNo++;
  }

  public int getSessionSeriesNo()
  {
    return sessionSeriesNo++;
  }

  public String getConnectionID()
  {
    return connectionID;
  }

  public void registerReceiver(MessageReceiver receiver)
  {
    String que = receiver.getQueName();
    Vector list = (Vector)queReceiverListMap.get(que);
    if (list == null)
    {
      list = new Vector();
      queReceiverListMap.put(que, list);
    }
    list.add(receiver);
  }

  public void onMessage(Message message)
  {
    // The message ID carries the queue name, set by MessageSender; messages for queues with no
    // receiver here are dropped.
    String que = message.getMessageID();
    Vector list = (Vector)queReceiverListMap.get(que);
    if (list == null)
      return;
    for (int i=0; i<list.size(); i++)
    {
      MessageReceiver reciever = (MessageReceiver)list.get(i);
      reciever.onMessage(message);
    }
  }

  public void start()
    throws Exception
  {
    Enumeration keyList = queReceiverListMap.keys();
    while (keyList.hasMoreElements())
    {
      String que = (String)keyList.nextElement();
      QueConnectionFactory.getInstance().registerSubscribQue(que, this.serverID);
    }
    // Only the first start in the process opens the listener socket; later calls only add
    // subscriptions.
    QueConnectionFactory.getInstance().startComunicationListener();
  }

  public void close()
    throws Exception
  {
    Enumeration keyList = queReceiverListMap.keys();
    while (keyList.hasMoreElements())
    {
      String que = (String)keyList.nextElement();
      QueConnectionFactory.getInstance().deregisterSubscribQue(que, this.serverID);
    }
    QueConnectionFactory.getInstance().removeConnecion(this);
  }
}
