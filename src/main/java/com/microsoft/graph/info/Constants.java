/*
 * Holds static string constants for a version name, account credentials, an app id and sign-in
 * settings. A private constructor keeps the class from being instantiated.
 */
package com.microsoft.graph.info;

/**
 * Constants class
 */
public final class Constants {

    public static final String  VERSION_NAME = "3.2.0";

    /**
     * Account information
     */
    public static final String USERNAME = "user@email.com";
    public static final String PASSWORD = "password";

    /**
     * App info
     */
    public static final String APPID = "app-id";

    private Constants() { }

    /**
     * Sign in
     */
    public static final String CLIENTSECRET = "clientsecret";
    public static final String TENANTID = "tenantid";
}
