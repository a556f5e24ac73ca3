package umb.soa.connector.elements;

import java.io.Serializable;
import java.util.UUID;

/**
 * What travels between a client, the app servers and the center. The message ID names the subject
 * or queue; the type says how it is handled (3 notify, 4 management, 5 point-to-point, 7 queue
 * broadcast, 8 client to client, 9 file transfer).
 */
public class Message implements Serializable
{
	String messageID;
	String uuid = UUID.randomUUID().toString();
	int messageType;
	MessageInfo messageInfo;
	Object content;

	public Message()
	{
	}

	public Message(Object content, int messageType)
	{
		this.content = content;
		this.messageType = messageType;
	}

	public String getMessageID()
	{
		return messageID;
	}

	public void setMessageID(String messageID)
	{
		this.messageID = messageID;
	}

	public String getUUID()
	{
		return uuid;
	}

	public int getMessageType()
	{
		return messageType;
	}

	public void setMessageType(int messageType)
	{
		this.messageType = messageType;
	}

	public MessageInfo getMessageInfo()
	{
		return messageInfo;
	}

	public void setMessageInfo(MessageInfo messageInfo)
	{
		this.messageInfo = messageInfo;
	}

	public Object getContent()
	{
		return content;
	}

	public void setContent(Object content)
	{
		this.content = content;
	}
}
