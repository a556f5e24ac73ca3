/*
 * Container for an ordered list of ServerSPInfo entries, which Castor reads from and writes to XML
 * as one unit. The list is created empty in the constructor and never replaced, so count, lookup
 * and enumeration work on a fresh instance and report nothing. Index-based calls use Vector
 * positions: inserts and removals shift later entries, and indexed replacement works only within
 * the current size. validate and isValid run Castor's Validator over the whole object.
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

public class ServerSPInfos implements Serializable
{
    /**
     * Raw Vector; every cast in this class assumes only ServerSPInfo objects were stored.
     */
    private Vector _serverSPInfoList;

    public ServerSPInfos() {
        super();
        _serverSPInfoList = new Vector();
    }

    /**
     * Appends at the end; duplicates and null are accepted, since Vector allows both.
     */
    public void addServerSPInfo(ServerSPInfo vServerSPInfo) throws IndexOutOfBoundsException {
        this._serverSPInfoList.addElement(vServerSPInfo);
    }

    /**
     * Index may range from 0 to size: with two entries, index 0 puts the new one first and shifts
     * both others up, and index 3 throws.
     */
    public void addServerSPInfo(int index, ServerSPInfo vServerSPInfo) throws IndexOutOfBoundsException {
        this._serverSPInfoList.insertElementAt(vServerSPInfo, index);
    }

    /**
     * Walks the live list, not a snapshot, so changes made during iteration are visible.
     */
    public Enumeration enumerateServerSPInfo() {
        return this._serverSPInfoList.elements();
    }

    /**
     * The explicit bounds test means a bad index fails with a plain IndexOutOfBoundsException
     * before elementAt is reached.
     */
    public ServerSPInfo getServerSPInfo(int index) throws IndexOutOfBoundsException {
        if (index >= 0 && index < this._serverSPInfoList.size())
            return (ServerSPInfo) _serverSPInfoList.elementAt(index);
        
        throw new IndexOutOfBoundsException();
    }

    /**
     * The returned array is new, but its elements are the same ServerSPInfo objects held in the
     * list.
     */
    public ServerSPInfo[] getServerSPInfo() {
        int size = _serverSPInfoList.size();
        ServerSPInfo[] mArray = new ServerSPInfo[size];
        
        for (int index = 0; index < size; index++) {
            mArray[index] = (ServerSPInfo) _serverSPInfoList.elementAt(index);
        }
        return mArray;
    }

    public int getServerSPInfoCount() {
        return this._serverSPInfoList.size();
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

    public void removeAllServerSPInfo() {
        this._serverSPInfoList.removeAllElements();
    }

    /**
     * elementAt rejects a bad index before removal starts; later entries then move down one place.
     */
    public ServerSPInfo removeServerSPInfo(int index) {
        Object obj = this._serverSPInfoList.elementAt(index);
        this._serverSPInfoList.removeElementAt(index);
        return (ServerSPInfo) obj;
    }

    /**
     * Cannot append: an index equal to size is rejected just like a negative one.
     */
    public void setServerSPInfo(int index, ServerSPInfo vServerSPInfo) throws IndexOutOfBoundsException {
        if (index >= 0 && index < this._serverSPInfoList.size())
            this._serverSPInfoList.setElementAt(vServerSPInfo, index);
        else {throw new IndexOutOfBoundsException();}
    }

    /**
     * Empties the list before copying, so the result holds exactly the array's entries in the
     * array's order.
     */
    public void setServerSPInfo(ServerSPInfo[] serverSPInfoArray) {
        this._serverSPInfoList.removeAllElements();
        for (int i = 0; i < serverSPInfoArray.length; i++) {
            this._serverSPInfoList.addElement(serverSPInfoArray[i]);
        }
    }

    /**
     * Callers must cast the returned Object back to ServerSPInfos.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (ServerSPInfos) Unmarshaller.unmarshal(ServerSPInfos.class, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
