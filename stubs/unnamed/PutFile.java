// Stand-in for the SmartDeviceLink (SDL) library's file upload request (sdl_android is not served, and the car head unit
// it is for is a device that is not rebuilt): a plain bean that keeps what is set.
package unnamed;

import com.smartdevicelink.proxy.rpc.enums.FileType;

public class PutFile {
    private int correlationId;
    private byte[] fileData;
    private FileType fileType;
    private String fileName;

    public void setCorrelationId(int correlationId) { this.correlationId = correlationId; }
    public void setFileData(byte[] fileData) { this.fileData = fileData; }
    public void setFileType(FileType fileType) { this.fileType = fileType; }
    public void setFileName(String fileName) { this.fileName = fileName; }
}
