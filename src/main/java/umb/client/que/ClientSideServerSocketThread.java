/*
 * Serves one accepted socket from the client's listener: it reads serialized Message objects in a
 * loop and dispatches each by its numeric type. A message goes to a connector processor looked up
 * through ConnectorConfigFactory, to ClientManager, or to QueConnectionFactory for delivery to
 * local queue receivers. When the message's MessageInfo asks for write-back, the reply goes back
 * as one serialized object on the same stream. Any exception from handling a message leaves the
 * read loop, so one failing message ends the whole connection, and the finally block closes both
 * streams and the socket.
 */
package umb.client.que;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import umb.client.ClientManager;
import umb.resource.connector.ConnectorConfigFactory;
import umb.resource.variable.DefaultInput;
import umb.soa.connector.IConnectortProcessor;
import umb.soa.connector.elements.Message;
import umb.soa.connector.elements.MessageInfo;

public class ClientSideServerSocketThread extends Thread
{
  private Socket socket = null;
  ObjectInputStream objectInput = null;
  ObjectOutputStream objectOutput = null;
  public ClientSideServerSocketThread(Socket s)
  {
    this.socket = s;
    try
    {
      // The output stream is built before the input stream because the ObjectInputStream
      // constructor blocks until it reads the peer's stream header; if both ends built their input
      // first they would wait on each other.
      objectOutput = new ObjectOutputStream(s.getOutputStream());
      objectInput = new ObjectInputStream(s.getInputStream());
      // The filter accepts classes under the umb and java packages, including subpackages, and
      // rejects every other class during deserialization.
      objectInput.setObjectInputFilter(ObjectInputFilter.Config.createFilter("umb.**;java.**;!*"));
    }
    catch(IOException ex)
    {
      // On failure at least one stream stays null, and run then only closes the socket.
      System.out.println("exception in " + this.getClass().getName() + ": " + ex);
    }
  }

  public void run()
  {
    if (socket == null)
      return;
    if (objectOutput == null || objectInput == null)
    {
      try
      {
        socket.close();
      }
      catch(IOException ex)
      {
        System.out.println("exception in " + this.getClass().getName() + ": " + ex);
      }
      return;
    }
    Object oIn = null;
    try
    {
      // readObject returns null only when the peer wrote a null; a closed connection ends the loop
      // through EOFException instead.
      while ((oIn = objectInput.readObject()) != null)
      {
        // A non-Message object throws ClassCastException here, which the generic Exception handler
        // below catches before the connection is closed.
        Message message = (Message) oIn;
        processMessage(message);
      }
    }
    catch(ClassNotFoundException ex1)
    {
      System.out.println("exception in " + this.getClass().getName() + ": " + ex1);
    }
    catch(EOFException e)
    {
      // the peer closed the connection
    }
    catch(Exception e)
    {
      System.out.println("exception in " + this.getClass().getName() + ": " + e);
    }
    finally
    {
      try
      {
        objectOutput.close();
        objectInput.close();
      }
      catch(IOException e)
      {
        // do nothing
      }
      try
      {
        socket.close();
      }
      catch(IOException e)
      {
        // do nothing
      }
    }
  }

  private void processMessage(Message message)
    throws Exception
  {
    // Types other than 7, 8, 4 and 3 are read and dropped without a reply.
    if (message.getMessageType() == 7)
    {
      processQueMessage(message);
    }
    else if (message.getMessageType() == 8)
    {
      // For type 8 the message ID doubles as the processor subject.
      String qName = message.getMessageID();
      boolean needWriteBack = needWriteBack(message);
      useProcessor(message, qName, needWriteBack);
    }
    else if (message.getMessageType() == 4)
    {
      DefaultInput input = (DefaultInput)message.getContent();
      DefaultInput serviceIn = (DefaultInput)input.getObject(1);
      // Only slot 2 of the content feeds manageClient; its string result is written back when
      // requested, with null sent as OK.
      DefaultInput serviceInput = (DefaultInput)input.getObject(2);
      String resp = ClientManager.getInstance().manageClient(serviceInput);
      writeBack(message, resp);
    }
    else if (message.getMessageType() == 3)
    {
      processNotifyMessage(message);
    }
  }

  private void processNotifyMessage(Message message)
    throws IOException
  {
    // Type 3 always gets an OK reply, whatever the write-back flag says.
    objectOutput.writeObject(new String("OK"));
    objectOutput.flush();
  }

  private void writeBack(Message message, String content)
    throws IOException
  {
    boolean needWriteBack = needWriteBack(message);
    if (needWriteBack)
    {
      if (content != null)
      {
        objectOutput.writeObject(content);
        objectOutput.flush();
      }
      else
      {
        objectOutput.writeObject(new String("OK"));
        objectOutput.flush();
      }
    }
  }

  private boolean needWriteBack(Message message)
  {
    boolean needWriteBack = false;
    MessageInfo messageInfo = message.getMessageInfo();
    // A message with no MessageInfo never gets a reply.
    if (messageInfo != null)
      needWriteBack = messageInfo.needWriteBack();
    return needWriteBack;
  }

  private void processQueMessage(Message message)
    throws Exception
  {
    String qName = message.getMessageID();
    boolean needWriteBack = needWriteBack(message);
    // With write-back the message is handled here and answered synchronously; without it, it is
    // broadcast to every open MessageConnection, which passes it to receivers subscribed to the
    // queue named by the message ID.
    if (needWriteBack)
    {
      useProcessor(message, qName, needWriteBack);
      return;
    }
    // send message to the right connection
    QueConnectionFactory.getInstance().onMessage(message);
  }

  private void useProcessor(Message message, String subject, boolean needWriteBack)
    throws Exception
  {
    // get processor
    IConnectortProcessor processor = getProcessor(message, subject);
    try
    {
      Object res = processor.doProcess(message.getContent());
      if (needWriteBack)
      {
        if (res != null)
        {
          objectOutput.writeObject(res);
          objectOutput.flush();
        }
        else
        {
          objectOutput.writeObject(new String("OK"));
          objectOutput.flush();
        }
      }
    }
    catch(Exception ex1)
    {
      String error = "exception in subject<" + subject + "> processor: " + ex1;
      System.out.println(error);
      throw new Exception(error);
    }
  }

  private IConnectortProcessor getProcessor(Message message, String subject)
    throws Exception
  {
    String appType = "Client";
    // The processor is looked up by app type Client, the app ID of the message's target, and the
    // subject.
    String appID = message.getMessageInfo().getTarget().getAppID();
    ConnectorConfigFactory connectorFactory = ConnectorConfigFactory.getInstance();
    // get handler
    IConnectortProcessor processor = null;
    try
    {
      processor = connectorFactory.getConnectortProcessor(appType, appID, subject, "umb.client.test.TestQueProcessor");
      return processor;
    }
    catch(Exception ex)
    {
      String error = "exception get subject<" + subject + "> processor: " + ex;
      System.out.println(error);
      throw new Exception(error);
    }
  }
}
