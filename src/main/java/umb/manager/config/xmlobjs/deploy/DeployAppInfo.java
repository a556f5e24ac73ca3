package umb.manager.config.xmlobjs.deploy;

import java.io.Serializable;

/**
 * Castor-bound bean for one deployed application: its type, its ID and its address. The port is
 * kept as a String.
 */
public class DeployAppInfo implements Serializable
{
    private String _appType;
    private String _appID;
    private String _IP;
    private String _port;

    public String getAppType() {
        return this._appType;
    }

    public String getAppID() {
        return this._appID;
    }

    public String getIP() {
        return this._IP;
    }

    public String getPort() {
        return this._port;
    }

    public void setAppType(String appType) {
        this._appType = appType;
    }

    public void setAppID(String appID) {
        this._appID = appID;
    }

    public void setIP(String IP) {
        this._IP = IP;
    }

    public void setPort(String port) {
        this._port = port;
    }
}
