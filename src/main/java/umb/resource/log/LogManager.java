/*
 * Keeps one Log for each name in a shared singleton and creates it on first request, so every
 * caller asking for the same name gets the same object.
 */
package umb.resource.log;

import java.util.Hashtable;

import umb.util.Log;

/**
 * Hands out one Log for each name.
 */
public class LogManager
{
	static LogManager inst;
	Hashtable<String, Log> logs = new Hashtable<String, Log>();

	public static synchronized LogManager getInstance()
	{
		if (inst == null)
			inst = new LogManager();
		return inst;
	}

	public synchronized Log getLog(String name)
	{
		Log log = logs.get(name);
		if (log == null)
		{
			log = new Log();
			logs.put(name, log);
		}
		return log;
	}
}
