/*
 * Shows and edits the signed-in user's profile screen: avatar, user name and nickname, all colored
 * through ThemeUtils. Each resume re-reads a one-shot "param" navigation argument, which either
 * uploads a freshly clipped avatar or loads the current one, and then fills in the name and
 * nickname. Tapping the head opens a bottom sheet. Choosing camera or album there leads through a
 * permission request and an activity for a result, then to the clip screen with the image path.
 * While its view exists the fragment is registered with the AvatarManager, and the results it
 * handles in onModifyResult are posted to uiHandler to update caches, toasts and views.
 */
package com.evtanix.thslogin.ui.modifyuserinfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.blankj.utilcode.util.Utils;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.thslogin_export.bus.generated.anno.EventsDefineAsUserEvent;
import com.evtanix.uicomponents.RoundImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import unnamed.StatsReporter;
import unnamed.AppConfig;
import unnamed.CacheKeys;
import unnamed.FileUtils;
import unnamed.SharedPrefsHelper;
import unnamed.R;
import unnamed.UserProfile;
import unnamed.AccountService;
import unnamed.UserPrefs;
import unnamed.NicknameUtils;
import unnamed.AvatarManager;
import unnamed.BitmapCache;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;
import unnamed.PermissionManager;
import unnamed.NetworkUtils2;
import unnamed.UriPathResolver;
import unnamed.AvatarCache;
import unnamed.LogUtil;
import unnamed.UserManager;

public class UserInfoFragment extends BaseUserInfoFragment implements View.OnClickListener, AvatarManager.Callback {

    /**
     * Both dialogs are kept in fields so a new one can replace an open one, and so onDestroyView
     * can dismiss whatever is still showing.
     */
    private Dialog captureDialog;
    private Dialog nicknameDialog;
    /**
     * Counts nickname fetch responses; loadNickname retries while it is at most 2, and it is
     * cleared only when a fetch returns code 1.
     */
    private int retryCount = 0;

