/*
 * Builds outgoing messages, senders and receivers on behalf of one MessageConnection.
 * createMessage fills in the message type and a MessageInfo whose source is this application from
 * ConfigManagerConst and whose target is the connection's app type and ID; MessageSender later
 * stamps the queue name. Receivers created here are registered with the connection at once, so
 * they are included when the connection starts.
 */
package umb.client.que;

import umb.client.ClientToServerFactory;
import umb.manager.config.ConfigManagerConst;
import umb.soa.connector.elements.Message;
import umb.soa.connector.elements.MessageAddress;
import umb.soa.connector.elements.MessageInfo;
import umb.soa.services.filetrans.RKFTPItemInfo;
import umb.soa.services.iservice.CallerInfo;

public class MessageProcessSession
{
  String sessionID;
  private MessageConnection messageConnection;

  public MessageProcessSession(MessageConnection mc)
  {
    this.messageConnection = mc;
    // Session IDs run Session_0, Session_1 and so on per connection.
    this.sessionID = "Session_"+messageConnection.getSessionSeriesNo();
  }

  public MessageSender createMessageSender(String que)
  {
    return new MessageSender(this, que);
  }

  public MessageSender createRKFTPMessageSender()
  {
    // RKFTP senders always use the fixed queue System.RKFTPQue.
    return new MessageSender(this, "System.RKFTPQue");
  }

  public String getServerAppID()
  {
    return messageConnection.getServerAppID();
  }

  public String getAppType()
  {
    return messageConnection.getAppType();
  }

  public boolean isToCenter()
  {
    return messageConnection.isToCenter;
  }

  public Message createMessage(boolean needWriteBack)
  {
    return createMessage(needWriteBack, false);
  }

  public Message createMessage(boolean needWriteBack, boolean isRKFTP)
  {
    Message message = new Message();
    // A client target always yields type 8, even when isRKFTP is set; otherwise RKFTP messages get
    // type 9 and all others type 7.
    if (messageConnection.isSendToClient())
      message.setMessageType(8);
    else if (isRKFTP)
      message.setMessageType(9);
    else
      message.setMessageType(7);

    /*
     * set the message infoamtion
     */
    String appType = ConfigManagerConst.ApplicationType;
    String appID = ConfigManagerConst.ClientApplicationID;
    CallerInfo caller = new CallerInfo(appType,  appID,  "");
    CallerInfo callee = new CallerInfo(getAppType(), getServerAppID(), "");
    MessageAddress target = new MessageAddress(callee);
    MessageAddress source = new MessageAddress(caller);
    MessageInfo messageInfo = new MessageInfo(source, target);
    // When false the flag is not touched, so the MessageInfo keeps whatever value it starts with.
    if (needWriteBack)
      messageInfo.setNeedWriteBack(true);
    message.setMessageInfo(messageInfo);
    return message;
  }

  public Message createMessage()
  {
    return createMessage(false);
  }

  public Message createRKFTPMessage()
  {
    return createMessage(false, true);
  }

  public RKFTPItemInfo createRKFTPItemInfo(short optype, String filename, int priority, boolean isGmd, boolean isZip)
  {
    RKFTPItemInfo info = new RKFTPItemInfo(optype, filename, (short)priority, isGmd, isZip);
    info.setFromAppInfo(ClientToServerFactory.getInstance().getAppType(), ClientToServerFactory.getInstance().getAppID());
    // For optype 2 this application is also added as a target and the item is marked as a get
    // operation.
    if (optype == 2)
    {
      info.addTargetAppInfo(ClientToServerFactory.getInstance().getAppType(), ClientToServerFactory.getInstance().getAppID());
      info.setIsGetOp(true);
    }
    return info;
  }

  public RKFTPItemInfo createRKFTPItemInfo(short optype, String filename)
  {
    // Defaults are priority 6, isGmd true and isZip false.
    return createRKFTPItemInfo(optype, filename, 6, true, false);
  }

  public MessageReceiver createMessageReceiver(String que)
  {
    MessageReceiver receiver = new MessageReceiver(this, que);
    // Registering right away means the queue is subscribed when the connection's start runs.
    registerReceiver(receiver);
    return receiver;
  }

  public int getReceiverSeriesNo()
  {
    return messageConnection.getReceiverSeriesNo();
  }

  public void registerReceiver(MessageReceiver receiver)
  {
    messageConnection.registerReceiver(receiver);
  }

  public String getSessionID()
  {
    return sessionID;
  }
}
