/*
 * Android service that drives a vehicle head unit through a SmartDeviceLink proxy, showing market
 * index rows, a stock list, a news list and keyword-driven stock views, and reacting to soft
 * buttons, voice commands and choice picks. onStartCommand creates the proxy. The first HMI status
 * after each creation starts the foreground notification and uploads images, and the first full
 * HMI level sends every button, voice command and choice set in one pass. User actions map numeric
 * ids (buttons 1002 to 1015, voice commands 1031 to 1036 and 1500 up, choices 1070 up and 1200 up)
 * to handlers that fire data requests. The public methods showScreen, showStockScreen and
 * applyVoiceData update the display with supplied rows or keyword data. Most sends take the next
 * value of one shared correlation counter, and data requests are cached under the key "car" so
 * that onDestroy can release them.
 */
package com.mellavex;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;
import com.smartdevicelink.exception.SdlException;
import com.smartdevicelink.proxy.rpc.enums.ButtonName;
import com.smartdevicelink.proxy.rpc.enums.FileType;
import com.smartdevicelink.proxy.rpc.enums.HMILevel;
import com.smartdevicelink.proxy.rpc.enums.ImageType;
import com.smartdevicelink.proxy.rpc.enums.InteractionMode;
import com.smartdevicelink.proxy.rpc.enums.Language;
import com.smartdevicelink.proxy.rpc.enums.LayoutMode;
import com.smartdevicelink.proxy.rpc.enums.Result;
import com.smartdevicelink.proxy.rpc.enums.SdlDisconnectedReason;
import com.smartdevicelink.proxy.rpc.enums.SoftButtonType;
import com.smartdevicelink.proxy.rpc.enums.SystemAction;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import unnamed.StockListBuilder;
import unnamed.StockItem;
import unnamed.StockRequest;
import unnamed.GuzhiRequest;
import unnamed.SelfCodeRequest;
import unnamed.DataReceiver;
import unnamed.ReceiverManager;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.NotificationChannelUtil;
import unnamed.SdlProxy;
import unnamed.TtsUtil;
import unnamed.RpcListener;
import unnamed.OnServiceEnded;
import unnamed.OnServiceNacked;
import unnamed.OnStreamRpc;
import unnamed.StreamRpcResponse;
import unnamed.GenericResponse;
import unnamed.AddCommandResponse;
import unnamed.AddSubMenuResponse;
import unnamed.AlertResponse;
import unnamed.DeleteCommandResponse;
import unnamed.DeleteChoiceSetResponse;
import unnamed.DeleteSubMenuResponse;
import unnamed.ResetGlobalPropertiesResponse;
import unnamed.SetGlobalPropertiesResponse;
import unnamed.SetMediaClockTimerResponse;
import unnamed.ShowResponse;
import unnamed.SpeakResponse;
import unnamed.OnButtonEvent;
import unnamed.SubscribeButtonResponse;
import unnamed.UnsubscribeButtonResponse;
import unnamed.OnPermissionsChange;
import unnamed.SubscribeVehicleDataResponse;
import unnamed.UnsubscribeVehicleDataResponse;
import unnamed.GetVehicleDataResponse;
import unnamed.OnVehicleData;
import unnamed.PerformAudioPassThruResponse;
import unnamed.EndAudioPassThruResponse;
import unnamed.OnAudioPassThru;
import unnamed.DeleteFileResponse;
import unnamed.ListFilesResponse;
import unnamed.SetAppIconResponse;
import unnamed.ScrollableMessageResponse;
import unnamed.ChangeRegistrationResponse;
import unnamed.SetDisplayLayoutResponse;
import unnamed.OnLanguageChange;
import unnamed.OnHashChange;
import unnamed.SliderResponse;
import unnamed.OnDriverDistraction;
import unnamed.OnTbtClientState;
import unnamed.OnSystemRequest;
import unnamed.SystemRequestResponse;
import unnamed.OnKeyboardInput;
import unnamed.OnTouchEvent;
import unnamed.DiagnosticMessageResponse;
import unnamed.ReadDidResponse;
import unnamed.GetDtcsResponse;
import unnamed.OnLockScreenStatus;
import unnamed.DialNumberResponse;
import unnamed.SendLocationResponse;
import unnamed.ShowConstantTbtResponse;
import unnamed.AlertManeuverResponse;
import unnamed.UpdateTurnListResponse;
import unnamed.OnButtonPress;
import unnamed.OnCommand;
import unnamed.HmiStatus;
import unnamed.PerformInteraction;
import unnamed.PerformInteractionResponse;
import unnamed.PutFile;
import unnamed.ImageUploadResponse;
import unnamed.SetAppIcon;
import unnamed.SoftButton;
import unnamed.VrChoice;
import unnamed.ProxyCallback;
import unnamed.RequestCache;
import unnamed.Choice;
import unnamed.CreateChoiceSetResponse;
import unnamed.SdlImage;

/**
 *
 * Service for Ford Applink
 *
 */
public class ApplinkService extends Service implements RpcListener {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no service is
     * alive.
     */
    public static ApplinkService instance = null;
    // variable to create and call functions of the SdlProxy
    private static SdlProxy proxy = null;
    /**
     * Tracks whether showLockscreen has run since the last hideLockscreen. It guards both methods,
     * so each transition happens once, even when no activity was actually launched.
     */
    public boolean lockscreenShown = false;
    public boolean isLockscreenShown() {
        return lockscreenShown;
    }

    /**
     * Soft buttons for the main screen. buildMainButtons creates three, and updateNavButtons grows
     * them to five while voice navigation is active.
     */
    private Vector<SoftButton> mainButtons;
    /**
     * The three buttons (ids 1011 to 1013) attached to each scrollable stock message.
     */
    private Vector<SoftButton> menuButtons;
    /**
     * Choice set 1021: one choice per keywordList entry, with ids from 1200.
     */
    private Vector<Choice> mainChoices;
    /**
     * Choice set 1022: one choice per stock item, with ids from 1070.
     */
    private Vector<Choice> stockChoices;
    /**
     * Image references naming files uploaded by registerImages and sendMainScreen. addMainChoice
     * picks red, green or flat for each choice.
     */
    private SdlImage mainImage, redImage, greenImage,flatImage;

