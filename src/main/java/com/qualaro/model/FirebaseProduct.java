package com.qualaro.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Live data of a product from the live database: its id and variants. */
public class FirebaseProduct implements Serializable {
    public String id = "";
    public ArrayList<FirebaseVariant> firebaseVariants = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public ArrayList<FirebaseVariant> getFirebaseVariants() { return firebaseVariants; }
    public void setFirebaseVariants(ArrayList<FirebaseVariant> v) { this.firebaseVariants = v; }
}
