// A small replacement for Fast Android Networking (com.androidnetworking): request priority.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