    /**
     * Shared correlation counter; each send takes correlationId++. Starting at 2000 keeps it clear
     * of the fixed ids 22 to 27 used for the startup image uploads, which onImageUploadResponse
     * matches by number.
     */
    private int correlationId = 2000;
    // 选股 data
    private List<StockItem> stocks = null;
    /**
     * Choice id of the stock being shown, kept in 1070..1089. Subtracting 1070 gives the index
     * into stocks, e.g. 1073 maps to stocks.get(3).
     */
    private int currentStockCode = 1070;
    /**
     * Zero-based position into voiceKeywords for the keyword-driven stock view. Handlers set it
     * from a choice id minus 1200 or a command id minus 1500.
     */
    private int currentIndex = 1200;
    /**
     * Set after a keyword pick or keyword voice command, and cleared by onHomePress. onVoiceNext
     * and onVoicePrev step through keywords only while it is set.
     */
    private boolean inVoiceNavigation = false;
    /**
     * While true, buildStockChoices builds a fresh stock list. onNewsPress clears it, after which
     * refreshChoices rebuilds the stock list on each interaction response.
     */
    private boolean firstRun = true;
    /**
     * Set by onSelfCodePress. applyVoiceData acts only while it is set and then clears it, so each
     * press applies one data update.
     */
    private boolean awaitingSelfCode = false;
    /**
     * 0 after showScreen and 1 after showStockScreen. sendSpeechRetry uses it to decide which data
     * to request again.
     */
    private int speechMode = 0;
    /**
     * Set once applyVoiceData has installed keyword data, and cleared by onNewsPress. It switches
     * refreshChoices and sendSpeechRetry between keyword and stock handling.
     */
    private boolean stockVoiceActive = false;
    /**
     * Set when a proxy is created. The next onHmiStatus consumes it to do one-time foreground and
     * image setup.
     */
    private boolean proxyStarting = false;
    /**
     * Titles offered as voice choices 0, 1 and 2 in the start help prompt sent by sendStartHelp.
     */
    public int[] buttonTitleIds = {R.string.shouye_car,R.string.zixuangu_car,
            R.string.zixun_car};
    /**
     * voiceKeywords and voiceTexts are read in parallel by index: voiceTexts[i] is the phrase for
     * voice command 1500+i, and voiceKeywords[i] is the code set on the stock request. Each starts
     * with one empty entry.
     */
    private String[] voiceKeywords = {""};
    private String[] voiceTexts = {""};
    /**
     * keywordList and keywordIds are parallel as well: entry i becomes main choice 1200+i, and
     * keywordIds[i] is compared with colours to pick that choice's image.
     */
    private List<String> keywordList = new ArrayList();
    private List<Integer> keywordIds = new ArrayList();
    /**
     * Stock requests and cached requests gathered here so that cleanupRequests can release them
     * all; entries are only ever added.
     */
    private List<DataReceiver> pendingRequests = new ArrayList<>();

    public static ApplinkService getInstance() {
        return instance;
    }

    public ApplinkService() {
    }

    /**
     * Binding is not supported, because this method throws; the service works only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // Seeds one empty keyword with id 0, so buildMainChoices has an entry before real keyword
        // data arrives. The value 0 equals neither Color.RED nor Color.GREEN, so that entry gets
        // the flat image.
        keywordList.add("");
        keywordIds.add(0);
        Logger2.info("AM_APPLINK", "AppLinkService onCreate...");
        super.onCreate();
        instance = this;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.info("AM_APPLINK", "AppLinkService onStartCommand...");
        // Runs on every start command, but startProxy skips the work when a connected proxy
        // already exists. START_STICKY asks Android to recreate the service if it is killed.
        startProxy();

        return START_STICKY;
    }

    /**
     * Replaces the keyword data without sending anything to the head unit. applyVoiceData, by
     * contrast, also resends the voice commands and choices.
     */
    public void setVoiceData(String[] kw,String[] vt,List<String> kl,List<Integer> kid)
    {
        voiceKeywords = kw;
        keywordList = kl;
        voiceTexts = vt;
        keywordIds = kid;
    }
    // 自选股
    public void applyVoiceData(String[] kw,String[] vt,List<String> kl,List<Integer> kid)
    {
        // Runs in this order: delete the old keyword voice commands, swap in the new data, rebuild
        // and resend choice set 1021, then open that set as a list with a column-header prompt.
        if(awaitingSelfCode){
            // Must run before the arrays are replaced: it deletes one voice command per entry of
            // the old voiceKeywords, ids 1500 up.
            sendSpeechCommands();

            voiceKeywords = kw;
            keywordList = kl;
            voiceTexts = vt;
            keywordIds = kid;

            // buildMainChoices must come before resendMainChoices, which sends whatever
            // mainChoices holds under id 1021.
            buildMainChoices();
            resendMainChoices();
            sendSingleChoice(1021, "                      最新                 涨幅                 量比                 换手");

            // Marks keyword data as installed, so refreshChoices now resends the keyword voice
            // commands after each interaction.
            stockVoiceActive = true;
            awaitingSelfCode = false;

            StatisticsUtil.record(0, CBASConstants.fordCarStockPath, null);
        }
    }

