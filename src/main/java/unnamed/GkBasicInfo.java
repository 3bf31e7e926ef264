/*
 * Adds four GK-only text fields to the basic-information form. It appends them to the parameter
 * map the parent class builds, so the upload carries both the shared fields and the GK fields.
 */
package unnamed;

import org.apache.http.entity.mime.content.ContentBody;

import java.util.HashMap;

/** The basic information form with the signature name, occupation, job code and company address (broker GK). */
public class GkBasicInfo extends BasicInfo2 {
    private String signature;
    private String occupation;
    private String jobCode;
    private String companyAddress;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    @Override
    public HashMap<String, ContentBody> toParams() {
        // The parent's map is filled first, so a parent key with one of these four names would be
        // replaced by the put calls below. Fields never set stay null and are handed to put as
        // they are.
        HashMap<String, ContentBody> map = super.toParams();
        put(map, "signature", signature);
        put(map, "occupation", occupation);
        put(map, "job_code", jobCode);
        put(map, "company_address", companyAddress);
        return map;
    }
}
