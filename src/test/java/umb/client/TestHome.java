package umb.client;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.stream.Stream;

import umb.standin.StandInServer;

/**
 * Lays out target/test-home, the sample home with one more processor named in its connector
 * settings, makes it this JVM's BI_HOME as client1, and starts the stand-in on the sample's port.
 */
public class TestHome
{
	public static final String CENTER_FILES = "target/center-files";
	static StandInServer center;

	public static synchronized void start() throws Exception
	{
		if (center != null)
			return;
		Path sample = Paths.get("home");
		Path home = Paths.get("target/test-home");
		try (Stream<Path> paths = Files.walk(sample))
		{
			for (Path path : (Iterable<Path>) paths::iterator)
				if (Files.isRegularFile(path))
				{
					Path copy = home.resolve(sample.relativize(path));
					Files.createDirectories(copy.getParent());
					Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
				}
		}
		Files.write(home.resolve("config/Connector.properties"), "Client/client1/upper=umb.client.QueueTest$Upper\n".getBytes(), StandardOpenOption.APPEND);
		System.setProperty("BI_HOME", home.toString());
		System.setProperty("ClientAppID", "client1");
		System.setProperty("AppType", "Client");
		center = new StandInServer(9001, CENTER_FILES);
		center.start();
	}
}