    /**
     * Deletes voice commands 1500, 1501 and so on, one per voiceKeywords entry; with three
     * keywords it removes 1500 to 1502. A failed delete is logged and the loop continues.
     */
    private void sendSpeechCommands() {
        int i = 1500;
        for (int j =0;j<voiceKeywords.length;j++) {
            try {
                proxy.deleteCommand(i++, correlationId++);
            } catch (final SdlException e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Deletes choice set 1021 before sending it again under the same id.
     */
    private void resendMainChoices() {
        try {
            proxy.deleteChoiceSet(1021, correlationId++);
            proxy.sendChoiceSet(mainChoices, 1021,
                    correlationId++);
        } catch (final SdlException e) {
            Logger2.error(e);
        }
    }

    /**
     * Builds a choice whose voice command is its own id as text, e.g. id 1201 is recognised as
     * "1201". color is an Android colour int: exactly RED or GREEN picks redImage or greenImage,
     * and anything else picks flatImage. These images are set by registerImages, which onHmiStatus
     * runs before handleHmiFull first builds the choices.
     */
    public void addMainChoice(int id,String text,int color)
    {
        final Choice choice = new Choice();
        choice.setId(id);
        choice.setText(text);
        choice.setVrCommands(new Vector(Arrays.asList(Integer
                .toString(id))));

        if(color==Color.RED)
            choice.setImage(redImage);
        else if(color==Color.GREEN)
            choice.setImage(greenImage);
        else
            choice.setImage(flatImage);

        mainChoices.add(choice);
    }

    /**
     * Rebuilds only when there is no proxy or it has lost its connection, and ignores errors while
     * disposing the old one. The self-code request is issued first, then the new proxy is created.
     */
    public void startProxy() {
        Logger2.info("AM_APPLINK", "AppLinkService startProxy...");
        if(proxy==null || !proxy.isConnected()){
            try {
                if (proxy != null) {
                    proxy.dispose();
                }
            } catch (final SdlException e1) {
            }
            requestSelfCode();
            createProxy();
        }
    }

    /**
     * 返回一次自选股
     */
    private void requestSelfCode() {
        // Caches the request under "car"/"selfcode", so getOrCreateRequest reuses it and
        // cleanupRequests can release it.
        SelfCodeRequest request = new SelfCodeRequest();
        request.enabled = true;
        request.request();
        RequestCache.getInstance().put("car", "selfcode", request);
    }

    private void createProxy() {
        try {
            Language language = null;
            // Chooses Chinese when the default locale's display language name contains 中文, and US
            // English otherwise. The same value is passed as both language arguments of the proxy.
            if (Locale.getDefault().getDisplayLanguage().contains("中文")) {
                language = Language.ZH_CN;
            } else {
                language = Language.EN_US;
            }

            ProxyCallback proxyCallback = new ProxyCallback();
            // Set before construction, so the first onHmiStatus from this proxy triggers the
            // one-time setup.
            proxyStarting = true;
            proxy = new SdlProxy(this, getString2(R.string.name_car), false, language, language,
                    "YOUR_APP_ID", proxyCallback);
        } catch (final SdlException e) {
            Logger2.error(e);
            return;
        }  catch (SecurityException e) {
            Logger2.error(e);
            return;
        } catch (ClassCastException e) {
            Logger2.error(e);
            return;
        } finally {
            // Stops the service if proxy is still null after the attempt, since nothing can be
            // shown without one.
            if (proxy == null) {
                // if the proxy can't be created, then stop self.
                stopSelf();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first, so getInstance stops returning this service during teardown.
        instance = null;
        Logger2.info("AM_APPLINK", "AppLinkService onDestroy...");
        // always release the proxy so the app unregisters
        try {
            if (proxy != null) {
                proxy.dispose();
            }
            // Nulling the static proxy makes a later startProxy create a fresh one.
            proxy = null;
        } catch (final SdlException e) {
            Logger2.error(e);
        }

        // tell android...this is not a foreground service anymore.
        stopForeground(true);

        // reset the app UI
        hideLockscreen();

        // Releases the cached and pending data requests and clears the "car" cache entries.
        cleanupRequests();

        RequestCache.getInstance().remove("car");

        super.onDestroy();
    }

    public void cleanupRequests() {
        // Moves the cached self-code and guzhi requests into pendingRequests so that one loop
        // releases everything, then clears the cache.
        if (RequestCache.getInstance().get("car", "selfcode") != null) {
            pendingRequests.add(RequestCache.getInstance().get(
                    "car", "selfcode"));
        }
        if (RequestCache.getInstance().get("car", "guzhi") != null) {
            pendingRequests.add(RequestCache.getInstance().get(
                    "car", "guzhi"));
        }
        RequestCache.getInstance().remove("car");

        if (pendingRequests.size() > 0) {
            for (int i = 0; i < pendingRequests.size(); i++) {
                ReceiverManager.release(pendingRequests.get(i));
            }
        }
    }

    /**
     * With no proxy it starts one; otherwise it asks the existing proxy to reset and logs any
     * failure.
     */
    public void resetProxy() {
        if (proxy == null) {
            startProxy();
        } else {
            try {
                proxy.reset();
                Logger2.info("AM_APPLINK",
                        "AppLinkService resetProxy()...");
            } catch (final SdlException e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Three text buttons: home (1002, highlighted), 1003 and 1004, all routed by onButtonPress.
     * updateNavButtons relies on exactly these three sitting at indices 0 to 2.
     */
    public void buildMainButtons() {
        mainButtons = new Vector<SoftButton>();

        // home
        SoftButton button = new SoftButton();
        button.setId(1002);
        button.setText(getString2(R.string.shouye_car));
        button.setType(SoftButtonType.SBT_TEXT);
        button.setHighlighted(true);
        button.setSystemAction(SystemAction.DEFAULT_ACTION);
        mainButtons.add(button);


        // 自选
        button = new SoftButton();
        button.setId(1003);
        button.setText(getString2(R.string.zixuangu_car));
        button.setType(SoftButtonType.SBT_TEXT);
        button.setHighlighted(false);
        button.setSystemAction(SystemAction.DEFAULT_ACTION);
        mainButtons.add(button);


        button = new SoftButton();
        button.setId(1004);
        button.setText(getString2(R.string.zixun_car));
        button.setType(SoftButtonType.SBT_TEXT);
        button.setHighlighted(false);
        button.setSystemAction(SystemAction.DEFAULT_ACTION);
        mainButtons.add(button);


    }

    /**
     * Numbers choices from 1200 in keywordList order, e.g. two keywords give choices 1200 and
     * 1201. keywordIds needs at least as many entries as keywordList, or keywordIds.get throws.
     */
    public void buildMainChoices() {
        mainChoices = new Vector<Choice>();
        for (int i = 0, j = 1200; i < keywordList.size(); i++, j++) {
            addMainChoice(j,keywordList.get(i),keywordIds.get(i));
        }
    }

    /**
     * On first run it builds the stock list and keeps it in stocks; later calls reuse stocks as it
     * is. Choices are numbered from 1070, so a choice's list index is its id minus 1070.
     */
    public void buildStockChoices() {
        stockChoices = new Vector<Choice>();
        int j = 1070;
        List<StockItem> list = new ArrayList<StockItem>();
        if(firstRun)
        {
            list = stocks = new StockListBuilder().build();
        }
        else
        {
            list = stocks;
        }

        for (int i = 0; i < list.size(); i++, j++) {
            addStockChoice(j,list.get(i).getName());
        }
    }

    /**
     * Uses the same voice-command-by-id scheme as addMainChoice, but with no image.
     */
    public void addStockChoice(int id,String text)
    {
        final Choice choice = new Choice();
        choice.setId(id);
        choice.setText(text);
        choice.setVrCommands(new Vector(Arrays.asList(Integer
                .toString(id))));
        stockChoices.add(choice);
    }

    /**
     * With true and exactly three buttons, it appends previous (1014) and next (1015) and moves
     * the highlight from button 0 to button 1, giving five. With false and more than four buttons,
     * it restores the highlight to button 0 and removes index 4, then index 3. Removing the higher
     * index first keeps index 3 pointing at the right button. Because of the size checks, repeated
     * calls with the same flag do nothing.
     */
    public void updateNavButtons(boolean showSpeechButtons) {
        if (showSpeechButtons) {
            if (!mainButtons.isEmpty()
                    && mainButtons.size() > 2
                    && mainButtons.size() < 4) {
                mainButtons.get(0).setHighlighted(false);
                SoftButton button = new SoftButton();
                button.setId(1014);
                button.setText(getString2(R.string.shangyizhi_car));
                button.setType(SoftButtonType.SBT_TEXT);
                button.setHighlighted(false);
                button.setSystemAction(SystemAction.DEFAULT_ACTION);
                mainButtons.add(button);
                button = new SoftButton();
                button.setId(1015);
                button.setText(getString2(R.string.xiayizhi_car));
                button.setType(SoftButtonType.SBT_TEXT);
                button.setHighlighted(false);
                button.setSystemAction(SystemAction.DEFAULT_ACTION);
                mainButtons.add(button);
                mainButtons.get(0).setHighlighted(false);
                mainButtons.get(1).setHighlighted(true);
            }
        } else {
            if (!mainButtons.isEmpty()
                    && mainButtons.size() > 4) {
                mainButtons.get(0).setHighlighted(true);
                mainButtons.get(1).setHighlighted(false);
                mainButtons.removeElementAt(4);
                mainButtons.removeElementAt(3);
            }
        }
    }

    /**
     * Registers the fixed voice commands 1031 to 1036, which onCommand routes to home, self-code,
     * news, previous, next and help, then one command per keyword through sendStockChoiceSets. A
     * failure in the fixed block skips the remaining fixed commands but not the keyword ones.
     */
    public void sendVoiceCommands() {
        // 资讯
        try {
            final Vector<String> vcAgenda = new Vector<String>();
            vcAgenda.addElement(getString2(R.string.vrzixun_car));
            vcAgenda.addElement(getString2(R.string.zixun_car));
            proxy.sendVoiceCommand(1033, vcAgenda, correlationId++);

            Vector<String> vcAgenda2 = new Vector<String>();
            vcAgenda2.addElement(getString2(R.string.vrzixuangu_car));
            vcAgenda2.addElement(getString2(R.string.zixuangu_car));
            proxy.sendVoiceCommand(1032, vcAgenda2, correlationId++);



            // 首页
            vcAgenda2 = new Vector<String>();
            vcAgenda2.addElement(getString2(R.string.vrshouye_car));
            vcAgenda2.addElement(getString2(R.string.shouye_car));
            proxy.sendVoiceCommand(1031, vcAgenda2, correlationId++);

            vcAgenda2 = new Vector<String>();
            vcAgenda2.addElement(getString2(R.string.shangyizhi_car));
            proxy.sendVoiceCommand(1034, vcAgenda2,
                    correlationId++);

            vcAgenda2 = new Vector<String>();
            vcAgenda2.addElement(getString2(R.string.xiayizhi_car));
            proxy.sendVoiceCommand(1035, vcAgenda2,
                    correlationId++);

            vcAgenda2 = new Vector<String>();
            vcAgenda2.addElement(getString2(R.string.vrhelp_car));
            proxy.sendVoiceCommand(1036, vcAgenda2,
                    correlationId++);
        } catch (final SdlException e) {
            Logger2.error(e);
        }

        sendStockChoiceSets();
    }

    /**
     * Sends voice command 1500+i, spoken as voiceTexts[i], for each index of voiceKeywords, so
     * voiceTexts must be at least as long. Each send catches its own failure.
     */
    private void sendStockChoiceSets() {
        int id = 1500;
        for (int i = 0; i <voiceKeywords.length; i++) {
            try {
                final Vector<String> vcAgenda = new Vector<String>();
                vcAgenda.addElement(voiceTexts[i]);
                proxy.sendVoiceCommand(id++, vcAgenda,
                        correlationId++);
            } catch (final SdlException e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Order matters. Both choice lists and the main buttons are built before sendMainScreen, which
     * shows mainButtons and sets mainImage. They must also exist before sendHelpMenus, which sends
     * both choice sets.
     */
    public void sendAllMenus() {
        buildMainChoices();
        buildStockChoices();
        buildMainButtons();
        sendMainScreen();
        buildMenuButtons();
        sendVoiceCommands();
        sendHelpMenus();
    }

    /**
     * Adds menu command 1001, which onCommand answers with the scrollable help text, and sends
     * choice sets 1021 and 1022.
     */
    private void sendHelpMenus() {
        try {
            proxy.addMenuCommand(1001, getString2(R.string.help_car), 0, correlationId++);
            proxy.sendChoiceSet(mainChoices, 1021, correlationId++);
            proxy.sendChoiceSet(stockChoices, 1022, correlationId++);
        } catch (final SdlException e) {
            Logger2.error(e);
        }
    }

    /**
     * Decodes a drawable, encodes it as PNG and uploads it under aliasName with the given
     * correlation id.
     */
    private void addImage(int id, int reqNumber, String aliasName) {
        Bitmap b = BitmapFactory.decodeResource(getResources(), id);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, baos);
        sendImage(baos.toByteArray(), reqNumber, FileType.GRAPHIC_PNG,
                aliasName);
    }

    /**
     * The correlationId parameter shadows the field, so the upload carries the caller's id and the
     * counter is not advanced here. registerImages relies on this for its fixed ids.
     */
    private void sendImage(byte[] imageContents, int correlationId, FileType type, String aliasName) {
        PutFile msg = new PutFile();
        msg.setCorrelationId(correlationId);
        msg.setFileData(imageContents);
        msg.setFileType(type);
        msg.setFileName(aliasName);

        try {
            proxy.sendPutFile(msg);
        } catch (final SdlException e) {
            Logger2.error(e);
        }
    }

    /**
     * Three buttons shown with a stock's scrollable message: 1011 speaks the stock via
     * onStockDetailPress, 1012 goes to the previous stock and 1013 to the next.
     */
    public void buildMenuButtons() {
        menuButtons = new Vector<SoftButton>();

        SoftButton button = new SoftButton();
        button.setId(1011);
        button.setText(getString2(R.string.bobao_car));
        button.setType(SoftButtonType.SBT_TEXT);
        button.setHighlighted(false);
        button.setSystemAction(SystemAction.DEFAULT_ACTION);
        menuButtons.add(button);

        button = new SoftButton();
        button.setId(1012);
        button.setText(getString2(R.string.shangyitiao_car));
        button.setType(SoftButtonType.SBT_TEXT);
        button.setHighlighted(false);
        button.setSystemAction(SystemAction.DEFAULT_ACTION);
        menuButtons.add(button);

        button = new SoftButton();
        button.setId(1013);
        button.setText(getString2(R.string.xiayitiao_car));
        button.setType(SoftButtonType.SBT_TEXT);
        button.setHighlighted(false);
        button.setSystemAction(SystemAction.DEFAULT_ACTION);
        menuButtons.add(button);
    }

    /**
     * Main screen
     */
    private void sendMainScreen() {
        // 首页图标
        mainImage = new SdlImage();
        // Uploads the main image with a counter id and points mainImage at its file name. It then
        // sets the default template and shows placeholder index rows with the main buttons.
        mainImage.setImageType(ImageType.DYNAMIC);
        addImage(R.drawable.u218, correlationId++, "main.png");
        mainImage.setValue("main.png");
        try {
            proxy.setMainTemplate("DEFAULT", correlationId++);
            proxy.showTemplate("上证指数 --  --  --  ", "深证指数 -- --  --  ", "创业板指 --  --  --", null,
                    null, null, null, mainImage, mainButtons,
                    null, null, correlationId++);
        } catch (final SdlException e) {
            Logger2.error(e);
        }
    }

    /**
     * Shows three text rows with the main image and buttons, and marks the main view (speechMode
     * 0) for sendSpeechRetry.
     */
    public void showScreen(String row1, String row2, String row3) {
        try {
            proxy.showTemplate(row1, row2, row3, null, null, null, null,
                    mainImage, mainButtons, null, null, correlationId++);
        } catch (final SdlException e) {
            Logger2.error(e);
        }
        speechMode = 0;
    }

    /**
     * Shows the foreground service notification.
     */
    public void startForegroundNotification() {
        // Tapping the notification opens Hexin. From Android O on, the builder is given a channel
        // id, and the notification is posted as foreground notification 1.
        Intent notificationIntent = new Intent(this, Hexin.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             builder = new NotificationCompat.Builder(this.getApplicationContext(), NotificationChannelUtil.getChannelId());
        }else{
            builder = new NotificationCompat.Builder(this.getApplicationContext());
        }
        builder.setSmallIcon(R.drawable.icon_push_notify);
        builder.setContentTitle(getString2(R.string.service_title_car));
        builder.setContentText(getString2(R.string.service_content_car));
        builder.setTicker(getString2(R.string.service_top_car));
        Bitmap appIconBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.push_big_icon);
        builder.setLargeIcon(appIconBitmap);
        builder.setContentIntent(pendingIntent);
        startForeground(1, builder.build());

    }

    /**
     * Resolves a string resource through this service's resources.
     */
    public  String getString2(int resId) {


        return getResources().getString(resId);
    }



    /**
     * Launches the lock screen activity only when a UI manager exists and the current activity has
     * window focus. The flag is set either way, so later calls do nothing until hideLockscreen
     * runs.
     */
    public void showLockscreen() {

        if (!lockscreenShown) {
            Activity activity = MiddlewareProxy.getCurrentActivity();
            if (MiddlewareProxy.getUiManager()!=null && activity != null && activity.hasWindowFocus()) {
                Intent intent = new Intent(activity, ALockscreenActivity.class);
                activity.startActivity(intent);
            }
            lockscreenShown = true;
        }

    }

    /**
     * Returns the request cached under "car" if one exists. Otherwise "selfcode" gets a new
     * SelfCodeRequest, and any other name gets a new StockRequest that is always cached under
     * "guzhi". Because handleHmiFull caches a GuzhiRequest under "guzhi", later calls with "guzhi"
     * return that object.
     */
    public DataReceiver getOrCreateRequest(String requestName) {
        DataReceiver request;
        if (RequestCache.getInstance().get("car", requestName) != null) {
            request = RequestCache.getInstance().get("car", requestName);
        } else {
            if(requestName.equals("selfcode"))
            {
                request = new SelfCodeRequest();
                RequestCache.getInstance().put("car", "selfcode", request);
            }
            else
            {
                request = new StockRequest();
                RequestCache.getInstance().put("car", "guzhi", request);
            }

        }
        return request;
    }

    /**
     * Hides the lock screen by broadcast with LOCK false, only when it is shown, and then clears
     * the flag.
     */
    public void hideLockscreen() {
        if (lockscreenShown) {
            Intent intent = new Intent();
            // 隐藏
            intent.setAction("com.carlink.lockscreen");
            intent.putExtra("LOCK", false);
            this.sendBroadcast(intent);
            lockscreenShown = false;
        }
    }



    /**
     * proxyStarting makes the first status after each proxy creation start the foreground
     * notification and upload the images. This runs before the level switch, so the images exist
     * when handleHmiFull builds the choices. HMI_FULL shows the lock screen and fills the display,
     * HMI_NONE hides the lock screen, and other levels change nothing.
     */
    @Override
    public void onHmiStatus(HmiStatus message) {
        HMILevel hmiLevel = message.getHmiLevel();
        if (proxyStarting) {
            startForegroundNotification();
            proxyStarting = false;
            registerImages();
        }
        switch (hmiLevel) {
            case HMI_FULL:
                showLockscreen();
                Logger2.info("AM_APPLINK", "AppLinkService HMI_FULL...");
                handleHmiFull(message);
                break;
            case HMI_NONE:
                Logger2.info("AM_APPLINK", "AppLinkService HMI_NONE...");
                hideLockscreen();
                break;
            default:
                break;
        }
    }

    /**
     * Without a connected CommunicationService client it shows an error screen. On the first full
     * level it sends all menus, requests and caches index data, plays the start help prompt and
     * records a statistic. On later full levels it repeats the last data request through
     * sendSpeechRetry.
     */
    private void handleHmiFull(HmiStatus message) {
        boolean connected = false;
        if (CommunicationService.getInstance()!=null){
            connected = CommunicationService.getInstance().isClientConnected();
        }


        if (connected == false) {
            sendNetworkError();
        } else {
            // first time in HMI_FULL
            if (message.isFirst()) {
                sendAllMenus();
                // 自动返回一次主页
                DataReceiver request = new GuzhiRequest();
                request.request();
                RequestCache.getInstance().put("car", "guzhi", request);

                sendStartHelp();
                StatisticsUtil.record(0, CBASConstants.fordCarMainPath, null);
            } else {
                sendSpeechRetry();
            }
        }
    }

    /**
     * Shows three error rows with the main image and no soft buttons. On a first full level
     * without a connection, mainImage is still null here, since sendMainScreen has not run yet.
     */
    private void sendNetworkError() {
        try {
            proxy.showTemplate(
                    getString2(R.string.error_first_car),
                    getString2(R.string.error_second_car),
                    getString2(R.string.error_three_car), null,
                    null, null, null, mainImage, null, null,
                    null, correlationId++);
        } catch (SdlException e) {
            Logger2.error(e);
        }
    }

    /**
     * Builds voice choices with ids 0, 1 and 2 from buttonTitleIds, then sends a voice prompt with
     * help speech, help text and those choices.
     */
    private void sendStartHelp() {

        Vector<VrChoice> vrchoices = new Vector<VrChoice>();

        int length = buttonTitleIds.length;
        for (int i = 0; i < length; i++) {
            VrChoice vrChoice = new VrChoice();
            vrChoice.setId(i);
            String title = getString(buttonTitleIds[i]);
            vrChoice.setText(title);
            vrChoice.setImage((SdlImage) null);
            vrchoices.add(vrChoice);
        }

        try {
            proxy.sendVrPrompt(
                    TtsUtil.toTts(getString2(R.string.vrstart_help_car)),
                    TtsUtil.toTts(getString2(R.string.vrstart_content_car)),
                    getString2(R.string.vrstart_helpyou_car), vrchoices,
                    correlationId++);
        } catch (SdlException e) {
            Logger2.error(e);
        }
    }

    /**
     * Only hides the lock screen; the proxy is not restarted here.
     */
    @Override
    public void onProxyClosedHandler(String info, Exception e, SdlDisconnectedReason reason) {
        hideLockscreen();
        Logger2.info("AM_APPLINK", "AppLinkService onProxyClosed...");
    }

    @Override
    public void onRpcError(String method, Exception error1)
    {

    }

    /**
     * 1001 is the help menu command. Other ids go through the fixed switch and then to
     * handleVoiceCommand, which acts only on 1500 to 1700.
     */
    @Override
    public void onCommand(OnCommand message) {
        if(message.getCommandId()==1001){
            sendFaqContent();
        }
        else
        {
            switch (message.getCommandId()) {
                case 1031:
                    onHomePress();
                    break;
                case 1032:
                    onSelfCodePress();
                    break;
                case 1033:
                    onNewsPress();
                    break;
                case 1034:
                    onVoicePrev();
                    break;
                case 1035:
                    onVoiceNext();
                    break;
                case 1036:
                    sendHelpContent();
                    break;
            }
            handleVoiceCommand(message);
        }
    }

    /**
     * Command 1500+i selects keyword i. For example, 1502 sets currentIndex to 2, adds the
     * previous and next buttons, enters voice navigation and requests stock data for
     * voiceKeywords[2].
     */
    private void handleVoiceCommand(OnCommand message) {
        if (1500 <= message.getCommandId()
                && message.getCommandId() <= 1700) {
            currentIndex = message.getCommandId()
                    - 1500;
            updateNavButtons(true);
            inVoiceNavigation = true;



            final DataReceiver request = new StockRequest();
            StockRequest request1 = (StockRequest) request;

            request1.code.set(voiceKeywords[currentIndex]);
            request1.request();
            pendingRequests.add(request1);
        }
    }

    /**
     * Speaks the help text.
     */
    private void sendHelpContent() {
        try {
            proxy.sendSpeak(getString2(R.string.vrhelpcontent_car),
                    correlationId++);
        } catch (final SdlException e) {
            Logger2.error(e);
        }
    }

    /**
     * In voice navigation, it steps to the next keyword and requests its data, or speaks the
     * last-item message at the end. Outside voice navigation it speaks a prompt instead. Example:
     * with three keywords and currentIndex 2, nothing advances.
     */
    private void onVoiceNext() {
        if (inVoiceNavigation) {
            if (currentIndex == (voiceKeywords.length - 1)) {
                try {
                    proxy.sendSpeak(getString2(R.string.vrzuihouyizhi_car),
                            correlationId++);
                } catch (final SdlException e) {
                    Logger2.error(e);
                }
            } else {
                currentIndex++;
                final DataReceiver request = new StockRequest();

                StockRequest request1 = (StockRequest) request;

                request1.code.set(voiceKeywords[currentIndex]);
                request1.request();
                pendingRequests.add(request1);
            }
        } else {
            try {
                proxy.sendSpeak(getString2(R.string.vrplease_car),
                        correlationId++);
            } catch (final SdlException e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Mirrors onVoiceNext, speaking the first-item message at index 0.
     */
    private void onVoicePrev() {
        if (inVoiceNavigation) {
            if (currentIndex == 0) {
                try {
                    proxy.sendSpeak(getString2(R.string.vrdiyizhi_car),
                            correlationId++);
                } catch (final SdlException e) {
                    Logger2.error(e);
                }
            } else {
                currentIndex--;
                final DataReceiver request = new StockRequest();

                StockRequest request1 = (StockRequest) request;
                request1.code.set(voiceKeywords[currentIndex]);
                request1.request();
                pendingRequests.add(request1);
            }
        } else {
            try {
                proxy.sendSpeak(getString2(R.string.vrplease_car),
                        correlationId++);
            } catch (final SdlException e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Shows a fixed help text as a scrollable message for 60000 ms, with no buttons.
     */
    private void sendFaqContent() {
        try {
            proxy.sendScrollableMessage("股票操作技巧及全面行情请到星河官网" + "\n"
                    + "http://www.stockapp.example." + "\n\n"
                    + "刷新规则:首页和个股实时刷新，自选股页面每次打开时手动刷新。" + "\n\n"
                    + "语音控制操作:当您说出“打开首页”，“打开自选股”，“打开资讯”  "
                    + "分别打开三个功能界面。在个股界面时，说出“上一只”和“下一只”，"
                    + "分别显示上下只个股；如需显示个股界面直接报股名，"
                    + "如说出“星河”，即打开星河个股页面。", 60000, null,
                    correlationId++);
        } catch (final SdlException e) {
            Logger2.error(e);
        }
    }

    /**
     * Only logs the result.
     */
    @Override
    public void onCreateChoiceSetResponse(CreateChoiceSetResponse response) {
        Logger2.info("AM_APPLINK",
                "AppLinkService CreateChoiceSet response: "
                        + response.getStatus() + " code is "
                        + response.getResult() + " info is:"
                        + response.getInfo() + " correlationID  "
                        + response.getCorrelationId());
    }

    /**
     * An ABORTED result repeats the last data request, and the choices are refreshed whatever the
     * result. On success the id goes to both selectors; their ranges, 1200 to 1399 and 1070 to
     * 1089, do not overlap, so at most one acts.
     */
    @Override
    public void onPerformInteractionResponse(PerformInteractionResponse message) {
        Logger2.info("AM_APPLINK", "AppLinkService response "
                + message.getRpcName() + " info is " + message.getInfo()
                + " code is " + message.getResult() + " Text Entry: "
                + message.getTextEntry());
        Logger2.info("AM_APPLINK",
                "AppLinkService correlationID" + message.getCorrelationId());
        if (message.getResult() == Result.ABORTED) {
            sendSpeechRetry();
        }
        refreshChoices();
        if (message.isSuccess()) {
            final int id = message.getChoiceId();
            onSpeechSelected(id);
            onStockSelected(id);
        }
    }

    /**
     * Example: id 1074 sets currentStockCode to 1074 and shows stocks.get(4).
     */
    private void onStockSelected(final int id) {
        if ((1070 <= id && id < 1090)) {
            currentStockCode = id;
            sendStockChoiceSet(currentStockCode);
        }
    }

    /**
     * Example: id 1201 sets currentIndex to 1, shows the previous and next buttons and requests
     * data for voiceKeywords[1].
     */
    private void onSpeechSelected(final int id) {
        if (1200 <= id
                && id < 1400) {
            currentIndex = id - 1200;
            updateNavButtons(true);
            inVoiceNavigation = true;

            final DataReceiver request = new StockRequest();
            StockRequest request1 = (StockRequest) request;
            request1.code.set(voiceKeywords[currentIndex]);
            request1.request();
            pendingRequests.add(request1);
        }
    }

    /**
     * With keyword data active, it sends voice commands 1500 up again from voiceTexts. Otherwise,
     * after first run, it rebuilds the stock list and replaces choice set 1022 by deleting and
     * resending it. On first run without keyword data it does nothing.
     */
    private void refreshChoices() {
        if (stockVoiceActive) {
            int i = 1500;
            for (int j = 0; j < voiceKeywords.length; j++) {
                try {
                    final Vector<String> vcAgenda2 = new Vector<String>();
                    vcAgenda2.addElement(voiceTexts[j]);
                    proxy.sendVoiceCommand(i++, vcAgenda2, correlationId++);
                } catch (final SdlException e) {
                    Logger2.error(e);
                }
            }
        } else {
            if (!firstRun) {
                List<StockItem> list = new ArrayList<StockItem>();
                stocks = new StockListBuilder().build();
                buildStockChoices();

                try {
                    proxy.deleteChoiceSet(1022, correlationId++);
                    proxy.sendChoiceSet(stockChoices, 1022,
                            correlationId++);
                } catch (final SdlException e) {
                    Logger2.error(e);
                }
            }
        }
    }

    /**
     * Acts only with keyword data active. speechMode 1 requests voiceKeywords[currentIndex] again,
     * and speechMode 0 re-requests the cached index data and records a statistic.
     */
    private void sendSpeechRetry() {
        if (stockVoiceActive) {
            if (speechMode == 1) {
                DataReceiver request = new StockRequest();
                StockRequest request1 = (StockRequest) request;
                request1.code.set(voiceKeywords[currentIndex]);
                request1.request();
                pendingRequests.add(request1);
            } else if(speechMode==0){
                DataReceiver request = getOrCreateRequest("guzhi");
                request.request();
                StatisticsUtil.record(0, CBASConstants.fordCarMainPath, null);
            }
        }
    }

    /**
     * Works like showScreen, but marks the stock view (speechMode 1), so a retry re-requests the
     * current keyword.
     */
    public void showStockScreen(String row1, String row2, String row3) {
        try {
            proxy.showTemplate(row1, row2, row3, null, null, null, null,
                    mainImage, mainButtons, null, null, correlationId++);
        } catch (final SdlException e) {
            Logger2.error(e);
        }
        speechMode = 1;
    }

    /**
     * Shows the code of the stock for the given choice id for 50000 ms with the menu buttons, e.g.
     * 1072 shows stocks.get(2).
     */
    public void sendStockChoiceSet(final int id) {
        int j = id - 1070;
        try {
            proxy.sendScrollableMessage(stocks.get(j).getCode(), 50000, menuButtons,
                    correlationId++);
        } catch (final SdlException e) {
            Logger2.error(e);
        }

    }


    /**
     * Handles only custom buttons. Ids 1011 to 1013 belong to the stock message buttons, 1014 and
     * 1015 to the added navigation buttons, and 1002 to 1004 to the main buttons; other ids are
     * ignored.
     */
    @Override
    public void onButtonPress(OnButtonPress message) {
        final ButtonName name = message.getButtonName();
        Logger2.info("AM_APPLINK", "AppLinkService onButtonPress "
                + name);
        if (name.equals(ButtonName.CUSTOM_BUTTON)) {
            final int id = message.getCustomId();
            Logger2.info("AM_APPLINK", "AppLinkService onButtonPressid "
                    + id);
            switch (id) {
                case 1011:
                    onStockDetailPress();
                    break;
                case 1012:
                    onPrevStockPress();
                    break;
                case 1013:
                    onNextStockPress();
                    break;
                case 1014:
                    onPrevSpeechItem();
                    break;
                case 1015:
                    onNextSpeechItem();
                    break;
                case 1002:
                    onHomePress();
                    break;
                case 1003:
                    onSelfCodePress();
                    break;
                case 1004:
                    onNewsPress();
                    break;
            }
        }
    }

    /**
     * Button form of keyword stepping. Unlike onVoiceNext, it does not check inVoiceNavigation,
     * and at the end it shows a 10000 ms alert instead of speaking. The button exists only after
     * updateNavButtons(true).
     */
    private void onNextSpeechItem() {
        if (currentIndex == (voiceKeywords.length - 1)) {
            try {
                proxy.sendAlert(null, getString2(R.string.vrzuihouyizhi_car),
                        false, 10000, correlationId++);
            } catch (final SdlException e) {
                Logger2.error(e);
            }
        } else {
            currentIndex++;
            DataReceiver request = new StockRequest();
            StockRequest request1 = (StockRequest) request;
            request1.code.set(voiceKeywords[currentIndex]);
            request1.request();
            pendingRequests.add(request1);
        }
    }

    /**
     * Mirrors onNextSpeechItem, showing the first-item alert at index 0.
     */
    private void onPrevSpeechItem() {
        if (currentIndex == 0) {
            try {
                proxy.sendAlert(null, getString2(R.string.vrdiyizhi_car),
                        false, 10000, correlationId++);
            } catch (SdlException e) {
                Logger2.error(e);
            }
        } else {
            currentIndex--;
            DataReceiver request = new StockRequest();
            StockRequest request1 = (StockRequest) request;
            request1.code.set(voiceKeywords[currentIndex]);
            request1.request();
            pendingRequests.add(request1);
        }
    }

    /**
     * Speaks the code of the stock at currentStockCode - 1070.
     */
    private void onStockDetailPress() {
        try {
            proxy.sendSpeak(stocks.get(currentStockCode
                    - 1070).getCode(), correlationId++);
        } catch (SdlException e) {
            Logger2.error(e);
        }
    }

    /**
     * Steps through stock ids 1070 to 1089. At 1089 it shows an alert; otherwise it advances and
     * shows the next stock's code for 30000 ms. Example: 1080 becomes 1081 and shows
     * stocks.get(11).
     */
    private void onNextStockPress() {
        if (1089 == currentStockCode) {
            try {
                proxy.sendAlert(null, getString2(R.string.vrzuihouyitiao_car),
                        false, 10000, correlationId++);
            } catch (SdlException e) {
                Logger2.error(e);
            }
        } else {
            currentStockCode++;
            try {
                proxy.sendScrollableMessage(stocks.get(currentStockCode
                                - 1070).getCode(),
                        30000, menuButtons, correlationId++);
            } catch (SdlException e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Mirrors onNextStockPress, with the lower bound 1070.
     */
    private void onPrevStockPress() {
        if (currentStockCode == 1070) {
            try {
                proxy.sendAlert(null, getString2(R.string.vrdiyitiao_car),
                        false, 10000, correlationId++);
            } catch (SdlException e) {
                Logger2.error(e);
            }
        } else {
            currentStockCode--;
            try {
                proxy.sendScrollableMessage(stocks.get(currentStockCode
                                - 1070).getCode(),
                        30000, menuButtons, correlationId++);
            } catch (SdlException e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Removes the navigation buttons, leaves voice navigation and re-requests index data through
     * the cached request.
     */
    private void onHomePress() {
        updateNavButtons(false);
        inVoiceNavigation = false;
        DataReceiver request = getOrCreateRequest("guzhi");
        request.request();
        StatisticsUtil.record(0, CBASConstants.fordCarMainPath, null);
    }

    /**
     * Opens choice set 1022 under the news title. It also ends first run, so refreshChoices later
     * rebuilds stock data, and turns keyword handling off.
     */
    private void onNewsPress() {
        sendSingleChoice(1022, getString2(R.string.zixun_car));
        StatisticsUtil.record(0, CBASConstants.fordCarNewsPath, null);

        if (firstRun) {
            firstRun = false;
        }
        stockVoiceActive = false;
    }

    /**
     * Without a connected client it shows an error alert. Otherwise it sets awaitingSelfCode, so
     * the next applyVoiceData call is applied, and fires the self-code request.
     */
    private void onSelfCodePress() {
        boolean connected = false;
        if (CommunicationService.getInstance()!=null){
            connected = CommunicationService.getInstance().isClientConnected();
        }

        if (connected == false) {
            try {
                proxy.sendAlert(null, getString2(R.string.error_three_car), false,
                        10000, correlationId++);
            } catch (SdlException e) {
                Logger2.error(e);
            }
        } else {
            awaitingSelfCode = true;
            DataReceiver request = getOrCreateRequest("selfcode");
            request.request();
        }
    }

    /**
     * Opens one choice set as a touch-only list, with the title as the prompt and a 50000 ms
     * timeout.
     */
    public void sendSingleChoice(int id, String title) {
        try {
            List<Integer> list = new ArrayList<Integer>();
            list.add(id);
            final PerformInteraction msg = new PerformInteraction();
            msg.setChoiceSetIds(list);
            msg.setInitialPrompt(title);
            msg.setInteractionMode(InteractionMode.MANUAL_ONLY);
            msg.setLayoutMode(LayoutMode.LIST_ONLY);
            msg.setTimeout(50000);
            msg.setCorrelationId(correlationId++);
            proxy.sendPerformInteraction(msg);
        } catch (final SdlException e) {
            Logger2.error(e);
        }
    }

    /**
     * Uploads the app icon and the three choice images with fixed ids 22, 26, 27 and 25. Id 22
     * lets onImageUploadResponse recognise the icon upload, and each SdlImage refers to its
     * uploaded file by name.
     */
    private void registerImages() {
        addImage(R.drawable.u217, 22,
                "icon.png");

        redImage = new SdlImage();
        redImage.setImageType(ImageType.DYNAMIC);
        addImage(R.drawable.zhang_car,
                26, "zhang.png");
        redImage.setValue("zhang.png");

        greenImage = new SdlImage();
        greenImage.setImageType(ImageType.DYNAMIC);
        addImage(R.drawable.die_car, 27,
                "die.png");
        greenImage.setValue("die.png");

        flatImage = new SdlImage();
        flatImage.setImageType(ImageType.DYNAMIC);
        addImage(R.drawable.ping_car, 25,
                "ping.png");
        flatImage.setValue("ping.png");
    }

    @Override
	public void onImageUploadResponse(ImageUploadResponse response) {
        // Sets the app icon only after a successful upload with id 22, the icon upload from
        // registerImages; other uploads are ignored.
        if(response.getCorrelationId()==22 && response.isSuccess()){
            // Apply App Icon if upload was successful
            final SetAppIcon appIcon = new SetAppIcon();
            appIcon.setFileName("icon.png");
            appIcon.setCorrelationId(correlationId++);
            try {
                proxy.sendSetAppIcon(appIcon);
            } catch (final SdlException e) {
                Logger2.error(e);
            }
        }
	}

    /**
     * This callback and the listener callbacks after it have empty bodies, so those events are
     * ignored.
     */
    @Override
    public void onServiceEnded(OnServiceEnded event) {

    }

    @Override
    public void onServiceNacked(OnServiceNacked event) {

    }

    @Override
    public void onStreamRpc(OnStreamRpc event) {

    }

    @Override
    public void onStreamRpcResponse(StreamRpcResponse event) {

    }

    @Override
    public void onGenericResponse(GenericResponse event) {

    }

    @Override
    public void onAddCommandResponse(AddCommandResponse event) {

    }

    @Override
    public void onAddSubMenuResponse(AddSubMenuResponse event) {

    }

    @Override
    public void onAlertResponse(AlertResponse event) {

    }

    @Override
    public void onDeleteCommandResponse(DeleteCommandResponse event) {

    }

    @Override
    public void onDeleteChoiceSetResponse(DeleteChoiceSetResponse event) {

    }

    @Override
    public void onDeleteSubMenuResponse(DeleteSubMenuResponse event) {

    }

    @Override
    public void onResetGlobalPropertiesResponse(ResetGlobalPropertiesResponse event) {

    }

    @Override
    public void onSetGlobalPropertiesResponse(SetGlobalPropertiesResponse event) {

    }

    @Override
    public void onSetMediaClockTimerResponse(SetMediaClockTimerResponse event) {

    }

    @Override
    public void onShowResponse(ShowResponse event) {

    }

    @Override
    public void onSpeakResponse(SpeakResponse event) {

    }

    @Override
    public void onButtonEvent(OnButtonEvent event) {

    }

    @Override
    public void onSubscribeButtonResponse(SubscribeButtonResponse event) {

    }

    @Override
    public void onUnsubscribeButtonResponse(UnsubscribeButtonResponse event) {

    }

    @Override
    public void onPermissionsChange(OnPermissionsChange event) {

    }

    @Override
    public void onSubscribeVehicleDataResponse(SubscribeVehicleDataResponse event) {

    }

    @Override
    public void onUnsubscribeVehicleDataResponse(UnsubscribeVehicleDataResponse event) {

    }

    @Override
    public void onGetVehicleDataResponse(GetVehicleDataResponse event) {

    }

    @Override
    public void onVehicleData(OnVehicleData event) {

    }

    @Override
    public void onPerformAudioPassThruResponse(PerformAudioPassThruResponse event) {

    }

    @Override
    public void onEndAudioPassThruResponse(EndAudioPassThruResponse event) {

    }

    @Override
    public void onAudioPassThru(OnAudioPassThru event) {

    }

    @Override
    public void onDeleteFileResponse(DeleteFileResponse event) {

    }

    @Override
    public void onListFilesResponse(ListFilesResponse event) {

    }

    /**
     * The result of setting the app icon is not checked.
     */
    @Override
    public void onSetAppIconResponse(SetAppIconResponse event) {

    }

    @Override
    public void onScrollableMessageResponse(ScrollableMessageResponse event) {

    }

    @Override
    public void onChangeRegistrationResponse(ChangeRegistrationResponse event) {

    }

    @Override
    public void onSetDisplayLayoutResponse(SetDisplayLayoutResponse event) {

    }

    @Override
    public void onLanguageChange(OnLanguageChange event) {

    }

    @Override
    public void onHashChange(OnHashChange event) {

    }

    @Override
    public void onSliderResponse(SliderResponse event) {

    }

    @Override
    public void onDriverDistraction(OnDriverDistraction event) {

    }

    @Override
    public void onTbtClientState(OnTbtClientState event) {

    }

    @Override
    public void onSystemRequest(OnSystemRequest event) {

    }

    @Override
    public void onSystemRequestResponse(SystemRequestResponse event) {

    }

    @Override
    public void onKeyboardInput(OnKeyboardInput event) {

    }

    @Override
    public void onTouchEvent(OnTouchEvent event) {

    }

    @Override
    public void onDiagnosticMessageResponse(DiagnosticMessageResponse event) {

    }

    @Override
    public void onReadDidResponse(ReadDidResponse event) {

    }

    @Override
    public void onGetDtcsResponse(GetDtcsResponse event) {

    }

    @Override
    public void onLockScreenStatus(OnLockScreenStatus event) {

    }

    @Override
    public void onDialNumberResponse(DialNumberResponse event) {

    }

    @Override
    public void onSendLocationResponse(SendLocationResponse event) {

    }

    @Override
    public void onShowConstantTbtResponse(ShowConstantTbtResponse event) {

    }

    @Override
    public void onAlertManeuverResponse(AlertManeuverResponse event) {

    }

    @Override
    public void onUpdateTurnListResponse(UpdateTurnListResponse event) {

    }

    /**
     * No state in this service is cleared on reset.
     */
    @Override
    public void onReset() {

    }
}
