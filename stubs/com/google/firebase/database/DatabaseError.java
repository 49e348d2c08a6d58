// Stand-in for the Firebase Realtime Database's DatabaseError: a message.
package com.google.firebase.database;

public class DatabaseError {
    private String message;

    public String getMessage() {
        return message;
    }
}
