/*
 * Keeps the deploy file's entries in a Vector, in the order they are added. Castor builds the
 * whole root object from XML through its class-based unmarshaller.
 */
package umb.manager.config.xmlobjs.deploy;

import java.io.Reader;
import java.io.Serializable;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Castor root for the deploy file, holding DeployAppInfo entries in list order.
 */
public class DeployInfos implements Serializable
{
    private Vector _deployAppInfoList = new Vector();

    public void addDeployAppInfo(DeployAppInfo vDeployAppInfo) {
        this._deployAppInfoList.addElement(vDeployAppInfo);
    }

    /**
     * Copies the entries into a new array sized to the current count. An empty list gives a
     * zero-length array, and writing to the array leaves the list unchanged.
     */
    public DeployAppInfo[] getDeployAppInfo() {
        DeployAppInfo[] mArray = new DeployAppInfo[_deployAppInfoList.size()];
        _deployAppInfoList.copyInto(mArray);
        return mArray;
    }

    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (DeployInfos) Unmarshaller.unmarshal(DeployInfos.class, reader);
    }
}
