package umb.manager.config;

public class ConfigManagerConst
{
	/** This process's client ID, from the system property ClientAppID. */
	public static final String ClientApplicationID = System.getProperty("ClientAppID");

	/** This process's application type, from the system property AppType. */
	public static final String ApplicationType = System.getProperty("AppType");

	/** Marks a caller as sending through a queue. */
	public static final String Que = "Que";
}
