// Stand-in for the host framework's uploaded credential record.
package kd.ebg.aqap.common.model;

public class CertInfo {

    private String customID;
    private String certID;
    private String fileContent;

    public CertInfo(String customID, String certID, String fileContent) {
        this.customID = customID;
        this.certID = certID;
        this.fileContent = fileContent;
    }

    public String getCustomID() {
        return customID;
    }

    public String getCertID() {
        return certID;
    }

    public String getFileContent() {
        return fileContent;
    }
}
