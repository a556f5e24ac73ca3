/*
 * Holds one usage record that sits in a ServerSPInfo list: six string fields, including
 * identifiers, a locator and a type, each set and read without any conversion or checking in this
 * class. It is written to and read from XML either on its own through marshal and unmarshal or as
 * part of its ServerSPInfo. validate and isValid apply Castor's Validator to the current values.
 */
package umb.client.config.serverspinfos;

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

public class UseSPInfo implements Serializable
{
    private String _ID;
    private String _locator;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String _type;
    private String _SPID;
    private String _monitorID;
    private String _menuID;

    public UseSPInfo() {
    }

    public String getID() {
        return this._ID;
    }

    public String getLocator() {
        return this._locator;
    }

    public String getMenuID() {
        return this._menuID;
    }

    public String getMonitorID() {
        return this._monitorID;
    }

    public String getSPID() {
        return this._SPID;
    }

    public String getType() {
        return this._type;
    }

    /**
     * Converts only a ValidationException into false; other exceptions from validate propagate.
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
     * Writes the current field values as XML; the declared ValidationException means a failed
     * constraint check can stop the output.
     */
    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void setID(String ID) {
        this._ID = ID;
    }

    public void setLocator(String locator) {
        this._locator = locator;
    }

    public void setMenuID(String menuID) {
        this._menuID = menuID;
    }

    public void setMonitorID(String monitorID) {
        this._monitorID = monitorID;
    }

    public void setSPID(String SPID) {
        this._SPID = SPID;
    }

    public void setType(String type) {
        this._type = type;
    }

    /**
     * Declared as Object, so callers cast to UseSPInfo; the inner cast throws ClassCastException
     * if the input yields another type.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (UseSPInfo) Unmarshaller.unmarshal(UseSPInfo.class, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
