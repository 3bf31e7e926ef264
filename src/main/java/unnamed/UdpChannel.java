package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.security.SecureRandom;

/**
 * UDP 信道.
 * 继承 {@code ChannelBase} 以使用其 {@code selectAndWait} 与 {@code logPacket}.
 */
public final class UdpChannel extends ChannelBase {
	/**
	 * @return secureRandom 对象.
	 */
	public static SecureRandom getSecureRandom() {
		return UdpChannel.secureRandom;
	}

	/**
	 * 生成随机端口号的随机数对象.
	 */
	public static SecureRandom secureRandom = new SecureRandom();

	/**
	 * 为 true 时, {@code bindRandomPort(InetSocketAddress)} 短暂等待后若仍为 true 则不绑定随机端口.
	 * 可以通过 {@code setRetryDelayEnabled(boolean)} 修改.
	 */
	public static volatile boolean retryDelayEnabled = true;
	// 指 {@code bind()} 函数成功.
	public boolean bound = false;

	// 类加载时启动异步预热任务.
	static {
		// The thread is not joined, so loading the class does not wait for the warm-up.
		new Thread(new WarmupTask()).start();
	}

	/**
	 * Constructor.
	 *
	 * @param timeout 读/写操作的超时时间.
	 */
	public UdpChannel(long timeout) throws IOException {
		super(DatagramChannel.open(), timeout);
	}

	/**
	 * 设置 retryDelayEnabled, 并返回设置的值.
	 */
	public static boolean setRetryDelayEnabled(boolean retryDelayEnabled) {
		UdpChannel.retryDelayEnabled = retryDelayEnabled;
		// Returns the argument, not a fresh read of the volatile field.
		return retryDelayEnabled;
	}

	/**
	 * 发送数据并接收一次响应.
	 *
	 * @param localSocketAddress   local 端绑定地址. 如果是 {@code null}, 随机选择 local 端地址.
	 * @param remoteSocketAddress  remote 端地址.
	 * @param content              发送的内容.
	 * @param responseBufSize      接收 buffer 的大小.
	 * @param responseWaitInterval 接收超时时间.
	 * @return 接收的内容.
	 */
	public static byte[] sendAndReceive(SocketAddress localSocketAddress, SocketAddress remoteSocketAddress, byte[] content, int responseBufSize, long responseWaitInterval) throws IOException {
		// The channel is closed on every path, including a failed bind, connect, write or read.
		UdpChannel channel = new UdpChannel(responseWaitInterval);
		try {
			channel.bind(localSocketAddress);
			channel.connect(remoteSocketAddress);
			channel.write(content);
			// A reply longer than responseBufSize is truncated by DatagramChannel, and the excess
			// bytes are lost.
			return channel.read(responseBufSize);
		} finally {
			channel.close();
		}
	}

	/**
	 * 未指定端口时尝试绑定随机端口.
	 */
	public void bind(SocketAddress socketAddress) throws IOException {
		// 未指定地址或端口为 0 时, 尝试绑定随机端口.
		if (socketAddress == null || socketAddress instanceof InetSocketAddress && ((InetSocketAddress) socketAddress).getPort() == 0) {
			// If no random port was bound (delay flag still on, or all attempts failed), a port-0
			// address falls through to the explicit bind below and the OS picks the port.
			bindRandomPort((InetSocketAddress) socketAddress);
			if (bound) {
				return;
			}
		}

		// 绑定到指定地址.
		if (socketAddress != null) {
			((DatagramChannel) selectionKey.channel()).socket().bind(socketAddress);
			bound = true;
		}
	}

	/**
	 * 最多尝试 1024 次绑定随机端口.
	 *
	 * @param socketAddress 绑定的基地址.
	 */
	public final void bindRandomPort(InetSocketAddress socketAddress) throws IOException {
		// retryDelayEnabled 时短暂等待, 仍为 true 则放弃随机绑定.
		if (retryDelayEnabled) {
			try {
				// The flag is read before and after this 2 ms sleep. Random binding goes ahead
				// only if either read sees false.
				Thread.sleep(2);
			} catch (InterruptedException e) {
				// 忽略中断.
			}
			if (retryDelayEnabled) {
				return;
			}
		}

		final DatagramChannel channel = (DatagramChannel) selectionKey.channel();
		// 尝试次数.
		int retryTime;
		// 随机端口的起始值.
		final int riskyPrivatePortStartNumber = 1024;
		// 随机端口的范围.
		final int riskyPrivatePortRange = 65535 - riskyPrivatePortStartNumber;
		// 每次尝试随机的端口号.
		int randomPort;
		// Only SocketException, which includes BindException for a port in use, leads to another
		// try. After 1024 failures bound stays false and nothing is thrown.
		for (retryTime = 0; retryTime < 1024; retryTime++) {
			try {
				// 生成随机端口.
				randomPort = getSecureRandom().nextInt(riskyPrivatePortRange) + riskyPrivatePortStartNumber;
				// A null base address binds the wildcard address.
				final InetSocketAddress targetSocketAddress = socketAddress == null ? new InetSocketAddress(randomPort) :
						new InetSocketAddress(socketAddress.getAddress(), randomPort);
				channel.socket().bind(targetSocketAddress);
				// 说明随机绑定端口号执行成功, 返回该函数.
				bound = true;
				return;
			} catch (SocketException e) {
				// 换一个端口号继续尝试.
			}
		}
	}

	public void connect(SocketAddress socketAddress) throws IOException {
		if (!bound) {
			// 尚未绑定时先绑定.
			bind(null);
		}
		((DatagramChannel) selectionKey.channel()).connect(socketAddress);
	}

	public byte[] read(int bufferSize) throws IOException {
		final DatagramChannel datagramChannel = (DatagramChannel) selectionKey.channel();
		final byte[] buf = new byte[bufferSize];
		final ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
		// 等待可读.
		selectionKey.interestOps(SelectionKey.OP_READ);
		try {
			while (!selectionKey.isReadable()) {
				selectAndWait(selectionKey, timeout);
			}
		} finally {
			// 键仍有效时取消关注.
			if (selectionKey.isValid()) {
				selectionKey.interestOps(0);
			}
		}

		final long byteCount;
		// A zero-length datagram is treated the same as end of stream.
		if ((byteCount = datagramChannel.read(byteBuffer)) <= 0) {
			throw new EOFException();
		}

		// 复制实际读取的字节.
		final byte[] result = new byte[(int) byteCount];
		System.arraycopy(buf, 0, result, 0, result.length);
		// 记录收到的数据包.
		logPacket("UDP read", datagramChannel.socket().getLocalSocketAddress(), datagramChannel.socket().getRemoteSocketAddress(), result);
		return result;
	}

	public void write(byte[] buf) throws IOException {
		final DatagramChannel datagramChannel = (DatagramChannel) selectionKey.channel();
		// 记录发送的数据包.
		logPacket("UDP write", datagramChannel.socket().getLocalSocketAddress(), datagramChannel.socket().getRemoteSocketAddress(), buf);
		datagramChannel.write(ByteBuffer.wrap(buf));
	}

}
