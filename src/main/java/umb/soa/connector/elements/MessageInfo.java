package umb.soa.connector.elements;

import java.io.Serializable;

/**
 * Where a message comes from and goes to, and whether the receiver answers it.
 */
public class MessageInfo implements Serializable
{
	MessageAddress source;
	MessageAddress target;
	boolean needWriteBack = false;

	public MessageInfo(MessageAddress source, MessageAddress target)
	{
		this.source = source;
		this.target = target;
	}

	public MessageAddress getSource()
	{
		return source;
	}

	public MessageAddress getTarget()
	{
		return target;
	}

	public void setNeedWriteBack(boolean needWriteBack)
	{
		this.needWriteBack = needWriteBack;
	}

	public boolean needWriteBack()
	{
		return needWriteBack;
	}
}
