/*
 * Callback that receives a Message delivered to a subscribed queue.
 */
package umb.client.que;

import umb.soa.connector.elements.Message;

public interface IMessageListener
{
  public void onMessage(Message message);
}
