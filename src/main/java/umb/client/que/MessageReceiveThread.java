/*
 * Runs a listener's onMessage for a single message on its own thread, so delivery does not block
 * the caller.
 */
package umb.client.que;

import umb.soa.connector.elements.Message;

public class MessageReceiveThread extends Thread
{
  private IMessageListener listener;
  private Message message;
  public MessageReceiveThread(IMessageListener listener, Message message)
  {
    this.listener = listener;
    this.message = message;
  }

  public synchronized void run()
  {
    listener.onMessage(message);
  }
}
