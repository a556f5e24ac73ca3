package umb.util;

/**
 * A named log that writes each line to standard output.
 */
public class Log
{
	String name;

	public Log(String name)
	{
		this.name = name;
	}

	public void logInfo(String content)
	{
		System.out.println(content);
	}
}
