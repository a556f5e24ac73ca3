package umb.client;

import umb.client.config.ClientInfoConfig;
import umb.client.config.clientinfos.ClientInfo;
import umb.client.config.serverspinfos.ServerSPInfo;
import umb.client.config.serverspinfos.UseSPInfo;
import umb.manager.config.ConfigManagerConst;
import umb.manager.config.DeployInfoConfig;
import umb.manager.config.xmlobjs.deploy.DeployAppInfo;
import umb.resource.log.LogManager;
import umb.resource.variable.DefaultInput;
import umb.resource.variable.config.values.XValues;
import umb.soa.connector.clientsocket.ClientSocketService;
import umb.soa.connector.elements.Message;
import umb.soa.connector.elements.MessageAddress;
import umb.soa.connector.elements.MessageInfo;
import umb.soa.services.iservice.CallerInfo;
import umb.soa.services.iservice.DefaultRequest;
import umb.soa.services.iservice.DefaultResponse;
import umb.soa.services.iservice.IResponse;
import umb.util.CommonUtil;
import umb.util.Log;

/**
 * Sends calls and queue messages from this client to app servers or the center. Both config files
 * are read only once, in the constructor.
 */
public class ClientToServerFactory
{
	static ClientToServerFactory inst;
	ClientInfoConfig config;
	ClientInfo clientInfo;
	Log log;
	/**
	 * Both system properties are read when the single instance is built, so they must be set
	 * before the first getInstance call.
	 */
	String clientID = System.getProperty("ClientAppID");
	String appType = System.getProperty("AppType");
	DeployInfoConfig deployConfig;
	/**
	 * Singleton pattern
	 */
	public static ClientToServerFactory getInstance(){
		if (inst == null)
			inst = new ClientToServerFactory();
		return inst;
	}
	
	public ClientToServerFactory()
	{
		/** read client configuration */
		config = new ClientInfoConfig();
		config.unmarshalConfig();
		// ClientAppID must match a configured client, case-insensitively. Otherwise clientInfo is
		// null and the getters below throw NullPointerException.
		clientInfo = config.getClientInfo(clientID);

		LogManager logManager = LogManager.getInstance();
		log = logManager.getLog("System");

		/** read deploy configuration */
		deployConfig = new DeployInfoConfig();		
		deployConfig.unmarshalConfig();		
	}

	/**
	 * get log information.
	 */
	public Log getLog()
	{
		return log;
	}

	public String getListenerPort(){
		return clientInfo.getListenerPort();
	}

	public String getMonitorID(){
		return clientInfo.getMonitorID();
	}

	public String getCenterServerPort(){
		return clientInfo.getCenter().getPort();
	}

	public String getCenterServerIP(){
		return clientInfo.getCenter().getIP();
	}

	public String getCenterAppID(){
		return clientInfo.getCenter().getCenterID();
	}

	public boolean hasRKFTPServer(){
		// True only for a non-blank RKFTP server port. A null port throws.
		if(clientInfo.getRKFTPServerPort().trim().length() > 0)
			return true;
		return false;
	}

	public String getFileDefaultPath(){
		return clientInfo.getDefaultPath();
	}

	public String getRKFTPServerPort(){
		return clientInfo.getRKFTPServerPort();
	}

	/**
	 * get client application ID 
	 */
	public String getClientID(){
		return clientID;
	}
	
	public String getAppType(){
		return appType;
	}
	
	/**
	 * get client application ID
	 */
	public String getAppID(){
		// Returns the same value as getClientID.
		return clientID;
	}

    /**
     * Get deployment information file configuration.
     */
    public DeployInfoConfig getDeployInfoConfig(){
		return deployConfig;
    }
	
	/**
	 * Asynchronize Call Server
	 * @param appID the server's application ID
	 * @param callID the Call ID
	 * @return true if the call was sent, false on error
	 */
	public boolean AsynchronizeCallServer(String appID,String callID)
	{
		return AsynchronizeCallServer(appID,callID,null);
	}
	
