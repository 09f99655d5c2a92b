// Stand-in for Firebase's DatabaseReference: a path in the in-memory FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    // A child under a key that no earlier push() gave.
    public DatabaseReference push() {
        // Keys are -1, -2 and so on, not Firebase's time-based push ids.
        return child("-" + ++database.pushed);
    }

    public void setValue(Object value) {
        database.set(path, value);
    }
}
