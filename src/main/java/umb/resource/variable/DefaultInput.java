package umb.resource.variable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Numbered slots of a call's or message's content. An unset slot reads as null.
 */
public class DefaultInput implements Serializable
{
	HashMap<Integer, Object> values = new HashMap<Integer, Object>();

	public void setValue(int index, Object value)
	{
		values.put(index, value);
	}

	public Object getObject(int index)
	{
		return values.get(index);
	}

	public String getString(int index)
	{
		return (String) values.get(index);
	}
}
