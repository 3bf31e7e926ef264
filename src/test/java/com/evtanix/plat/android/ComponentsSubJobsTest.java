package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.firstpage.moni.view.MoniFindIdeaNode;
import com.evtanix.android.component.firstpage.moni.view.MoniSingleOperationNode;
import com.evtanix.android.component.pllive.PLAudioService;
import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.component.share.SinaWeiBoShare;
import com.evtanix.android.component.stockgroup.BanKuaiView;
import com.evtanix.middleware.MiddlewareProxy;
import com.pili.pldroid.player.widget.PLVideoView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.ActionRequest;
import unnamed.StatisticsUtil;

/**
 * The component subpackages' jobs from the program's start: a live stream in the browser page plays as video, then as
 * audio through the audio service (pllive); the self-stock page's groups menu adds and renames a group (stockgroup).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ComponentsSubJobsTest extends StartedAppTest {
    /** Opens the first page's single entry as a tap does: the browser page 2804. */
    private Browser openBrowserPage() throws Exception {
        View root = hexin.getWindow().getDecorView();
        await(() -> findShown(root, MoniSingleOperationNode.class) != null);
        findShown(root, MoniSingleOperationNode.class).performClick();
        idle(500);
        return findShown(root, Browser.class);
    }

    /** What the page's script sends through window.android: one message to a handler. */
    private static void call(Browser browser, String handler, JSONObject data) throws Exception {
        Object android = shadowOf(browser).getJavascriptInterface("android");
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data);
        Method onActionEvent = android.getClass().getMethod("onActionEvent", String.class);
        onActionEvent.setAccessible(true);
        onActionEvent.invoke(android, new JSONArray().put(message).toString());
        idle(300);
    }

    /** The last message that the player sent the page (a javascript: url that the bridge loads). */
    private static String lastPageMessage(Browser browser) {
        String js = shadowOf(browser).getLastLoadedUrl();
        return js == null ? "" : js;
    }

    @Test
    public void aLiveStreamPlaysAsVideoThenAsAudio() throws Exception {
        String stream = "http://127.0.0.1:" + web.getPort() + "/live/600000";
        // the platform player (under the player stand-in) knows the stream; the audio service binds as the system would
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream + "?only-audio=1"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        PLAudioService audio = Robolectric.buildService(PLAudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PLAudioService.class),
                new ComponentName(app, PLAudioService.class), audio.onBind(null));
        Browser browser = openBrowserPage();
        call(browser, "plVideoControl", new JSONObject().put("action", 4).put("url", stream).put("type", 1).put("title", "直播"));
        View root = hexin.getWindow().getDecorView();
        await(() -> findShown(root, PLVideoView.class) != null && findShown(root, PLVideoView.class).isPlaying());
        PLVideoView video = findShown(root, PLVideoView.class);
        assertNotNull("the video view shows in the browser page", video);
        assertTrue(video.isPlaying());
        // a call rings: the video pauses, and plays on once the call ends
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) hexin.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(300);
        assertFalse("a ringing call pauses the video", video.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle(300);
        assertTrue(video.isPlaying());
        // the page switches the stream to audio only: the video goes, the audio service plays and tells the page
        call(browser, "plVideoControl", new JSONObject().put("action", 3).put("url", stream));
        await(() -> lastPageMessage(browser).contains("1002"));
        assertFalse(video.isShown() && video.isPlaying());
        String told = lastPageMessage(browser);
        assertTrue(told, told.contains("plVideoControl") && told.contains("media_state") && told.contains("1002"));
    }

    @Test
    public void theGroupsMenuAddsAndRenamesAGroupThatTheGroupBarLists() throws Exception {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2201));
        idle(500);
        RecyclerView bar = hexin.findViewById(R.id.self_stock_group).findViewById(R.id.stock_group_recycler_view);
        await(() -> bar.getAdapter() != null && bar.getAdapter().getItemCount() > 0);
        assertEquals(List.of("自选股"), texts(bar));
        // the title's menu button opens the groups menu; its 新建分组 closes it and asks for the name
        hexin.findViewById(R.id.slidingmenu_menu).performClick();
        idle(500);
        hexin.findViewById(R.id.new_group).performClick();
        idle(500);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        EditText name = findShown(ask.getWindow().getDecorView(), EditText.class);
        name.setText("银行");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertEquals(List.of("自选股", "银行"), texts(bar));
        // the same name again is refused: the bar keeps its two groups
        hexin.findViewById(R.id.slidingmenu_menu).performClick();
        idle(700);
        hexin.findViewById(R.id.new_group).performClick();
        idle(500);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        findShown(again.getWindow().getDecorView(), EditText.class).setText("银行");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertEquals("名称已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("自选股", "银行"), texts(bar));
        // 重命名: a tap on the group asks for its new name; 完成 keeps it and the bar shows it
        hexin.findViewById(R.id.slidingmenu_menu).performClick();
        idle(700);
        hexin.findViewById(R.id.rename_group).performClick();
        idle(700);
        groupView("银行").performClick();
        idle(300);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        findShown(rename.getWindow().getDecorView(), EditText.class).setText("券商");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        hexin.findViewById(R.id.rl_complete).performClick();
        idle(700);
        assertEquals(List.of("自选股", "券商"), texts(bar));
    }

    /** The groups menu's entry that shows this group name. */
    private BanKuaiView groupView(String name) {
        List<BanKuaiView> all = new ArrayList<>();
        views(hexin.getWindow().getDecorView(), BanKuaiView.class, all);
        for (BanKuaiView v : all) {
            if (texts(v).contains(name)) {
                return v;
            }
        }
        throw new AssertionError("no group " + name + " in the menu");
    }

    private static <T extends View> void views(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** The texts of the shown TextViews under v, in tree order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void anIdeaSharedToWeiboGoesThroughTheWeiboPageToTheWeiboStandIn() throws Exception {
        View root = hexin.getWindow().getDecorView();
        await(() -> findShown(root, MoniFindIdeaNode.class) != null);
        RecyclerView ideas = findShown(findShown(root, MoniFindIdeaNode.class), RecyclerView.class);
        await(() -> ideas.getAdapter().getItemCount() > 0 && ideas.findViewHolderForAdapterPosition(0) != null);
        ideas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_moni_find_idea_item_share).performClick();
        idle(300);
        // the share panel's 新浪微博 hands the idea, as a share model, to the app's Weibo page
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        idle(300);
        Intent sent = shadowOf(hexin).getNextStartedActivity();
        assertEquals(SinaWeiBoShare.class.getName(), sent.getComponent().getClassName());
        ShareHXDataModel idea = sent.getParcelableExtra("sina");
        assertEquals("示例观点1", idea.getTopic());
        assertTrue(idea.getUrl().endsWith("/page/idea1"));
        // signed in to Weibo earlier (the token that WbLogin keeps): the page asks for a comment, and sending builds the
        // message for Weibo's SDK; with no Weibo client its stand-in reports a failure, which the page shows before closing
        hexin.getSharedPreferences("sina_weibo_third_login_token", 0).edit().putString("access_token", "token")
                .putLong("expires_in", System.currentTimeMillis() + 3_600_000L).commit();
        long failures = failuresRecorded();
        SinaWeiBoShare page = Robolectric.buildActivity(SinaWeiBoShare.class, sent).setup().get();
        ((EditText) page.findViewById(R.id.user_evaluate_input)).setText("好观点");
        page.findViewById(R.id.send).performClick();
        idle(1000);
        assertTrue(page.isFinishing());
        assertEquals(hexin.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("the failure is recorded once", failures + 1, failuresRecorded());
    }

    /** How many failed shares the statistics hold. */
    private static long failuresRecorded() {
        return StatisticsUtil.getHistory().stream().filter(line -> line.contains("share.result.64")).count();
    }
}
