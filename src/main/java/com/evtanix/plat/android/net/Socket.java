/*
 * Runs one framed TCP session to the host and port in a ServerInfo: openSession connects on a
 * background thread, then starts a ReceiveThread and a SendThread that share the socket streams.
 * Outgoing data is queued by send() and taken by SendThread, which puts a 13-byte header in front
 * of each payload: four 0xfd bytes, the payload length as eight ASCII hex digits padded with '0',
 * and a zero byte. ReceiveThread parses the same header and passes each body to
 * sessionDataListener. Status and error codes go to the Session base through setSessionStatus and
 * notifyDataStatus. closeSession sets forceClose, closes the streams, stops both threads and
 * resets the status to 7 so the session can be opened again.
 */
package com.evtanix.plat.android.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.LinkedList;
import java.util.Queue;

import unnamed.PackageTracker;
import unnamed.ServerInfo;
import unnamed.Logger3;
import unnamed.StoppableThread;
import unnamed.Session;
import unnamed.TrafficMonitor;

public class Socket extends Session {
    private static final String TAG = "Socket";
    /**
     * Shared by callers of send() and the SendThread; every access is guarded by the queue's own
     * monitor, which is also what the SendThread waits on.
     */
    private final Queue<SendData> queue = new LinkedList<SendData>();
    private OutputStream outputStream;
    private InputStream inputStream;
    private ReceiveThread receiveThread;
    private SendThread sendThread;
    /**
     * The 4 KB size is always the send buffer, and it is also the receive buffer for sessions
     * whose type is not 0.
     */
    private final static int SEND_BUFFER_SIZE = 1024 * 4;
    private final static int RECE_BUFFER_SIZE = 1024 * 16;
    /**
     * Reused by the receive thread for every incoming header, so it is only safe to touch from
     * that thread.
     */
    private byte[] m_szPackHead = new byte[13];
    /**
     * The same 16 KB array holds every body that fits in it, so the next packet overwrites the
     * array handed to the listener.
     */
    private byte[] buffer = new byte[RECE_BUFFER_SIZE];
    private java.net.Socket socket;
    private ServerInfo serverInfo;

    public Socket(int sessionType, final ServerInfo info) {
        super(sessionType);
        this.serverInfo = info;
    }

    @Override
    public void openSession() {
        Logger3.info("AM_NET", "Socket_openSession(sessionType=" + getSessionType() + "): start connect thread.");
        // 创建一个线程
        new Thread("connectionThread") {

            @Override
            public void run() {
                // Status 7 is the only state a connect starts from, and closeSession returns the
                // session to it; any other status ends this thread at once.
                if (sessionStatus != 7) {
                    Logger3.error("AM_NET", "Socket_openSession$run(sessionType=" + getSessionType() + "): connect thread end cause session status is : " + sessionStatus);
                    return;
                }

                try {
                    setSessionStatus(1);
                    startConnTimer();

                    setSessionStatus(3);
                    String curIp = serverInfo.getIp();
                    int curPort= serverInfo.getPort();
                    // The constructor blocks until the TCP connection is made or fails, and a
                    // failure lands in the catch below.
                    socket = new java.net.Socket(curIp, curPort);
                    // 如果连接已被强制关闭，则直接关闭
                    if (forceClose) {
                        // closeSession may have run while the connect was blocked; closing here
                        // keeps the new socket from being left open with no threads reading it.
                        close();
                        return;
                    }

                    socket.setSendBufferSize(SEND_BUFFER_SIZE);
                    if (getSessionType() == 0) {
                        socket.setReceiveBufferSize(RECE_BUFFER_SIZE);
                    } else {
                        socket.setReceiveBufferSize(SEND_BUFFER_SIZE);
                    }

                    inputStream = socket.getInputStream();
                    outputStream = socket.getOutputStream();

                    // The timer is stopped only once the streams exist; the finally block stops it
                    // again on the failure path.
                    stopConnTimer();

                    //设置当前网络连接的ip和port
                    setConnectedIP(curIp);
                    setConnectedPort(curPort);

                    // The receive thread is started first, and the SendThread then sets status 4,
                    // so data can be read by the time the session reports that state.
                    startReceiveThread();
                    startSendThread();

                } catch (Exception e) {
                    Logger3.info("AM_NET", "Socket_openSession$run(sessionType=" + getSessionType() + "): exception -> " + e.getMessage() + ", forceClose = " + forceClose);
                    // No failure status is set after a forced close, because closeSession has
                    // already reset the status to 7.
                    if (connTask != null && !forceClose) {
                        setSessionStatus(8);
                    }
                } finally {
                    stopConnTimer();
                }
            };

        }.start();
    }

