package com.evtanix.plat.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import stubserver.QuoteServer;
import stubserver.WebServer;
import unnamed.PrivacyManager;

/**
 * The program's start that the job tests share: the stand-in quote and web servers on free ports, the app pointed at them,
 * the privacy prompt agreed, CommunicationService started with the quote connection, then Hexin. Each test class runs
 * in a JVM of its own (surefire reuseForks=false): the app keeps the addresses it read first.
 */
public abstract class StartedAppTest {
    protected static QuoteServer server;
    protected static WebServer web;
    protected Hexin hexin;

    @BeforeClass
    public static void startServer() throws Exception {
        server = QuoteServer.start(0);
        web = WebServer.start(0);
        System.setProperty("hexin.server", "127.0.0.1:" + server.getPort());
        System.setProperty("hexin.web", "http://127.0.0.1:" + web.getPort());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
        web.close();
    }

    @Before
    public void start() throws InterruptedException {
        PrivacyManager.instance.setAgreed(true);
        Intent connect = new Intent().putExtra("hexin_connect_hangqing_flag_key", "hexin_connect_hangqing_flag");
        CommunicationService service = Robolectric.buildService(CommunicationService.class, connect).create().startCommand(0, 1).get();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        idle(1500);
        await(() -> service.getLogInfo().contains(":" + server.getPort()));
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the main looper and the servers' threads run until done holds, fifteen seconds at most (a loaded machine is slow). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(100);
        }
    }
}
