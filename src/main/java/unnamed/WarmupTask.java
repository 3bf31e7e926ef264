package unnamed;

/** Draws once from the channel's SecureRandom so its slow seeding happens before the first bind. */
public class WarmupTask implements Runnable {
    @Override
    public void run() {
        // The value is thrown away; only the seeding it triggers matters.
        UdpChannel.secureRandom.nextInt();
    }
}