    private void startReceiveThread() {
        receiveThread = new ReceiveThread("ReceiveThread");
        receiveThread.start();
    }

    private void startSendThread() {
        sendThread = new SendThread("SendThread");
        sendThread.start();
    }

    class ReceiveThread extends StoppableThread {
        ReceiveThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            setRunning(true);
            try {
                byte[] instanceHead = new byte[12];
                while (!isStopRequested()) {
                    int i = 0;
                    int curCmd = -1;
                    byte[] dataArray = null;
                    int dataLen = 0;

                    // 包头以4个0xfd开始
                    while (i < 4) {
                        // Scans byte by byte until four 0xfd bytes arrive in a row; any other byte
                        // resets the count, so the reader resynchronises after garbage or a
                        // skipped body.
                        curCmd = inputStream.read();
                        if(curCmd == -1)
                        {
                            if (!forceClose) {
                                notifyDataStatus(10,
                                    Socket.this);
                            }

                            Logger3.debug("AM_NET", "Socket$ReceiveThread_run(sessionType="
                                    + getSessionType() + "): stop receiver thread cause read -1 char.");

                            return;
                        }
                        if(curCmd == 0xfd){
                            m_szPackHead[i] = (byte)curCmd;
                            i++;
                        }
                        else{
                            i = 0;
                        }
                    }

                    // Fills header bytes 4 to 12 without checking for -1; an end of stream here
                    // leaves curCmd at -1, the check below skips the packet, and the next scan
                    // ends the thread.
                    for (; i < 13; i++) {
                        curCmd = inputStream.read();
                        m_szPackHead[i] = (byte)curCmd;
                    }

                    // curCmd is the last header byte read, and a frame is accepted only if it is
                    // zero, matching the trailer written by writeHexinPackageProtocol.
                    if (curCmd == 0) {
                        // Bytes 4 to 11 are the length in hex text; for example "0000012c" parses
                        // to 300. Text that is not hex, or a value above the int range such as
                        // "ffffffff", throws and the frame is skipped.
                        String datalenStr = new String(m_szPackHead, 4, 8);
                        try
                        {
                            dataLen = Integer.parseInt(datalenStr, 16);
                        }
                        catch (NumberFormatException e)
                        {
                            Logger3.printStackTrace(e);
                            continue;
                        }
                        recordSocketReceiveDataTime();

                        // A zero-length frame carries no body and is dropped without calling the
                        // listener.
                        if (dataLen > 0) {
                            dataArray = buffer;

                            if (dataLen > buffer.length) {
                                // Estimates the free heap as max memory minus used memory; if the
                                // body would not fit, status 13 is sent and the body is left
                                // unread on the stream for the next marker scan to step over.
                                long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                                if (dataLen >= Runtime.getRuntime().maxMemory() - used) {
                                    notifyDataStatus(13,
                                            Socket.this);
                                    Logger3.debug("AM_NET", "Socket$ReceiveThread.run(sessionType="
                                            + getSessionType()
                                            + "): memory insufficient.");
                                    continue;
                                }
                                dataArray = new byte[dataLen];
                            }
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }

                    // 读取数据包体
                    int len = 0;
                    int thirdData = 0;
                    // read may return fewer bytes than asked, so the loop keeps reading at offset
                    // len until dataLen bytes have arrived or read returns -1.
                    while (len != dataLen && thirdData != -1) {
                        thirdData = inputStream.read(dataArray, len, dataLen
                                - len);
                        len += thirdData;
                    }

                    int instanceId1 = 0;
                    int instanceId2 = 0;
                    if (getSessionType() == 0) {
                        // Type 0 bodies start with a 12-byte instance header; each id is built
                        // little-endian from bytes 2 and 3 and from bytes 10 and 11, so bytes
                        // 0x34, 0x12 give 0x1234.
                        System.arraycopy(dataArray, 0, instanceHead, 0, instanceHead.length);
                        instanceId1 = (instanceHead[2] & 0xff) | (instanceHead[3] << 8);
                        instanceId2 = (instanceHead[instanceHead.length - 2] & 0xff) | ((instanceHead[instanceHead.length - 1] << 8) & 0xff00);
                        TrafficMonitor.Instance.get().onReceive(instanceId1, instanceId2);
                    }

                    // 把数据交给数据监听器处理
                    if (sessionDataListener != null) {
                        // Listener errors are logged and do not stop the loop, so one bad packet
                        // does not end the session.
                        try
                        {
                            sessionDataListener.onDataReceived(dataArray, len, instanceId1, instanceId2,
                                    getSessionType(), sessionId);
                        }
                        catch (Exception e)
                        {
                            Logger3.printStackTrace(e);
                            Logger3.error("AM_NET", "Socket$ReceiveThread.run(sessionType="
                                    + getSessionType() + "): exception -> " + e.getMessage());
                        }
                    } else {
                        Logger3.error("AM_NET", "Socket$ReceiveThread.run(sessionType="
                                + getSessionType()
                                + "): session data listener is null");
                    }
                }
            } catch (Exception e) {
                Logger3.printStackTrace(e);
                Logger3.error("AM_NET", "Socket$ReceiveThread.run(sessionType=" + getSessionType() + "): exception -> " + e.getMessage()
                    + ", forceClose = " + forceClose);
                // An exception also comes from close() shutting the socket under a blocked read;
                // forceClose is already true then, so no status 10 is sent for a close the caller
                // asked for.
                if (!forceClose) {
                    notifyDataStatus(10, Socket.this);
                }
            } finally {
                setRunning(false);
            }

        }

    }

