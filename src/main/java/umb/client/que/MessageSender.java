/*
 * Sends messages to one queue through ClientToServerFactory, routing either to the center or to
 * the session's target application.
 */
package umb.client.que;

import umb.client.ClientToServerFactory;
import umb.soa.connector.elements.Message;

public class MessageSender
{
  String que;
  private MessageProcessSession messageSession;

  public MessageSender(MessageProcessSession ss, String que)
  {
    this.que = que;
    this.messageSession = ss;
  }

  public Object send(Message message)
    throws Exception
  {
    if (message == null)
      return null;
    // The queue name goes into the message ID, which the receiving side uses to pick receivers.
    message.setMessageID(this.que);
    if (messageSession.isToCenter())
    {
      return ClientToServerFactory.getInstance().sendMessageToCenter(message);
    }
    String appid = this.messageSession.getServerAppID();
    String appType = messageSession.getAppType();
    return ClientToServerFactory.getInstance().sendServerQueMessage(appType, appid, que, message);
  }
}
