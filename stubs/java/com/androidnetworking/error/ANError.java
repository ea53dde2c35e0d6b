// A small replacement for Fast Android Networking (com.androidnetworking): the error handed to a listener.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }

    public ANError(String message) {
        super(message);
    }
}
