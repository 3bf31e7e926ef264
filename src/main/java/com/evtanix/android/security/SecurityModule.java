/*
 * Declares native methods only: a test greeting, a debug switch, random key bytes of a given
 * length, and 3DES encryption and decryption of byte arrays with a key.
 */
package com.evtanix.android.security;

/**
 * 加解密工具
 */
public class SecurityModule{

    /**
     * 测试方法
     */
    public native String sayHello(String name);
    public native void debugMode(boolean isDebug);
    public native byte[] generatorRandomKey(int length);
    public native byte[] encrypt3DES(byte[] key,byte[] srcBytes);
    public native byte[] decrypt3DES(byte[] key,byte[] encryptedBytes);
}
