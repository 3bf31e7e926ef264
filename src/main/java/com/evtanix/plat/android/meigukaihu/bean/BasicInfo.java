/*
 * Holds fourteen personal and identity fields as strings and makes them Parcelable. writeToParcel
 * writes every field in one fixed order, and CREATOR reads them back in that same order through
 * the setters, so both lists must change together. Two getters join name parts into display
 * strings. idType has a setter but no getter, so its value leaves the object only through the
 * parcel.
 */
package com.evtanix.plat.android.meigukaihu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BasicInfo implements Parcelable {
    private String accountType;
    private String surname;
    private String givenName;
    private String middleName;
    private String suffix;
    private String gender;
    private String birthDate;
    private String nationality;
    private String idType;
    private String idNumber;
    private String issueDate;
    private String expiryDate;
    private String address;
    private String phone;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Joins with no separator, and Java string concatenation renders null as "null": "Lee" and
     * "Ann" give "LeeAnn", while "Lee" with a null middle name gives "Leenull".
     */
    public String getSurnameWithMiddleName() {
        return surname + middleName;
    }

    /**
     * Joins with a single space: "John" and "Jr" give "John Jr", while a null suffix gives "John
     * null" and an empty one leaves a trailing space.
     */
    public String getGivenNameWithSuffix() {
        return givenName + " " + suffix;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * There is no matching getter; the value is only carried through writeToParcel and
     * readFromParcel.
     */
    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format; readFromParcel must read the same fields in the same
        // sequence, or values shift into the wrong fields. writeString accepts null.
        dest.writeString(accountType);
        dest.writeString(surname);
        dest.writeString(givenName);
        dest.writeString(middleName);
        dest.writeString(suffix);
        dest.writeString(gender);
        dest.writeString(birthDate);
        dest.writeString(nationality);
        dest.writeString(idType);
        dest.writeString(idNumber);
        dest.writeString(issueDate);
        dest.writeString(expiryDate);
        dest.writeString(address);
        dest.writeString(phone);
    }

    /**
     * Android finds this through the public static field named CREATOR when unparcelling.
     */
    public static final Creator<BasicInfo> CREATOR = new Creator<BasicInfo>() {
        @Override
        public BasicInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public BasicInfo[] newArray(int size) {
            return newBasicInfoArray(size);
        }

        public BasicInfo readFromParcel(Parcel in) {
            // Starts from an empty instance and fills it with setters in the write order.
            BasicInfo basicInfo = new BasicInfo();

            basicInfo.setAccountType(in.readString());
            basicInfo.setSurname(in.readString());
            basicInfo.setGivenName(in.readString());
            basicInfo.setMiddleName(in.readString());
            basicInfo.setSuffix(in.readString());
            basicInfo.setGender(in.readString());

            basicInfo.setBirthDate(in.readString());
            basicInfo.setNationality(in.readString());
            basicInfo.setIdType(in.readString());
            basicInfo.setIdNumber(in.readString());
            basicInfo.setIssueDate(in.readString());
            basicInfo.setExpiryDate(in.readString());
            basicInfo.setAddress(in.readString());
            basicInfo.setPhone(in.readString());
            return basicInfo;
        }

        public BasicInfo[] newBasicInfoArray(int size) {
            // The returned array holds only null slots.
            return new BasicInfo[size];
        }
    };
}
