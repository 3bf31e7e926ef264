/*
 * Holds the fields of a basic-information form and turns them into multipart text parts for
 * upload. Setters fill the fields, then toParams builds one part per field.
 */
package unnamed;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

import java.util.HashMap;

/** The basic information form of the HK account opening (name, spelling, ID number, address, e-mail, company). */
public class BasicInfo2 {
    private String name;
    private String nameSpelling;
    private String idNumber;
    private String address;
    private String email;
    /**
     * Company has no getter, so only toParams reads it.
     */
    private String company;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /** The form parts the server's setBasicInfo action takes. */
    public HashMap<String, ContentBody> toParams() {
        // All six keys are always present, because a field that was never set still sends a part,
        // with empty text.
        HashMap<String, ContentBody> map = new HashMap<>();
        put(map, "name", name);
        put(map, "name_spelling", nameSpelling);
        put(map, "id_no", idNumber);
        put(map, "address", address);
        put(map, "email", email);
        put(map, "company", company);
        return map;
    }

    /**
     * Wraps a value as a UTF-8 plain-text part, and null becomes the empty string, so an email
     * left null gives an email part holding an empty string. Because the method is protected and
     * static, subclasses can add their own parts the same way.
     */
    protected static void put(HashMap<String, ContentBody> map, String key, String value) {
        map.put(key, new StringBody(value == null ? "" : value, ContentType.create("text/plain", "UTF-8")));
    }
}