	/**
	 * Asynchronize Call Server
	 * @param appID the server's application ID
	 * @param callID the Call ID
	 * @param input the server input
	 * @return true if the call was sent, false on error
	 */
	public boolean AsynchronizeCallServer(String appID,String callID,Object input)
	{
		// Sends without asking for a write-back and discards any reply content. Any failure is
		// printed and reported as false rather than thrown.
		try
		{
			callServer(appID,callID,input,false);
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}	
	
	/**	 
	 * Synchronize Call Server 	 
	 * @param appID the server's application ID 	 
	 * @param callID the Call ID 	 
	 * @return the return value(message)
	 * @throws Exception 
	 */
	public Object SynchronizeCallServer(String appID,String callID,Object input) throws Exception {
		return callServer(appID,callID,input,true);
	}
	
	/**	 
	 * Synchronize Call Server 	 
	 * @param appID the server's application ID 	 
	 * @param callID the Call ID 	 
	 * @return the return value(message)
	 * @throws Exception 	 
	 */ 
	public Object SynchronizeCallServer(String appID,String callID) throws Exception{
		return callServer(appID,callID,null,true);	
	}
	
	/**	 
	 * Call server to do. 
	 * @param appID the server's application ID
	 * @param callID the Call ID
	 * @param input the server input
	 * @param needWriteBack Boolean,the need Write Back
	 * @return the return value(message)
	 * @throws Exception
	 */
	private Object callServer(String appID,String callID,Object input,boolean needWriteBack)	throws Exception
	{
		// Only appID is matched. An unknown appID or callID leaves sp or info null, and
		// info.getMonitorID() below then throws.
		ServerSPInfo sp = config.getServerSPInfo(clientID,"AppServer",appID);
		UseSPInfo info = config.getUseSPInfo(sp,callID);

		CallerInfo caller = new CallerInfo("Client",clientID,callID);
		CallerInfo callee = new CallerInfo("AppServer",appID,"");
		
		// The menu ID is suffixed with "@" and the current time.
		CallerInfo toolcaller = new CallerInfo("AppTool",info.getMonitorID(),info.getMenuID() + "@" + CommonUtil.getCurrentTime2()); 

		String locator = info.getLocator();
		String type = info.getType();
		String spid = info.getSPID();

		logProcess("begin to call server(" + appID + ")'s " + locator + "/" + type + "/" + spid);

		// Payload layout: slot 1 holds locator, type and spid in slots 1 to 3; slot 2 holds the
		// caller's input, which may be null.
		DefaultInput pin = new DefaultInput();
		DefaultInput spin = new DefaultInput();
		spin.setValue(1,locator);
		spin.setValue(2,type);
		spin.setValue(3,spid);
		pin.setValue(1,spin);
		pin.setValue(2,input);		

		// Slot 0 names the subject and becomes the message ID in sendServerSubjectinfo. Slots 1 to
		// 3 carry the payload, the tool caller and the caller.
		DefaultInput subjectInfo = new DefaultInput();
		subjectInfo.setValue(0,"system.serviceproxy");
		subjectInfo.setValue(1,pin);
		subjectInfo.setValue(2,toolcaller);
		subjectInfo.setValue(3,caller);

		return sendServerSubjectinfo(sp,callee,caller,subjectInfo,needWriteBack);
	}

	/**
	 * send message information to Server
	 */ 
	private Object sendServerSubjectinfo(ServerSPInfo sp,CallerInfo callee,CallerInfo caller,DefaultInput subjectContent,boolean needWriteBack) throws Exception
	{
		//for send message information
		MessageAddress target = new MessageAddress((short) 3, callee);
		MessageAddress source = new MessageAddress((short) 4, caller);
		MessageInfo messageInfo = new MessageInfo(source, target);
		// Write-back is set only when requested. Otherwise it stays at MessageInfo's default.
		if (needWriteBack) {
			messageInfo.setNeedWriteBack(true);
		}

		//get message reference for send
		Message message = new Message(subjectContent, 5);
		// The message ID is read from slot 0, so that slot must be set before this call.
		message.setMessageID(subjectContent.getString(0));
		message.setMessageInfo(messageInfo);

		//socket for remote server
		DefaultRequest socketReq = new DefaultRequest("SendBack",message);
		DefaultResponse socketRes = new DefaultResponse();

		String remoteIP = sp.getIP();
		String remotePort = sp.getPort();

		//create ClientSocketService for the remote server
		ClientSocketService client = new ClientSocketService(remoteIP,remotePort);

		//call remote server method
		client.doService(socketReq,socketRes);

		//socketRes should be work through the socket
		IResponse response = (IResponse)(socketRes.getContent());
		if (response.isError()) 
			throw new Exception("Error: Exception: " + response.getErrorInfo());
		return response.getContent();
	}

	/**
	 * log process.
	 */
	private void logProcess(String content)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(CommonUtil.currentTime());
		buffer.append(" ");
		buffer.append(content);
		log.logInfo(buffer.toString());
	}

