/*
 * Brings the app up for each test against local quote and web servers and gives the job tests the
 * helpers they use to drive it. The servers start on port 0, so the system picks free ports, and
 * their addresses are put in system properties before any test builds Hexin. Each test's start()
 * then agrees to privacy, starts CommunicationService with the quote-connection extra, builds
 * Hexin and waits until the service's log names the quote port. The main looper only moves when
 * told to, so the helpers advance it with idle and poll conditions with await. The other helpers
 * find views, gather texts, draw pictures and set up an account and a trade login.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import com.evtanix.middleware.MiddlewareProxy;

import stubserver.QuoteServer;
import stubserver.WebServer;
import unnamed.AccountInfo;
import unnamed.AccountInfo2;
import unnamed.AccountInfoRegistry;
import unnamed.AccountListCache;
import unnamed.ActionRequest;
import unnamed.ListUtils;
import unnamed.PrivacyManager;

/**
 * The program's start that the job tests share: the stand-in quote and web servers on free ports, the app pointed at them,
 * the privacy prompt agreed, CommunicationService started with the quote connection, then Hexin. Each test class runs
 * in a JVM of its own (surefire reuseForks=false): the app keeps the addresses it read first.
 */
public abstract class StartedAppTest {
    /**
     * Shared by all tests in a class: started once in startServer and closed in stopServer.
     */
    protected static QuoteServer server;
    protected static WebServer web;
    protected Hexin hexin;

    @BeforeClass
    public static void startServer() throws Exception {
        server = QuoteServer.start(0);
        web = WebServer.start(0);
        // The properties are set before any Hexin is built, because the app keeps the first
        // addresses it reads; the host is the loopback address.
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
        // Set before Hexin is built, so the privacy prompt is already answered when it starts.
        PrivacyManager.instance.setAgreed(true);
        Intent connect = new Intent().putExtra("hexin_connect_hangqing_flag_key", "hexin_connect_hangqing_flag");
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1, handing the service
        // the intent that carries the connect extra.
        CommunicationService service = Robolectric.buildService(CommunicationService.class, connect).create().startCommand(0, 1).get();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        idle(1500);
        // The service's log must mention this class's quote port; if it never does, await gives up
        // quietly after fifteen seconds and the test goes on.
        await(() -> service.getLogInfo().contains(":" + server.getPort()));
    }

    protected static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs everything due in that span; other
        // threads are not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the main looper and the servers' threads run until done holds, fifteen seconds at most (a loaded machine is slow). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 100 ms of real time for the servers' threads and then idles 100 ms of
        // looper time, for at most 150 rounds. done is checked before each round, so a condition
        // that already holds costs nothing; the method never fails either way.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    /** The first view of the type in v's tree, v included, shown or not. */
    protected static <T> T find(View v, Class<T> type) {
        // Searches depth-first, the parent before its children and children in index order, so the
        // first match in that order wins; returns null when nothing matches.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T got = find(((ViewGroup) v).getChildAt(i), type);
            if (got != null) {
                return got;
            }
        }
        return null;
    }

    /** The first view of the type in v's tree that is shown on the screen. */
    protected static <T extends View> T findShown(View v, Class<T> type) {
        // isShown requires the view and all its ancestors to be VISIBLE; the search still goes
        // into hidden groups, but nothing under them can match.
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T got = findShown(((ViewGroup) v).getChildAt(i), type);
            if (got != null) {
                return got;
            }
        }
        return null;
    }

    /** The texts of all TextViews in v's tree, a line each. */
    protected static String text(View v) {
        StringBuilder sb = new StringBuilder();
        // Depth-first order; TextView subclasses such as EditText and Button are included.
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The texts of all TextViews in the dialog's window, a line each. */
    protected static String text(Dialog d) {
        return text(d.getWindow().getDecorView());
    }

    /** Draws v, as it shows now, into a PNG file. */
    protected static void writePicture(View v, File file) throws IOException {
        // Each side is at least 1 because createBitmap throws on zero, so a view that has not been
        // laid out gives a 1x1 picture.
        Bitmap shot = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Presses the back key. */
    protected void back() {
        // Only key-down is sent, straight to onKeyDown; the 500 ms idle lets the page change run.
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
    }

    /**
     * What choosing a sales department and adding an account leave in the app: the broker the sales-department list
     * cached (ChooseSaleYYB.gotoTrade) and the account added at it.
     */
    protected static AccountInfo addedAccount(String number) {
        // Clears all accounts first, so the one added here is the only one; the broker cached next
        // to it carries the qsId that the account refers to.
        AccountInfoRegistry.getInstance().clearAccounts();
        AccountInfo2 broker = new AccountInfo2();
        broker.qsId = "1";
        broker.qsName = "示例证券";
        broker.brokerId = "11";
        broker.yybId = "101";
        AccountListCache.getInstance().cacheAccount(broker);
        AccountInfo account = new AccountInfo();
        account.setAccount(number);
        account.setQsId(broker.qsId);
        account.setAccountType(1);
        // The registry builds the login info from the number and the broker's qsId before the
        // account is added.
        account.setLoginInfo(AccountInfoRegistry.getInstance().createLoginInfo(number, broker.qsId));
        AccountInfoRegistry.getInstance().addAccount(account);
        return account;
    }

    /** Types the trade password on the broker-account login page 2602 and presses its login button. */
    protected void logIn(String password) {
        ((EditText) hexin.findViewById(R.id.weituo_edit_trade_password)).setText(password);
        // performClick skips the touch path that ScreenWalkTest checks; the login's result comes
        // later, so callers must wait for the page.
        hexin.findViewById(R.id.weituo_btn_login).performClick();
    }

    /** Adds the stand-in's account 800001, logs in to it on 2602 and waits for the trade first page. */
    protected void loggedIn() throws InterruptedException {
        AccountInfo account = addedAccount("800001");
        // Opens page 2602 directly and idles so its views exist before logIn looks them up.
        MiddlewareProxy.executorAction(new ActionRequest(1, 2602));
        idle(500);
        logIn("135790");
        await(() -> MiddlewareProxy.getCurrentPageId() == 2890);
        // Reaching the trade page is not enough: the account itself must also be marked logged in.
        assertTrue(ListUtils.isWeituoLoggedIn(account));
    }
}
