/*
 * Holds a proxy address and port as mutable statics that any code in the process can read or
 * overwrite.
 */
package com.welnevan.teacherside.common;

public class GlobaleParms {
    public static int PROXY_PORT = 0;
    public static String PROXY_IP = "";

}