	/**
	 * Call server Que processor
	 * @param appID the server's application ID
	 * @param que the Que ID
	 * @param isP2P Boolean,the isP2P information
	 * @param input the server input
	 * @param needWriteBack Boolean,the need Write Back
	 * @return the return value(message)
	 * @throws Exception
	 */
	private Object callServerQueProcessor(String appID,String que,boolean isP2P,Object input,boolean needWriteBack) throws Exception
	{
		CallerInfo caller = new CallerInfo("Client",clientID,"");
		CallerInfo callee = new CallerInfo("AppServer",appID,"");

		MessageAddress target = new MessageAddress((short) 3, callee);
		MessageAddress source = new MessageAddress((short) 4, caller);
		MessageInfo messageInfo = new MessageInfo(source, target);
		if (needWriteBack) {
			messageInfo.setNeedWriteBack(true);
		}

		// Point-to-point queue messages use type 5 and broadcast ones use type 7.
		Message message = null;
		if(isP2P){
			message = new Message(input,5);
		}
		else{
			message = new Message(input,7);			
		}
		message.setMessageID(que);
		message.setMessageInfo(messageInfo);

		return sendMessage("AppServer",appID,message);
	}

	private Object sendMessage(String appType,String appID,Message message) throws Exception{
		//find deploy information
		DeployAppInfo appInfo = deployConfig.getDeployAppInfo(appType,appID);
		String remoteIP = appInfo.getIP();
		String remotePort = appInfo.getPort();
		return sendMessageToIPAddress(message,remoteIP,remotePort);
	}

	public Object sendMessageToCenter(Message message) throws Exception{
		return sendMessageToIPAddress(message,getCenterServerIP(),getCenterServerPort());
	}

	public Object sendMessageToIPAddress(Message message,String remoteIP,String remotePort) throws Exception{
		// Stamps the source caller with the message ID, UUID and queue marker before sending. The
		// message needs MessageInfo with a source set.
		CallerInfo callerInfo = message.getMessageInfo().getSource().getCallerInfo();
		callerInfo.modify(message.getMessageID(),message.getUUID(),ConfigManagerConst.Que,0);

		//build client socket service
		ClientSocketService client = new ClientSocketService(remoteIP,remotePort);

		DefaultRequest socketReq = new DefaultRequest("SendBack",message);
		DefaultResponse socketRes = new DefaultResponse();
		client.doService(socketReq,socketRes);

		IResponse response = (IResponse)(socketRes.getContent());
		// A null reply returns null rather than throwing.
		if(response == null) return null;
		if (response.isError()) 
			throw new Exception("Error: Exception: " + response.getErrorInfo());
		return response.getContent();
	}

	/**
	 * Send Server Que object(Peer To Peer) to AppServer
	 * @param appID the server's application ID
	 * @param que the Que ID
	 * @param input the server input
	 * @param needWriteBack Boolean,the need Write Back
	 * @return the return value(message)
	 * @throws Exception
	 */
	public Object callServerQueP2PProcessor(String appID,String que,Object input,boolean needWriteBack) throws Exception{
		return callServerQueProcessor(appID,que,true,input,needWriteBack);
	}

	/**
	 * Send Server Que object(Broadcast) to AppServer
	 * @param appID the server's application ID
	 * @param que the Que ID
	 * @param input the server input
	 * @throws Exception
	 */
	public void sendServerQueObject(String appID,String que,Object input) throws Exception{
		// Broadcast with no write-back. The reply is discarded.
		callServerQueProcessor(appID,que,false,input,false);
	}
	
	public Object sendServerQueMessage(String appType,String appID,String que,Message message) throws Exception{
		// A null message returns null without sending. Otherwise its ID is overwritten with que.
		if(message == null) return null;
		message.setMessageID(que);
		return sendMessage(appType,appID,message);
	}
	
	/**
	 * Ask the center for the IDs of the clients registered with it.
	 * @return the client IDs, or null on error
	 */
	public XValues getClientAppIDs(){
		// Any failure is printed and reported as null rather than thrown.
		try
		{
			return (XValues) callServerQueP2PProcessor(getCenterAppID(),"system.query.clientappids",null,true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static void main(String args[]){
		ClientToServerFactory appmain = ClientToServerFactory.getInstance();
		String appID = "sy/test1";
		String svID = "trans_math";
		appmain.AsynchronizeCallServer(appID,svID);
	}
}
