/*
 * Holds the settings for one client: identifiers, network ports, time-out and block size, paths, a
 * key, a management server and the Center it connects through. Every value except the Center is a
 * plain string, so any conversion to numbers or paths happens in the code that reads them. An
 * instance is filled either through its setters or by unmarshal, which has Castor build it from
 * XML. It is written back with either marshal overload. validate and isValid check the current
 * values with Castor's Validator.
 */
package umb.client.config.clientinfos;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class ClientInfo implements Serializable
{
    private String _clientID;
    private String _name;
    private String _desc;
    private String _listenerPort;
    private String _monitorID;
    /**
     * The time-out and block size are raw text; this class enforces no unit or range for them.
     */
    private String _timeOut;
    private String _blockSize;
    /**
     * The only non-string member; it stays null until setCenter is called or unmarshal supplies
     * one.
     */
    private Center _center;
    private String _RKFTPServerPort;
    private String _defaultPath;
    /**
     * Stored exactly as given, with no parsing or format check here.
     */
    private String _pubKey;
    private String _manageServer;

    public ClientInfo() {
    }

    public String getBlockSize() {
        return this._blockSize;
    }

    public Center getCenter() {
        return this._center;
    }

    public String getClientID() {
        return this._clientID;
    }

    public String getDefaultPath() {
        return this._defaultPath;
    }

    public String getDesc() {
        return this._desc;
    }

    public String getListenerPort() {
        return this._listenerPort;
    }

    public String getManageServer() {
        return this._manageServer;
    }

    public String getMonitorID() {
        return this._monitorID;
    }

    public String getName() {
        return this._name;
    }

    public String getPubKey() {
        return this._pubKey;
    }

    public String getRKFTPServerPort() {
        return this._RKFTPServerPort;
    }

    public String getTimeOut() {
        return this._timeOut;
    }

    /**
     * Wraps validate: a ValidationException becomes false, while other exceptions still propagate.
     */
    public boolean isValid() {
        try {
            this.validate();
        }
        catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Writes this object as XML to the writer; the signature allows a ValidationException, so a
     * failed constraint check can stop the output.
     */
    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void setBlockSize(String blockSize) {
        this._blockSize = blockSize;
    }

    /**
     * Stores the reference as given, so later changes to that Center are seen through getCenter.
     */
    public void setCenter(Center center) {
        this._center = center;
    }

    public void setClientID(String clientID) {
        this._clientID = clientID;
    }

    public void setDefaultPath(String defaultPath) {
        this._defaultPath = defaultPath;
    }

    public void setDesc(String desc) {
        this._desc = desc;
    }

    public void setListenerPort(String listenerPort) {
        this._listenerPort = listenerPort;
    }

    public void setManageServer(String manageServer) {
        this._manageServer = manageServer;
    }

    public void setMonitorID(String monitorID) {
        this._monitorID = monitorID;
    }

    public void setName(String name) {
        this._name = name;
    }

    public void setPubKey(String pubKey) {
        this._pubKey = pubKey;
    }

    public void setRKFTPServerPort(String RKFTPServerPort) {
        this._RKFTPServerPort = RKFTPServerPort;
    }

    public void setTimeOut(String timeOut) {
        this._timeOut = timeOut;
    }

    /**
     * Declared to return Object, so callers cast the result back to ClientInfo; input that yields
     * another type fails here with ClassCastException.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (ClientInfo) Unmarshaller.unmarshal(ClientInfo.class, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
