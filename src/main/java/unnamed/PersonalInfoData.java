/*
 * Holds the applicant's form fields as plain strings, each with a getter and setter and no checks,
 * so any field is null until it is set. The family and given name getters read the same fields as
 * getLastName and getFirstName, which gives one value two names.
 */
package unnamed;

/** The US account applicant's personal data: names (and their spelling), sex, ID number, address, ID card photos. */
public class PersonalInfoData {
    private String firstName;
    private String lastName;
    /**
     * The spelling fields are stored apart from the names and are never filled from them here.
     */
    private String firstNameSpelling;
    private String lastNameSpelling;
    private String sex;
    private String idNumber;
    private String address;
    /**
     * The front and back ID card photos, kept as whatever string the callers store.
     */
    private String frontImage;
    private String backImage;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstNameSpelling() {
        return firstNameSpelling;
    }

    public void setFirstNameSpelling(String firstNameSpelling) {
        this.firstNameSpelling = firstNameSpelling;
    }

    public String getLastNameSpelling() {
        return lastNameSpelling;
    }

    public void setLastNameSpelling(String lastNameSpelling) {
        this.lastNameSpelling = lastNameSpelling;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    /** The family name: the last name. */
    public String getFamilyName() {
        // Reads the same field as getLastName, so setLastName changes both results.
        return lastName;
    }

    /** The given name: the first name. */
    public String getGivenName() {
        // Reads the same field as getFirstName, so setFirstName changes both results.
        return firstName;
    }
}
