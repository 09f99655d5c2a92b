package com.melralio;

/** A player's record under Users/<uid> in the online database. */
public class User {

    private String username;
    private String imageURL;
    private String status;

    /**
     * The empty constructor lets the database client build the object when it reads a record.
     */
    public User() { }

    public String getUsername() { return username; }

    public String getImageURL() { return imageURL; }

    public String getStatus() { return status; }
}