    class SendThread extends StoppableThread {
        SendThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            setRunning(true);
            // Status 4 is set by this thread once it starts, after the connect thread has opened
            // the streams.
            setSessionStatus(4);
            try {
                while (!isStopRequested()) {
                    synchronized (queue) {
                        // An interrupt leaves the wait loop only when a stop was requested;
                        // otherwise the thread goes back to waiting while the queue is empty.
                        while (!isStopRequested() && queue.isEmpty()) {
                            try {
                                queue.wait();
                            } catch (InterruptedException e) {
                                if (isStopRequested()) {
                                    break;
                                }
                            }
                        }
                    }

                    // Reached with an empty queue only after a stop request; continue returns to
                    // the outer check, which then exits.
                    if (queue.isEmpty()) {
                        continue;
                    }

                    SendData sendData = null;
                    synchronized (queue) {
                        sendData = queue.poll();
                    }
                    if (null != sendData) {
                        // Status 11 is sent after each packet is written and flushed.
                        sendHXPackage(sendData);
                        notifyDataStatus(11, Socket.this);
                    }
                }
            } catch (Exception e) {
                Logger3.error("AM_NET", "Socket$SendThread_run(sesiontType=" + getSessionType() + "): Send thread Exception happend " + e.getMessage());
                Logger3.printStackTrace(e);
                // Any write failure ends the send thread with status 9; the receive thread keeps
                // running and is not told.
                notifyDataStatus(9, Socket.this);
            } finally {
                // Payloads still queued when the thread ends are dropped, not carried over to a
                // later connection.
                synchronized (queue) {
                    queue.clear();
                }
                setRunning(false);
            }
        }

    }

    // 在工作线程里发送数据
    private void sendHXPackage(SendData sendData) throws Exception {
        byte[] mSendBuff = sendData.buffer;
        // Example: a 300-byte payload gives a 313-byte frame, with the 13-byte header at the front
        // and the payload right after it.
        byte[] headerPackage = writeHexinPackageProtocol(mSendBuff.length);
        byte[] out = new byte[mSendBuff.length + headerPackage.length];
        System.arraycopy(headerPackage, 0, out, 0, headerPackage.length);
        System.arraycopy(mSendBuff, 0, out, headerPackage.length, mSendBuff.length);

        // Type 0 sessions report to TrafficMonitor; other sessions report to PackageTracker's
        // listener, if one is set, on both sides of the write.
        if (getSessionType() == 0) {
            TrafficMonitor.Instance.get().onSendStart(sendData.packageid);
        } else {
            PackageTracker.PackageTrackerListener listener = PackageTracker.Instance.getListener();
            if (listener != null) {
                listener.onSendStart(sendData.packageid);
            }
        }

        // Header and payload go out in one write so no other frame can land between them; write
        // and flush run only on the send thread.
        outputStream.write(out, 0, out.length);
        outputStream.flush();

        if (getSessionType() == 0) {
            TrafficMonitor.Instance.get().onSendEnd(sendData.packageid);
        } else {
            PackageTracker.PackageTrackerListener listener = PackageTracker.Instance.getListener();
            if (listener != null) {
                listener.onSendEnd(sendData.packageid);
            }
        }
    }

    private void stopThread() {
        Logger3.debug("AM_NET", "Socket_stopThread(sessiontype = " + getSessionType() + "): thread name is " + Thread.currentThread().getName());
        // Uses the same lock as close and closeSession, so a stop cannot interleave with the
        // streams being closed.
        synchronized (LOCK_CLOSE_CONN) {
            if (sendThread != null) {
                sendThread.setStopRequested(true);
                // The interrupt wakes the thread from queue.wait so it can see the stop flag.
                if (sendThread.isAlive()) {
                    sendThread.interrupt();
                }
                sendThread = null;
            }
            if (receiveThread != null) {
                // The receive thread is only flagged; a read blocked on the socket is ended by
                // close() closing the socket, which is why closeSession calls close() before this
                // method.
                receiveThread.setStopRequested(true);
                receiveThread = null;
            }
        }
    }

    // 关闭连接
    private void close() {
        Logger3.debug("AM_NET", "Socket_close(sessiontype = " + getSessionType() + "): thread name is " + Thread.currentThread().getName());
        // Each resource is closed and its field set to null in its own try, so one failure does
        // not keep the rest open; IOExceptions on the streams are ignored.
        synchronized (LOCK_CLOSE_CONN) {
            // 关闭输出流
            if (outputStream != null) {
                try {
                    socket.shutdownOutput();
                    outputStream.close();
                } catch (IOException e) {
                } finally {
                    outputStream = null;
                }
            }

            // 关闭输入流
            if (inputStream != null) {
                try {
                    socket.shutdownInput();
                    inputStream.close();
                } catch (IOException e) {
                } finally {
                    inputStream = null;
                }
            }

            // 关闭套接字
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    Logger3.printStackTrace(e);
                } finally {
                    socket = null;
                }
            }
        }

    }

    /**
     * Builds the 13-byte header that ReceiveThread parses: four 0xfd bytes, eight ASCII '0' bytes,
     * then a zero byte.
     */
    private static byte[] writeHexinPackageProtocol(int datalen) throws Exception {
        byte[] packHead = new byte[13];
        int curIndex = 0;
        for(;curIndex < 4; curIndex++) {
            packHead[curIndex] = (byte)0xfd;
        }

        for(int i = 0;i < 8; i++, curIndex++) {
            packHead[curIndex] = (byte)0x30;
        }

        // The hex digits are lowercase and without leading zeros, for example "12c" for 300, and
        // are copied right-aligned into bytes 9 to 11 so that bytes 4 to 11 read "0000012c". An
        // int never gives more than eight digits, so the copy stays within bytes 4 to 11.
        byte[] temp = Integer.toHexString(datalen).getBytes();
        System.arraycopy(temp, 0, packHead, 12 - temp.length, temp.length);

        packHead[packHead.length - 1] = 0x00;
        return packHead;
    }

    @Override
    public void send(byte[] data, int off, int packageid) {
        // A null array is ignored; any other array is queued as given and framed whole when the
        // send thread reaches it.
        if (data != null) {
            synchronized (queue) {
                // notify wakes the single SendThread waiting on the queue; if no thread is running
                // yet, the item stays queued until one starts.
                queue.offer(new SendData(data, packageid));
                queue.notify();
            }
        }
    }

    @Override
    public void closeSession() {
        Logger3.debug("AM_NET", "Socket_closeSession(sessiontype = " + getSessionType() + "): thread name is " + Thread.currentThread().getName());
        synchronized (LOCK_CLOSE_CONN) {
            // forceClose is set first so the connect, receive and send paths treat the errors this
            // close causes as expected and do not report them.
            forceClose = true;
            close();
            stopThread();

            // Resetting to 7 makes the session openable again, since the connect thread only
            // proceeds from that status.
            if (sessionStatus != 7) {
                setSessionStatus(7);
            }
            // Listeners are cleared inside the lock, so the receive loop logs a missing listener
            // instead of passing data after the close.
            sessionDataListener = null;
            sessionStatusListener = null;
        }
    }

    @Override
    public String getHostAddress() {
        // Returns the remote address of the connected socket, or an empty string when there is no
        // socket or it has no address.
        if (socket != null) {
            InetAddress address = socket.getInetAddress();
            if (address != null) {
                return address.getHostAddress();
            }
        }
        return "";
    }

    /**
     * One queued outgoing payload, together with the package id passed to the send start and end
     * tracking callbacks.
     */
    public static class SendData {
        public byte[] buffer;
        public int packageid;

        public SendData(byte[] buffer, int packageid) {
            this.buffer = buffer;
            this.packageid = packageid;
        }
    }
}
