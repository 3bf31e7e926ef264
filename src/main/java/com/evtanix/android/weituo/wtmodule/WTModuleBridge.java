/*
 * Loads the native "weituo" library once, when the class is first initialized, and records the
 * outcome in loadSuccess. A successful load also refreshes the account list cache. The native
 * methods can only run after that load succeeds, since calling a native method whose library is
 * not loaded throws UnsatisfiedLinkError. The static methods look up config values, pass byte
 * buffers on to CommunicationService, and turn packed log buffers into LogEntry records for
 * LogManager.
 */
package com.evtanix.android.weituo.wtmodule;

import android.content.Context;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import unnamed.AccountListCache;
import unnamed.ConfigCache;
import unnamed.DataReader;
import unnamed.ErrorReporter;
import unnamed.LibraryLoader;
import unnamed.LogEntry;
import unnamed.LogManager;
import unnamed.Logger2;

public class WTModuleBridge {

    /**
     * Volatile so that a value written by the loader callback is seen by any thread that checks it
     * before making a native call.
     */
    public static volatile boolean loadSuccess = false;

    static {
        LibraryLoader.load(HexinApplication.getInstance(), "weituo", (new LibraryLoader.LoadListener() {
            @Override
            public void success() {
                Logger2.info("AM_TRADE", "WTModuleBridge:ReLinker loadLibrary success");
                WTModuleBridge.loadSuccess = true;
                AccountListCache.getInstance().refresh((List) null);
            }

            @Override
            public void failure(Throwable e) {
                WTModuleBridge.loadSuccess = false;
                Logger2.error("AM_TRADE", "WTModuleBridge:ReLinker loadLibrary failure");
                ErrorReporter.report("wt_zl_", "WTModuleBridge", "loadlLibrary failure");
            }
        }));
    }

    public native void initWTModule(Context context, String rootPath);

    public native void jniRequest(Context context, byte[] buf);

    public native void closeWTModule();

    public native String stringFromJNI();

    public native void notifyConfigUpdated();

    public static String getConfigInfo(String key) {
        return ConfigCache.getInstance().get(key);
    }

    /**
     * Forwards the buffer to CommunicationService; when no instance is available the bytes are
     * dropped without notice.
     */
    public static void receive(byte[] b) {
        CommunicationService commService = CommunicationService.getInstance();
        if (commService != null) {
            commService.sendBytes(b, 0, 0);
        }
    }

    /**
     * Expects three ints (type, time, message length) in the first 12 bytes, then the GBK message;
     * for a length of 5 the text is read from bytes 12 to 16 of the array itself, not from the
     * stream.
     */
    public static void receiveLog(byte[] data) {
        if (data != null) {
            DataReader bais = new DataReader(new ByteArrayInputStream(data));
            LogEntry entry = new LogEntry();
            try {
                try {
                    entry.type = bais.readInt();
                    entry.time = bais.readInt();
                    int msgLen = bais.readInt();
                    entry.message = new String(data, 12, msgLen, "GBK");
                    LogManager.getInstance().record(entry);
                } catch (IOException e) {
                    // Only IOException is caught here, which covers a failed read and an
                    // unsupported charset name.
                    Logger2.error(e);
                }

            } finally {
                try {
                    bais.close();
                } catch (IOException e) {
                    Logger2.error(e);
                }
            }
        }
    }
}
