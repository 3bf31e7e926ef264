/*
 * Holds a raw byte payload together with its data type, status, notify id and result code as one
 * reply struct. getData, getBuffer, getContent, getBytes and getBody all return the same array,
 * and getType reports the data type. copyStruct makes a copy whose bytes are independent of this
 * reply's.
 */
package unnamed;

/** A reply that carries raw bytes: its data type, status and, for notifications, the notify id. */
public class BinaryResponse extends DataStruct {
    /**
     * Stored and returned without copying, so a caller that changes the array changes this reply;
     * only copyStruct clones it.
     */
    private byte[] data;
    private int dataType;
    private int status;
    private int notifyId;
    private int resultCode;

    public BinaryResponse() {
    }

    public BinaryResponse(int dataType, byte[] data) {
        this.dataType = dataType;
        this.data = data;
    }

    @Override
    public String getStructType() {
        return "binary";
    }

    @Override
    public DataStruct copyStruct() {
        // Cloning keeps the copy's bytes apart from this reply's; a null payload stays null.
        BinaryResponse copy = new BinaryResponse(dataType, data == null ? null : data.clone());
        copy.status = status;
        copy.notifyId = notifyId;
        copy.resultCode = resultCode;
        // The constructor and the lines above fill only this class's fields; copyBaseFieldsTo
        // handles the DataStruct ones.
        copyBaseFieldsTo(copy);
        return copy;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getBuffer() {
        return data;
    }

    public byte[] getContent() {
        return data;
    }

    public byte[] getBytes() {
        return data;
    }

    public byte[] getBody() {
        return data;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public int getType() {
        return dataType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