    private RelativeLayout headLayout;
    private ImageView headImage;
    private ImageView backButton;
    private TextView userNameView;
    private TextView nicknameView;
    private LinearLayout avatarArea;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.info("UserInfoModifyManager", "viewCreated");
        // Registration makes this fragment the AvatarManager callback so onModifyResult can
        // receive results; onDestroyView undoes it.
        avatarManager().register(this);
        // initViews must run before applyTheme, which colors the view fields assigned there and
        // would hit null references otherwise.
        initViews(view);
        applyTheme(view);
    }

    private void applyTheme(View root) {
        // 基础颜色
        int bgColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF_dialog);
        int textPrimary = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        int textSecondary = ThemeUtils.getColor(getContext(), R.color.userinfo_item_font_color_value);
        // The avatar area color depends on whether the account for the current sid is VIP; the
        // same color goes to the avatar area, the spacer, the head row and the image background
        // below.
        int avatarBg = AccountService.Companion.get().isVip(UserPrefs.INSTANCE.getSid())
                ? ThemeUtils.getColor(getContext(), R.color.avatar_area_color_bg_vip)
                : ThemeUtils.getColor(getContext(), R.color.avatar_area_color_bg);

        // 根布局背景
        root.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.userinfo_page_color));

        // 标题栏返回按钮
        backButton.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_userinfo_return_im));

        // 设置项背景
        root.findViewById(R.id.rl_nickname).setBackgroundColor(bgColor);
        root.findViewById(R.id.rl_usercode).setBackgroundColor(bgColor);

        // 标签文本
        ((TextView) root.findViewById(R.id.tv_nickname_key)).setTextColor(textPrimary);
        ((TextView) root.findViewById(R.id.tv_usercode_key)).setTextColor(textPrimary);

        // 值文本
        nicknameView.setTextColor(textSecondary);
        userNameView.setTextColor(textSecondary);

        // 头像区域背景
        avatarArea.setBackgroundColor(avatarBg);
        root.findViewById(R.id.space).setBackgroundColor(avatarBg);
        headLayout.setBackgroundColor(avatarBg);
        headImage.setBackgroundColor(avatarBg);

        // 箭头和编辑图标
        ((ImageView) root.findViewById(R.id.iv_forward))
                .setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_userformat));
        ((ImageView) root.findViewById(R.id.iv_editor))
                .setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_editor));
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfo("UserInfoModifyManager");
        // Refreshing here rather than in onViewCreated means that returning to this screen, for
        // example from the clip screen, re-runs the avatar and nickname logic.
        refreshData();
    }

    private AvatarManager avatarManager() {
        return AccountService.Companion.get().avatarManager();
    }

    private void initViews(View root) {
        headLayout = root.findViewById(R.id.rl_head);
        headLayout.setOnClickListener(this);
        headImage = (RoundImageView) root.findViewById(R.id.im_head);
        backButton = root.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        userNameView = root.findViewById(R.id.user_name);
        nicknameView = root.findViewById(R.id.tv_nickname);
        LinearLayout nicknameLayout = root.findViewById(R.id.ll_nickname);
        nicknameLayout.setOnClickListener(this);
        avatarArea = root.findViewById(R.id.ll_avatar_area);
    }

    /**
     * 加载本地昵称
     */
    private void loadLocalNickname() {
        String localNickName = UserPrefs.INSTANCE.getUserNickNameLocal();
        // An empty stored nickname leaves the view's current text unchanged.
        if (!TextUtils.isEmpty(localNickName)) {
            nicknameView.setText(localNickName);
        }
    }

    /**
     * 刷新头像、用户名和昵称
     */
    private void refreshData() {
        // setupNavController consumes the one-shot navigation argument and may return early after
        // starting an upload; the name and nickname are filled afterwards in either case.
        setupNavController();
        showUserName();
        loadNickname();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 100 comes from launchCamera; the camera wrote its image to
            // AvatarManager.avatarFile() through EXTRA_OUTPUT, so that path is passed on and data
            // is not read.
            case 100: {
                if (resultCode == Activity.RESULT_OK) {
                    navigateToClip(AvatarManager.avatarFile().getPath(), "take");
                }
                break;
            }
            // Request code 101 comes from launchAlbum; the picked image arrives as a URI in data.
            case 101: {
                if (resultCode == Activity.RESULT_OK) {
                    final Uri uri = data.getData();
                    // Android 10 直接使用 content URI，不要转成文件路径
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        navigateToClip(uri.toString(), "album");
                    } else {
                        // If the resolver yields a null or empty path, navigateToClip does nothing
                        // and the pick is dropped without notice.
                        final String path = UriPathResolver.getPath(Utils.getApp(), uri);
                        navigateToClip(path, "album");
                    }
                }
                break;
            }
        }
    }

    @SuppressLint("CheckResult")
    private void setupNavController() {
        NavController navController = Navigation.findNavController(contentView);
        NavGraph navGraph = navController.getGraph();
        NavDestination navDestination = navGraph.findNode(R.id.thslogin_userinfofragment);
        if (navDestination != null) {
            // The argument is read and then removed from the destination, so a "modifyAvatar"
            // value triggers the upload only on the first resume after it is set; later resumes
            // fall through to the normal avatar load.
            NavArgument navArgument = navDestination.getArguments().get("param");
            navDestination.removeArgument("param");
            // Upload case: the file at AvatarManager.avatarFile() is uploaded, message 0 goes to
            // uiHandler, and the early return skips loading the old avatar.
            if (navArgument != null && "modifyAvatar".equals(navArgument.getDefaultValue())) {
                avatarManager().uploadAvatar(AvatarManager.avatarFile().getPath(), false);
                uiHandler.obtainMessage(0).sendToTarget();
                return;
            }
        }

        // A bitmap already held by UserManager is shown first; only when it is null is the avatar
        // loaded asynchronously.
        if (loadLocalAvatar()) {
            return;
        }

        // The bitmap is loaded on the io scheduler and delivered on the main thread; any error
        // shows the default head with an error toast.
        avatarManager().loadAvatarBitmap()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setHeadBitmap, e -> showDefaultHead());
    }

    private boolean loadLocalAvatar() {
        // Returns true when a held bitmap was shown, which lets setupNavController skip the
        // asynchronous load; onModifyResult also calls it to show the refreshed avatar.
        Bitmap bitmap = UserManager.INSTANCE.getAvatarBitmap();
        LogUtil.logInfo("UserInfoModifyManager", bitmap);
        if (bitmap != null) {
            headImage.setImageBitmap(bitmap);
            return true;
        }
        return false;
    }

    @SuppressLint("CheckResult")
    private void loadNickname() {
        // The locally stored nickname wins; the server is queried only when it is empty.
        String localNickName = UserPrefs.INSTANCE.getUserNickNameLocal();
        LogUtil.info("UserInfoModifyManager", localNickName);
        if (!TextUtils.isEmpty(localNickName)) {
            nicknameView.setText(localNickName);
        } else {
            avatarManager().fetchNickname()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Example: starting from 0, three code-0 responses in a row raise the
                        // counter to 1, 2 and 3, so the fetch runs three times in all before it
                        // stops; codes other than 0 and 1 stop without retrying and leave the
                        // counter as it is.
                        retryCount++;
                        // On success the nickname is read back from UserPrefs by
                        // loadLocalNickname, not taken from the response, and the counter is reset
                        // for later fetches.
                        if (response.getCode() == 1) {    //获取成功
                            loadLocalNickname();
                            retryCount = 0;
                        } else if (response.getCode() == 0 && retryCount <= 2) { //获取失败时最多再尝试两次
                            // The retry goes through loadNickname, which subscribes again, so
                            // this callback receives the retried response.
                            loadNickname();
                        }
                    }, throwable -> LogUtil.error("UserInfoModifyManager", throwable.getMessage()));
        }
    }


    private void showUserName() {
        final UserProfile profile = AccountService.Companion.get().profile();
        if (profile != null) {
            String nickName = profile.getNickname();
            if (!TextUtils.isEmpty(nickName)) {
                // Nicknames starting with "mt_" are replaced by the generic my_name string, as are
                // empty ones; a null profile leaves the view unchanged.
                if (nickName.startsWith("mt_")) {
                    userNameView.setText(R.string.my_name);
                } else {
                    userNameView.setText(nickName);
                }
            } else {
                userNameView.setText(R.string.my_name);
            }
        }
    }

    private void showAvatarDialog() {
        // A sheet left open by an earlier tap is closed before a new one is built, so at most one
        // is showing.
        dismissDialog(captureDialog);
        int bgColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF_dialog);
        int textColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        int decorColor = ThemeUtils.getColor(getContext(), R.color.userinfo_page_color);
        int itemBg = ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_common_list_item);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.thslogin_capture_select_dialog, null);
        content.setBackgroundColor(bgColor);
        View spaceView = content.findViewById(R.id.space1);
        View space2View = content.findViewById(R.id.space2);
        spaceView.setBackgroundColor(decorColor);
        space2View.setBackgroundColor(decorColor);
        // Each call builds a fresh dialog, and its three items send their clicks to onClick
        // through this fragment.
        captureDialog = new CommonDialog(getContext(), R.style.JiaoYiDialog);
        TextView takePictureView = content.findViewById(R.id.take_picture);
        TextView photoAlbumView = content.findViewById(R.id.photo_album);
        TextView cancelView = content.findViewById(R.id.cancel);
        takePictureView.setOnClickListener(this);
        photoAlbumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        takePictureView.setTextColor(textColor);
        photoAlbumView.setTextColor(textColor);
        cancelView.setTextColor(textColor);
        takePictureView.setBackgroundResource(itemBg);
        photoAlbumView.setBackgroundResource(itemBg);
        cancelView.setBackgroundResource(itemBg);
        captureDialog.setContentView(content);
        final Window window = captureDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params;
            // The window is anchored to the bottom, stripped of decor padding and stretched to
            // full width, so the sheet spans the screen edge to edge and uses the slide animation.
            window.setWindowAnimations(R.style.PopupAnimationSlide);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        captureDialog.show();
    }

    private void navigateToClip(String path, String select) {
        // Null or empty paths are ignored. Otherwise the clip screen gets the path, which is a
        // file path or, for album picks on Android 10 and later, a content URI string, together
        // with "take" or "album" as its source.
        if (!TextUtils.isEmpty(path)) {
            Bundle args = new Bundle();
            args.putString("path", path);
            args.putString("select", select);
            Navigation.findNavController(rootView)
                    .navigate(R.id.action_to_clipheader, args);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.info("UserInfoModifyManager", "destroyView");
        // Unregistering stops results from reaching a fragment whose views are gone; open dialogs
        // are dismissed so they do not outlive the view.
        avatarManager().unregister(this);
        dismissDialog(captureDialog);
        dismissDialog(nicknameDialog);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.back_btn) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (id == R.id.rl_head) {
            showAvatarDialog();
            StatsReporter.INSTANCE.report(1, "func_reperdata.reavatar", false);
        } else if (id == R.id.take_picture) {
            // The sheet is closed before the storage check, so the storage notice or the
            // permission prompt shows on its own.
            dismissDialog(captureDialog);
            if (checkSdcard()) {
                StatsReporter.INSTANCE.report(1, "func_reperdata_reavatar.take", false);
                final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Camera and storage permissions are requested together, and
                // cameraPermissionListener opens the camera only when they are granted.
                PermissionManager.getInstance().request(permissions, cameraPermissionListener);
            }
        } else if (id == R.id.photo_album) {
            StatsReporter.INSTANCE.report(1, "func_reperdata_reavatar.album", false);
            // Unlike the camera path, the sheet stays open here; albumPermissionListener dismisses
            // it once the permission result arrives.
            PermissionManager.getInstance().request(Manifest.permission.WRITE_EXTERNAL_STORAGE, albumPermissionListener);
        } else if (id == R.id.cancel) {
            dismissDialog(captureDialog);
        } else if (id == R.id.ll_nickname) {
            // The dialog is seeded with the locally stored nickname, and showNicknameDialog opens
            // nothing when that is empty.
            String currentNickname = UserPrefs.INSTANCE.getUserNickNameLocal();
            showNicknameDialog(currentNickname);
            StatsReporter.INSTANCE.report(1, "func_reperdata.renickname", false);
        }
    }

    private void launchCamera() {
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = AvatarManager.avatarFile();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getContext(),
                AppConfig.INSTANCE.getAppId() + ".fileprovider", file) : Uri.fromFile(file);
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        takeIntent.putExtra("orientation", 0);
        // The camera writes directly into AvatarManager.avatarFile(), and onActivityResult picks
        // the image up under request code 100.
        startActivityForResult(takeIntent, 100);
    }

    private void launchAlbum() {
        final Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // A chooser wraps the pick intent, and the selection returns under request code 101.
        startActivityForResult(Intent.createChooser(albumIntent, getResources().getString(R.string.please_select_pic)), 101);
    }

    private boolean checkSdcard() {
        // Returns whether storage is mounted; when it is not, a notice is shown and the camera
        // flow stops here.
        boolean sdcardMounted = NetworkUtils2.isSdcardMounted();
        if (!sdcardMounted) {
            showSdcardDialog();
        }
        return sdcardMounted;
    }

    private void showSdcardDialog() {
        final String titleString = getResources().getString(R.string.notice);
        final String contentString = getResources().getString(R.string.needSdcard);
        final String okStr = getResources().getString(R.string.label_ok_key);
        final Dialog dlg = DialogFactory2.createDialog(getActivity(), titleString, contentString, okStr);
        // DialogFactory2 may return null, in which case nothing is shown; the OK button only
        // closes the dialog.
        if (dlg != null) {
            Button okbtn = (Button) dlg.findViewById(R.id.ok_btn);
            okbtn.setOnClickListener(v -> dlg.dismiss());
            dlg.show();
        }
    }

    private void dismissDialog(Dialog dialog) {
        // Checks for null and skips dialogs that are already hidden, so it can be called on stale
        // or never-created dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onModifyResult(String action, int code, String msg) {
        // Results may arrive on any thread, so all the work is posted to uiHandler before views
        // and toasts are touched.
        uiHandler.post(() -> {
            String message = msg;
            LogUtil.info("UserInfoModifyManager", action);
            switch (action) {
                case "modifyavatar": {
                    // The avatar cache is cleared and message 1 is sent for every avatar result,
                    // success or failure, before the code is checked.
                    AvatarCache.get().clear(null);
                    uiHandler.obtainMessage(1).sendToTarget();
                    if (code == 1) {
                        // On success (code 1) the avatar file is copied under the temporary name.
                        // The source file is deleted afterwards whether or not the copy worked,
                        // and the user sees success only if the copy succeeded.
                        final boolean successCopyFile = FileUtils.copyFile(AvatarManager.avatarFile(),
                                AvatarManager.avatarFile(AvatarManager.tempName()));
                        final String cacheKey = NicknameUtils.encode(UserPrefs.INSTANCE.getUserId());
                        // The cache key is built from the encoded user id, so each user keeps a
                        // separate avatar cache entry.
                        // The new avatar replaces the user's entry in group 2, so the stale one is dropped.
                        BitmapCache.getInstance().remove(2 + ":" + CacheKeys.keyFor(cacheKey));
                        FileUtils.deleteFile(AvatarManager.avatarFile().getPath());
                        if (successCopyFile) {
                            showResToast(R.string.toast_tip_success, 2);
                            final long currentTime = System.currentTimeMillis();
                            // The upload time is saved under a key from AvatarManager.prefKey, and
                            // an empty user session event is posted on the bus for its
                            // subscribers.
                            SharedPrefsHelper.putLong("sp_person_avatar", AvatarManager.prefKey("last_update_avatar_time"), currentTime);
                            BusAnno.Companion.get()
                                    .by(EventsDefineAsUserEvent.class)
                                    .userSessionEvent()
                                    .post(new Object());
                        } else {
                            showErrorToast(R.string.toast_tip_error);
                        }
                    } else {
                        showErrorToast(R.string.toast_tip_error);
                    }
                    // Runs for every avatar result, so the head shows whatever bitmap UserManager
                    // now holds.
                    loadLocalAvatar();
                    break;
                }
                case "modifynick": {
                    LogUtil.logInfo("UserInfoModifyManager", code);
                    // Nickname results use code 0 for success, unlike the code 1 used for avatars;
                    // on success the nickname is loaded again, from storage if it is there.
                    if (code == 0) {
                        showResToast(R.string.modify_nickname_success, 2);
                        loadNickname();
                    } else {
                        if (code == -10) {
                            message = getResources().getString(R.string.lgt_send_new_nick_exist);
                        }
                        // Example: code -10 shows the "nickname exists" text; code -3 with a null
                        // or empty msg shows the generic error; code -3 with a non-empty msg shows
                        // that msg as given.
                        showToast(TextUtils.isEmpty(message) && code != -10 ? getResources().getString(R.string.toast_tip_error) : message, 4);
                    }
                    break;
                }
            }
        });
    }

    @Override
    protected void onAvatarPending(String action) {
        // A pending state is reported as a failure with code -1 and no message. For "modifyavatar"
        // that shows the error toast, and for "modifynick" it shows the generic error, since -1 is
        // neither 0 nor -10.
        onModifyResult(action, -1, null);
    }


    private void showNicknameDialog(String currentNickname) {
        // Without a stored nickname there is nothing to edit, and no dialog opens.
        if (TextUtils.isEmpty(currentNickname)) {
            return;
        }
        dismissDialog(nicknameDialog);
        // The previous editor is closed first, so only one is open at a time.
        nicknameDialog = createNicknameDialog(currentNickname);
        if (nicknameDialog != null) {
            nicknameDialog.show();
        }
    }

    private Dialog createNicknameDialog(String currentNickName) {
        // The null guard keeps cacheNickname non-null for the equality checks in the watcher.
        if (currentNickName == null) {
            currentNickName = "";
        }
        final String cacheNickname = currentNickName;
        final CommonDialog dialog = new CommonDialog(getActivity(), R.style.JiaoYiDialog);
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.thslogin_dialog_modify_nickname, null);

        final ImageView clearButton = contentView.findViewById(R.id.iv_clear);
        clearButton.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_account_icon_delete));

        final TextView cancelView = contentView.findViewById(R.id.tv_cancel);
        final TextView okButton = contentView.findViewById(R.id.tv_ok);
        final int grayGeneralColor = ThemeUtils.getColor(getContext(), R.color.gray_666666);
        final int btnTextRed = ThemeUtils.getColor(getContext(), R.color.red_E93030);
        final TextView tipView = contentView.findViewById(R.id.tv_tip);
        tipView.setTextColor(grayGeneralColor);
        final TextView countLimited = contentView.findViewById(R.id.modify_nickname_nick_size_tips);
        countLimited.setTextColor(grayGeneralColor);
        final int btnTextLightGray = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        final int btnTextNormal = ThemeUtils.getColor(getContext(), R.color.nickname_dialog_normal_btn_text_color);
        final EditText nicknameEdit = contentView.findViewById(R.id.et_nickname);
        nicknameEdit.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_nickname_edit_bg));
        nicknameEdit.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

        // The watcher is attached before setText below, so filling in the current nickname already
        // runs it once and sets the first tip, counter and clear-button state.
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final int MAX_LIMITED = 10;
                // The counter stops at the limit: 7 characters shows "7/10", 13 shows "10/10", and
                // a null Editable shows "0/10".
                countLimited.setText(String.format("%s/" + MAX_LIMITED, s != null ? (s.length() <= MAX_LIMITED ? s.length() : MAX_LIMITED) : 0));
                // The rules in order: fewer than 2 characters is an error; text equal to the
                // original nickname disables OK without an error; otherwise
                // NicknameUtils.isValidNickname decides between enabling OK and showing the error
                // tip.
                if (nicknameEdit.getText().length() >= 2) {
                    final String newNickname = nicknameEdit.getText().toString();
                    if (newNickname.equals(cacheNickname)) {
                        okButton.setClickable(false);
                        okButton.setTextColor(btnTextLightGray);
                        tipView.setTextColor(grayGeneralColor);
                        tipView.setText(getString(R.string.modify_nickname_tips));
                    } else if (NicknameUtils.isValidNickname(newNickname)) {
                        okButton.setClickable(true);
                        okButton.setTextColor(btnTextNormal);
                        tipView.setTextColor(grayGeneralColor);
                        tipView.setText(getString(R.string.modify_nickname_tips));
                    } else {
                        okButton.setClickable(false);
                        okButton.setTextColor(btnTextLightGray);
                        tipView.setTextColor(btnTextRed);
                        tipView.setText(getString(R.string.nickname_tip_error));
                    }
                } else {
                    okButton.setClickable(false);
                    okButton.setTextColor(btnTextLightGray);
                    tipView.setTextColor(btnTextRed);
                    tipView.setText(getString(R.string.nickname_tip_less_than_two));
                }
                // The clear button hides when the field is empty, and still keeps its layout space
                // because INVISIBLE is used.
                if (nicknameEdit.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        nicknameEdit.setText(currentNickName);
        // Places the cursor after the prefilled nickname.
        nicknameEdit.setSelection(nicknameEdit.getText().length());
        clearButton.setOnClickListener((v) -> nicknameEdit.setText(""));
        final int lineColor = ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE);
        contentView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.thslogin_mod_nickname_dialog_bg));
        ((TextView) contentView.findViewById(R.id.tv_title)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        contentView.findViewById(R.id.line).setBackgroundColor(lineColor);
        contentView.findViewById(R.id.divide).setBackgroundColor(lineColor);
        cancelView.setTextColor(btnTextNormal);
        cancelView.setOnClickListener(v -> {
            // Input is switched off through NicknameUtils before the dialog closes, on both cancel
            // and OK.
            NicknameUtils.setInputEnabled(false, nicknameEdit);
            dialog.dismiss();
        });
        okButton.setOnClickListener((View v) -> {
            StatsReporter.INSTANCE.report(1, "func_reperdata.renickname.ok", false);
            NicknameUtils.setInputEnabled(false, nicknameEdit);
            dialog.dismiss();
            // The text is read after the dismissal, and the new nickname is sent through
            // AvatarManager.
            avatarManager().modifyNickname(nicknameEdit.getText().toString());
        });
        // setOnClickListener above makes the OK view clickable again, undoing what the watcher set
        // during setText, so the state is set once more here; with the nickname unchanged, OK
        // starts disabled.
        if (TextUtils.equals(nicknameEdit.getText().toString(), cacheNickname)) {
            okButton.setClickable(false);
            okButton.setTextColor(btnTextLightGray);
        } else {
            okButton.setClickable(true);
            okButton.setTextColor(btnTextNormal);
        }
        // Touches outside do not close the dialog, and its width is fixed to the dp_280 dimension.
        dialog.setCanceledOnTouchOutside(false);
        final int dWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_280);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(dWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    private void setHeadBitmap(Bitmap bitmap) {
        this.uiHandler.post(() -> {
            // Posted to uiHandler; a null or recycled bitmap falls back to the default head, since
            // drawing a recycled bitmap fails.
            if (bitmap != null && !bitmap.isRecycled()) {
                headImage.setImageBitmap(bitmap);
            } else {
                headImage.setImageResource(R.drawable.thslogin_default_user_head);
            }
        });
    }

    private void showDefaultHead() {
        // Serves as the error handler of the avatar load, which observes on the main thread, so
        // the view can be set directly.
        showErrorToast(R.string.load_avatar_tips);
        headImage.setImageResource(R.drawable.thslogin_default_user_head);
    }

    private void showToast(String msg, int toastType) {
        // The toast is skipped for empty text, and when the fragment is not visible or its
        // activity is gone or finishing; every toast here lasts 2000 ms.
        if (!TextUtils.isEmpty(msg) && isVisible() && getActivity() != null && !getActivity().isFinishing()) {
            ToastUtil2.make(getContext(), msg, 2000, toastType).show();
        }
    }

    private void showErrorToast(int resId) {
        showResToast(resId, 4);
    }

    /**
     * Uses the same visibility guard as showToast; in this class success toasts use type 2 and
     * errors use type 4.
     */
    private void showResToast(int resId, int toastType) {
        if (isVisible() && getActivity() != null && !getActivity().isFinishing()) {
            ToastUtil2.make(getContext(), getResources().getString(resId), 2000, toastType).show();
        }
    }

    @Override
    public int getLayoutId() {
        // Returns the layout resource for this screen.
        return R.layout.thslogin_fragment_userinfo;
    }

    /**
     * Opens the camera when permission is granted; when it is denied and the second flag is false,
     * a denial toast is shown.
     */
    private PermissionManager.Callback cameraPermissionListener = (bool, be) -> {
        if (bool) {
            launchCamera();
        } else if (!be) {
            ToastUtil2.make(getContext(), getContext().getString(R.string.permission_takephoto_denied_notic), 2000, 1).show();
        }
    };

    private PermissionManager.Callback albumPermissionListener = new PermissionManager.Callback() {

        @Override
        public void onPermissionRequestResult(boolean bool, boolean be) {
            // The sheet is dismissed for any outcome; on grant the album picker opens, and on
            // denial with the second flag false a toast explains why.
            dismissDialog(captureDialog);
            if (bool) {
                launchAlbum();
            } else if (!be) {
                ToastUtil2.make(getContext(), getContext().getString(R.string.permission_accessphoto_denied_notic), 2000, 1).show();
            }
        }
    };
}
