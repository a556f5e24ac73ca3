/*
 * Describes one server entry: an application ID, an address and port, plus an ordered list of
 * UseSPInfo records belonging to it. The scalar fields are plain strings with no parsing. The list
 * is created empty in the constructor and is only edited or emptied afterwards, never replaced.
 * List access matches ClientInfos: appends, positional inserts, checked reads and replacements,
 * removals that shift later entries, and a whole-array setter that clears before copying. Castor
 * converts the object to and from XML, and validate and isValid check it with Castor's Validator.
 */
package umb.client.config.serverspinfos;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class ServerSPInfo implements Serializable
{
    private String _appID;
    private String _IP;
    private String _port;
    /**
     * Untyped Vector; the casts in getUseSPInfo assume every element is a UseSPInfo.
     */
    private Vector _useSPInfoList;

    public ServerSPInfo() {
        super();
        _useSPInfoList = new Vector();
    }

    public void addUseSPInfo(UseSPInfo vUseSPInfo) throws IndexOutOfBoundsException {
        this._useSPInfoList.addElement(vUseSPInfo);
    }

    /**
     * insertElementAt accepts 0 through size. Inserting at 1 into a list of two puts the new entry
     * between them and moves the old second entry to index 2.
     */
    public void addUseSPInfo(int index, UseSPInfo vUseSPInfo) throws IndexOutOfBoundsException {
        this._useSPInfoList.insertElementAt(vUseSPInfo, index);
    }

    public Enumeration enumerateUseSPInfo() {
        return this._useSPInfoList.elements();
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

    /**
     * The range is checked before elementAt, so a bad index gives a plain
     * IndexOutOfBoundsException with no message.
     */
    public UseSPInfo getUseSPInfo(int index) throws IndexOutOfBoundsException {
        if (index >= 0 && index < this._useSPInfoList.size())
            return (UseSPInfo) _useSPInfoList.elementAt(index);
        
        throw new IndexOutOfBoundsException();
    }

    /**
     * Builds a new array on each call holding the same UseSPInfo references, with length zero when
     * the list is empty.
     */
    public UseSPInfo[] getUseSPInfo() {
        int size = _useSPInfoList.size();
        UseSPInfo[] mArray = new UseSPInfo[size];
        
        for (int index = 0; index < size; index++) {
            mArray[index] = (UseSPInfo) _useSPInfoList.elementAt(index);
        }
        return mArray;
    }

    public int getUseSPInfoCount() {
        return this._useSPInfoList.size();
    }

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

    public void removeAllUseSPInfo() {
        this._useSPInfoList.removeAllElements();
    }

    /**
     * Relies on elementAt to reject a bad index before anything is removed; the element is fetched
     * first so it can be returned.
     */
    public UseSPInfo removeUseSPInfo(int index) {
        Object obj = this._useSPInfoList.elementAt(index);
        this._useSPInfoList.removeElementAt(index);
        return (UseSPInfo) obj;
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

    /**
     * Only overwrites an existing slot; on an empty list every index throws.
     */
    public void setUseSPInfo(int index, UseSPInfo vUseSPInfo) throws IndexOutOfBoundsException {
        if (index >= 0 && index < this._useSPInfoList.size())
            this._useSPInfoList.setElementAt(vUseSPInfo, index);
        else
            throw new IndexOutOfBoundsException();
    }

    /**
     * Existing entries are dropped before copying. An empty array leaves an empty list, and null
     * elements are stored as they are.
     */
    public void setUseSPInfo(UseSPInfo[] useSPInfoArray) {
        this._useSPInfoList.removeAllElements();
        for (int i = 0; i < useSPInfoArray.length; i++) {
            this._useSPInfoList.addElement(useSPInfoArray[i]);
        }
    }

    /**
     * Returns Object; the inner cast fails with ClassCastException if the XML yields another type.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (ServerSPInfo) Unmarshaller.unmarshal(ServerSPInfo.class, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
