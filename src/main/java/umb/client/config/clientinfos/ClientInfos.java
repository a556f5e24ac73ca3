/*
 * Keeps an ordered list of ClientInfo entries and serves as the container that Castor reads and
 * writes as one XML unit. The constructor creates the list empty and nothing replaces it
 * afterwards, so every method uses it without a null check. Index-based methods follow Vector
 * rules: inserts and removals shift later entries, while the indexed setter only overwrites an
 * existing slot.
 */
package umb.client.config.clientinfos;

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

public class ClientInfos implements Serializable
{
    /**
     * Raw Vector, so element types are not checked on insert; the casts in the getters assume only
     * ClientInfo objects were added.
     */
    private Vector _clientInfoList;

    public ClientInfos() {
        super();
        _clientInfoList = new Vector();
    }

    public void addClientInfo(ClientInfo vClientInfo) throws IndexOutOfBoundsException {
        this._clientInfoList.addElement(vClientInfo);
    }

    /**
     * Valid indices run from 0 to size inclusive: with three entries, index 3 appends and index 4
     * makes Vector throw ArrayIndexOutOfBoundsException.
     */
    public void addClientInfo(int index, ClientInfo vClientInfo) throws IndexOutOfBoundsException {
        this._clientInfoList.insertElementAt(vClientInfo, index);
    }

    /**
     * Enumerates the live list rather than a copy, so changes made while iterating show through.
     */
    public Enumeration enumerateClientInfo() {
        return this._clientInfoList.elements();
    }

    /**
     * The range is checked here, so -1 or an index equal to size raises a plain
     * IndexOutOfBoundsException with no message.
     */
    public ClientInfo getClientInfo(int index) throws IndexOutOfBoundsException {
        if (index >= 0 && index < this._clientInfoList.size())
            return (ClientInfo) _clientInfoList.elementAt(index);
        
        throw new IndexOutOfBoundsException();
    }

    /**
     * Copies references into a new array. Replacing array slots leaves the list unchanged, but
     * edits to the ClientInfo objects are shared. An empty list gives a zero-length array, never
     * null.
     */
    public ClientInfo[] getClientInfo() {
        int size = _clientInfoList.size();
        ClientInfo[] mArray = new ClientInfo[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (ClientInfo) _clientInfoList.elementAt(index);
        }
        return mArray;
    }

    public int getClientInfoCount() {
        return this._clientInfoList.size();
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

    public void removeAllClientInfo() {
        this._clientInfoList.removeAllElements();
    }

    /**
     * No range check of its own: elementAt throws before anything is removed. Entries after the
     * index move down by one.
     */
    public ClientInfo removeClientInfo(int index) {
        Object obj = this._clientInfoList.elementAt(index);
        this._clientInfoList.removeElementAt(index);
        return (ClientInfo) obj;
    }

    /**
     * Overwrites only an existing position and cannot grow the list; use addClientInfo to extend
     * it.
     */
    public void setClientInfo(int index, ClientInfo vClientInfo) throws IndexOutOfBoundsException {
        if (index >= 0 && index < this._clientInfoList.size())
            this._clientInfoList.setElementAt(vClientInfo, index);
        else
             throw new IndexOutOfBoundsException();
    }

    /**
     * Clears the list first, then copies in array order; a null array throws NullPointerException
     * after the list has already been emptied.
     */
    public void setClientInfo(ClientInfo[] clientInfoArray) {
        this._clientInfoList.removeAllElements();
        for (int i = 0; i < clientInfoArray.length; i++) {
            this._clientInfoList.addElement(clientInfoArray[i]);
        }
    }

    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (ClientInfos) Unmarshaller.unmarshal(ClientInfos.class, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
