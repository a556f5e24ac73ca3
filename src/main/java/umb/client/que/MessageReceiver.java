/*
 * Receives messages for one queue, either pushing each to a listener on a new thread or, without a
 * listener, keeping the latest one for polling through hasReceived and receive.
 */
package umb.client.que;

import umb.soa.connector.elements.Message;

public class MessageReceiver
{
  String receiverID;
  MessageProcessSession session;
  private String que;
  IMessageListener listener = null;
  volatile Message receiveMessage = null;
  volatile boolean hasReceived = false;
  public MessageReceiver(MessageProcessSession session, String que)
  {
    this.session = session;
    this.que = que;
    this.receiverID = "Reiceiver_"+session.getReceiverSeriesNo();
  }

  public void setMessageListener(IMessageListener listener)
  {
    this.listener = listener;
  }

  public boolean hasReceived()
  {
    return hasReceived;
  }

  public Message receive()
  {
    hasReceived = false;
    return receiveMessage;
  }

  public void onMessage(Message message)
  {
    if (listener == null)
    {
      // Without a listener only the newest message is kept; a later one overwrites it if receive
      // has not been called yet.
      this.receiveMessage = message;
      hasReceived = true;
      return;
    }
    MessageReceiveThread mrt = new MessageReceiveThread(listener, message);
    mrt.start();
  }

  public String getQueName()
  {
    return que;
  }
}
