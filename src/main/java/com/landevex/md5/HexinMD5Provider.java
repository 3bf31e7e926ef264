package com.landevex.md5;

import java.security.Provider;

/**
 * Registers a security provider that maps the MessageDigest algorithm "MD5" to the class
 * com.landevex.md5.MD5, named by string and loaded when requested.
 */
public final class HexinMD5Provider extends Provider {
    
    public static String NAME = "HexinMD5";
    
    private static double VERSION = 1.0;
    
    private static String INFO = "Just for MD5 message digest";
    
    public HexinMD5Provider() {
        super(NAME, VERSION, INFO);
        put("MessageDigest.MD5", "com.landevex.md5.MD5");
    }
}
