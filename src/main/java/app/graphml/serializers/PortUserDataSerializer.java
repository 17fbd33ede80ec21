/*
 * Writes a port's user data as GraphML user data under the key "portuserdata", encoding it with
 * the string data type.
 */
package app.graphml.serializers;

import q.Q.q.E.XmlWriter;
import q.data.DataType;
import q.data.DataTypes;
import app.canvas.PortData;

public class PortUserDataSerializer extends BaseUserDataSerializer
{

    public PortUserDataSerializer()
    {
    }

    protected String getUserDataKey()
    {
        return "portuserdata";
    }

    /**
     * Writes the value from data.getUserData() through the string type returned by getDataType.
     */
    protected void writeUserData(PortData data, XmlWriter writer, q.Q.q.E.WriteContext context)
        throws q.Q.q.E.WriteException
    {
        UserDataIo.write(data.getUserData(), context, writer, getDataType());
    }

    /**
     * A subclass can override this to encode port user data with a different DataType in
     * writeUserData.
     */
    protected DataType getDataType()
    {
        return DataTypes.getStringType();
    }
}
