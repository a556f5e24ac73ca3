package umb.soa.services.filetrans;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import umb.util.Log;

/**
 * The RKFTP listener. Each connection brings an RKFTPItemInfo: for a get op the file's bytes
 * follow and are saved under the item's file name; for any other op the named local file's bytes
 * are the answer. Relative file names are taken against the working directory.
 */
public class FileTransServerService
{
	Log log;

	public FileTransServerService(Log log)
	{
		this.log = log;
	}

	public void createFTPServerListener(int port) throws IOException
	{
		final ServerSocket serverSocket = new ServerSocket(port);
		new Thread(new Runnable()
			{
				public void run()
				{
					while (true)
					{
						try
						{
							Socket socket = serverSocket.accept();
							try
							{
								transfer(socket);
							}
							finally
							{
								socket.close();
							}
						}
						catch(Exception ex)
						{
							log.logInfo("exception in RKFTP transfer: " + ex);
						}
					}
				}
			}
		).start();
	}

	void transfer(Socket socket) throws Exception
	{
		ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
		in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("umb.**;java.**;!*"));
		RKFTPItemInfo item = (RKFTPItemInfo) in.readObject();
		File file = new File(item.getFileName()).getAbsoluteFile();
		if (item.isGetOp())
		{
			byte[] content = (byte[]) in.readObject();
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), content);
			log.logInfo("RKFTP received " + file + " (" + content.length + " bytes)");
		}
		else
		{
			byte[] content = Files.readAllBytes(file.toPath());
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(content);
			out.flush();
			log.logInfo("RKFTP sent " + file + " (" + content.length + " bytes)");
		}
	}
}
