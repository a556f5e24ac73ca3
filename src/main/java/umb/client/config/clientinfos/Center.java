/*
 * Holds one center's connection settings (an ID, an address and two ports, all as plain strings)
 * and converts itself to and from XML through Castor. A ClientInfo points to one Center, so the
 * object is usually read and written inside that larger record. validate runs Castor's Validator
 * over the current field values, and isValid turns the outcome into a boolean.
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

public class Center implements Serializable
{
    private String _centerID;
    private String _IP;
    /**
     * Ports are kept as text, so nothing in this class checks that they are numeric or in range.
     */
    private String _port;
    private String _FTPPort;

    public Center() {
    }

    public String getCenterID() {
        return this._centerID;
    }

    public String getFTPPort() {
        return this._FTPPort;
    }

    public String getIP() {
        return this._IP;
    }

    public String getPort() {
        return this._port;
    }

    /**
     * Only a ValidationException becomes false; any other runtime exception from validate still
     * reaches the caller.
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

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void setCenterID(String centerID) {
        this._centerID = centerID;
    }

    public void setFTPPort(String FTPPort) {
        this._FTPPort = FTPPort;
    }

    public void setIP(String IP) {
        this._IP = IP;
    }

    public void setPort(String port) {
        this._port = port;
    }

    /**
     * Declared to return Object even though the result is already cast to Center, so callers must
     * cast again.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (Center) Unmarshaller.unmarshal(Center.class, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
