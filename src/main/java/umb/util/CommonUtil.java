package umb.util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil
{
	/** The current date and time, as "yyyy-MM-dd HH:mm:ss". */
	public static String currentTime()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The current date and time, compact, as "yyyyMMddHHmmss". */
	public static String getCurrentTime2()
	{
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public static boolean existFile(String filename)
	{
		return filename != null && new File(filename).isFile();
	}

	/** The file's text, or null when it cannot be read. */
	public static String getFileContent(String filename)
	{
		try
		{
			return new String(Files.readAllBytes(Paths.get(filename)));
		}
		catch(Exception ex)
		{
			System.out.println("exception in CommonUtil: " + ex);
			return null;
		}
	}
}
