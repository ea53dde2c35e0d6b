package com.quadeno.zalo.assistant;

/**
 * Stand-in for the build-generated BuildConfig (this Maven build generates none); only the field
 * the code reads.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.quadeno.zalo.assistant";
}
