/*
 * Opens a RandomAccessFile in read-write mode and positions it at a given offset, so writes start
 * there and continue sequentially. write and close are synchronized on the instance.
 */
package com.evtanix.android.service.update;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

import unnamed.Logger2;

public class EQFileAccess implements Serializable
{
    private static final long serialVersionUID = 1L;
    RandomAccessFile file;
    long offset;

    public EQFileAccess() throws IOException
    {
        this("", 0);
    }

    public EQFileAccess(String name, long offset) throws IOException
    {
        file = new RandomAccessFile(name, "rw");
        this.offset = offset;
        file.seek(offset);
    }

    public synchronized int write(byte b[], int start, int size) throws IOException
    {
        file.write(b, start, size);
        // Returns the size passed in, not a count measured from the file.
        return size;
    }

    public synchronized void close()
    {
        try
        {
            // An IOException on close is logged rather than rethrown.
            file.close();
        }
        catch (IOException e)
        {
            Logger2.printStackTrace(e);
        }
    }
}
