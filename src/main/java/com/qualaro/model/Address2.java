/*
 * A plain serializable address record whose fields are public and also reachable through
 * getter/setter pairs that store and return values unchanged. Every field except addressID starts
 * as an empty string, so a new instance reads as blank text rather than nulls.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A customer's postal address (shipping / default address), stored in the local user table too. */
public class Address2 implements Serializable {
    /**
     * The only field with no initializer, so it is null on a new instance, while the other fields
     * start as empty strings.
     */
    public String addressID;
    public String firstName = "";
    public String lastName = "";
    public String company = "";
    public String address1 = "";
    public String address2 = "";
    public String city = "";
    public String state = "";
    public String country = "";
    public String countryCode = "";
    public String zipcode = "";
    public String phone = "";
    public String email = "";

    /**
     * Leaves every field at its declared default, so addressID is null and all other fields are
     * empty strings.
     */
    public Address2() {
    }

    /**
     * The accessors do no validation or trimming, and a setter given null replaces the
     * empty-string default with null.
     */
    public String getAddressID() { return addressID; }
    public void setAddressID(String addressID) { this.addressID = addressID; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getAddress1() { return address1; }
    public void setAddress1(String address1) { this.address1 = address1; }
    public String getAddress2() { return address2; }
    public void setAddress2(String address2) { this.address2 = address2; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getZipcode() { return zipcode; }
    public void setZipcode(String zipcode) { this.zipcode = zipcode; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
