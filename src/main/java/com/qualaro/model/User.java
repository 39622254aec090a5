package com.qualaro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A signed-in customer: identity, token, addresses (with the default one), tags and reward points. */
public class User implements Serializable {
    public String id;
    public String name = "";
    public String firstName = "";
    public String lastName = "";
    public String email = "";
    public String phoneNumber = "";
    public String imageUrl = "";
    public String accessToken = "";
    public String tags = "";
    public String currentRewardPoints = "0";
    public Address2 defaultAddress;
    public List<Address2> addressList = new ArrayList<>();

    public User() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getCurrentRewardPoints() { return currentRewardPoints; }
    public void setCurrentRewardPoints(String p) { this.currentRewardPoints = p; }
    public Address2 getDefaultAddress() { return defaultAddress; }
    public void setDefaultAddress(Address2 defaultAddress) { this.defaultAddress = defaultAddress; }
    public List<Address2> getAddressList() { return addressList; }
    public void setAddressList(List<Address2> addressList) { this.addressList = addressList; }
}
