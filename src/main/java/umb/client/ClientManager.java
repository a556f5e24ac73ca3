package umb.client;

import java.util.Hashtable;

import umb.resource.variable.DefaultInput;

public class ClientManager{
	public static ClientManager inst;
	
	/**
	 * Singleton pattern
	 */
	public static ClientManager getInstance(){
		if (inst == null)
			inst = new ClientManager();
		return inst;
	}		
	
	/**
	 * Reads the request map from slot 1 of the input and always answers "OK". "Exit" and "ReInit"
	 * drop ClientToServerFactory's single instance, so the next use reads the configuration again.
	 */
	public String manageClient(DefaultInput serviceInput){
		Hashtable mreq = (Hashtable)serviceInput.getObject(1);
		String type = (String)mreq.get("RequestType");
		if(type.equalsIgnoreCase("Exit") || type.equalsIgnoreCase("ReInit")){
			ClientToServerFactory.inst = null;
		}
		return "OK";
	}

	
}
