package umb.util;

/**
 * A log that writes each line to standard output.
 */
public class Log
{
	public void logInfo(String content)
	{
		System.out.println(content);
	}
}
