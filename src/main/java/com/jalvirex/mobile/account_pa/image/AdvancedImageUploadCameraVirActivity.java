/*
 * Shows a photo returned by a camera screen, lets the user upload it or retake it, and reports the
 * server's answer to a web page through a static web view. onCreate reads the photo path and
 * upload parameters from the launching intent and passes the path to processCameraResult. That
 * method decodes a screen-sized bitmap on a worker thread and posts showPreview to the main-thread
 * handler. The upload view starts an UploadThread with that same handler, and a message with what
 * 3 routes the result to handleUploadResult. The delete view can relaunch CameraVirActivity with
 * request code 1, whose result re-enters processCameraResult through onActivityResult, while a
 * connectivity receiver closes the screen if the network drops.
 */
package com.jalvirex.mobile.account_pa.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.mobile.account_pa.camera.CameraVirActivity;
import com.jalvirex.mobile.account_pa.views.KHWebView;

import java.io.File;

import org.json.JSONObject;

import com.evtanix.plat.monitrade.R;
import unnamed.CameraFactory;
import unnamed.UploadThread;
import unnamed.BitmapScaler2;
import unnamed.DialogHelper;
import unnamed.AppLog;

/**
 * Both the upload and delete views use this class as their click listener, and onClick tells them
 * apart by view id.
 */
public class AdvancedImageUploadCameraVirActivity extends Activity implements View.OnClickListener
{
    private TextView uploadTextView;
    private ImageView photoView;
    private TextView deleteTextView;

    /**
     * Written by the decode thread and recycled on the main thread before each retake and in
     * onDestroy, always after the image view is cleared so the view never draws a recycled bitmap.
     */
    private Bitmap bitmap;
    /**
     * Comes from the CAMERA_TYPE extra, defaulting to 8437760; onDeleteClicked relaunches the
     * camera only when it equals that value.
     */
    private int cameraType;
    private String imgType;
    private String ckKey = "";
    private String userId;
    /**
     * Set by processCameraResult's worker thread and read later by onClick as the source path
     * handed to UploadThread.
     */
    private String imagePath = "";
    private String fileName;
    private String url;

    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    /**
     * Static, so it must be assigned before this screen starts; handleUploadResult clears it after
     * a normal report, so each later launch needs it set again.
     */
    public static KHWebView webView;

    public String getFilePath()
    {
        // With userId "u1" and imgType "3", this returns CameraFactory.IMAGE_DIR + "/u1_3.jpg",
        // the same file deleteImageFile removes.
        return CameraFactory.IMAGE_DIR + "/" + this.fileName;
    }

    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        AppLog.debug("ADUploadCameraVirActivity", "action - onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 初始化数据
        Intent intent = getIntent();
        this.cameraType = intent.getIntExtra("CAMERA_TYPE", 8437760);
        this.imgType = intent.getStringExtra("img_type");
        this.userId = intent.getStringExtra("user_id");
        this.url = intent.getStringExtra("url"); //图片上传地址
        // The name is built once here from the intent extras, so userId and imgType must be
        // present before any upload or delete.
        this.fileName = withJpgSuffix(this.userId + "_" + this.imgType);
        this.ckKey = intent.getStringExtra("CK_Key");

        int lastOrientation = intent.getIntExtra("lastOrientation", 0);
        String filePath = intent.getStringExtra("filePath");
        // imgType must be a decimal string; a missing or non-numeric img_type makes
        // Integer.parseInt throw here, before the receiver is registered.
        processCameraResult(Integer.parseInt(imgType), lastOrientation, filePath);
        registerNetworkReceiver();
    }

    /**
     * 注册网络状态广播
     */
    protected void registerNetworkReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration here is paired with unregisterReceiver in onDestroy, so the receiver lives
        // exactly as long as the activity.
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * 网络状态广播
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any connectivity broadcast closes the progress dialog, even when the network is
            // still up.
            dismissProgress();
            ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            // No active network and a network that is not connected are treated alike: the user is
            // told and the screen finishes.
            if(info == null || !info.isConnected())
            {
                Toast.makeText(AdvancedImageUploadCameraVirActivity.this, "网络已经断开", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    };

    // 开启虚拟摄像头进行拍照
    protected void startCamera(String type){
        // The view is cleared before the bitmap is recycled, so it never holds a recycled bitmap
        // while the camera screen is in front.
        if (this.photoView != null) {
            this.photoView.setImageBitmap(null);
        }
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        Intent intent = new Intent(this, CameraVirActivity.class);
        intent.putExtra("camerasensortype", 2);
        intent.putExtra("imageType", type);
		// Request code 1 is the only code onActivityResult acts on.
		this.startActivityForResult(intent, 1);
    }

    /**
     * 埋点
     */
    private void trackEvent(String eventCategory, String event) {
        DialogHelper.onEvent(this, eventCategory, event);
    }

    /**
     * 处理是否上传成功
     */
    private void handleUploadResult(JSONObject data) {
        try {
            // optString returns an empty string for a missing key, so a reply without responseCode
            // skips every error branch and goes to the page without deleting the local file.
            String responseCode = data.optString("responseCode");
            // Codes -119, -1 and 5 show an error dialog and return without finishing, so the user
            // stays on the preview and can upload again.
            if (responseCode != null && "-119".equals(responseCode))
            {
                this.showErrorDialog("网络异常，请检查网络连接");
                return;
            }
            else if ("-1".equals(responseCode))
            {
                this.showErrorDialog("身份证信息解析异常，需重新上传");
                return;
            }
            else if ("5".equals(responseCode))
            {
                this.showErrorDialog("身份证资料上传未成功，需重新上传");
                return;
            }
            else
            {
                // For codes 1 to 4 the local image file is deleted before the result is still
                // passed to the page; for 0 only a log line is written.
                if (!responseCode.equals("0"))
                {
                    if ("1".equals(responseCode) || "2".equals(responseCode)
                        || "3".equals(responseCode) || "4".equals(responseCode))
                    {
                        this.deleteImageFile();
                    }
                }
                else
                {
                    if (responseCode.equals("0"))
                    {
                        AppLog.debug("ADUploadCameraVirActivity", "上传成功");
                    }
                }
                String result = data.toString();
                // The whole JSON reply is passed to the page, e.g.
                // imgState("3","{\"responseCode\":\"0\"}") for image type 3 and a reply holding
                // only responseCode 0.
                String script = "imgState(" + jsString(imgType) + "," + jsString(result) + ")";
                webView.callJSDirectly(script);
                AppLog.debug("ADUploadCameraVirActivity", script);
                this.finish();

                if (webView != null)
                {
                    // Clearing the static reference after finishing stops it from outliving this
                    // report.
                    webView = null;
                }
            }
        } catch (Exception e){
            // If anything above throws, the reply is still forwarded when its text is non-empty
            // and the web view is set, and the screen finishes either way.
            AppLog.debug("ADUploadCameraVirActivity", "unexpected for dealUploadResult", e);
            String result = data.toString();
            if (!TextUtils.isEmpty(result))
            {
                if (webView != null)
                {
                    webView.callJSDirectly("imgState(" + jsString(imgType) + "," + jsString(result) + ")");
                }
            }
            this.finish();
        } finally {
            // Runs on every path, including the early returns, though showErrorDialog has already
            // dismissed the dialog on those.
            if (this.progressDialog != null){
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        }

    }

    /**
     * 转换为JavaScript字符串字面量
     */
    private String jsString(String value) {
        // JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and control
        // characters, e.g. a"b becomes "a\"b"; U+2028 and U+2029 are also escaped because
        // JavaScript string literals in older engines treat them as line breaks.
        return JSONObject.quote(value)
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029");
    }

    private void showErrorDialog(String msg)
    {

        // The progress dialog is closed first so the error alert does not appear beneath it.
        if (this.progressDialog != null)
        {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        this.alertDialog = new AlertDialog.Builder(this)
            .setCancelable(true)
            .setTitle("错误")
            .setMessage(msg)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The field is cleared so a later showErrorDialog builds a fresh dialog.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                }
            }).create();
        this.alertDialog.show();
    }

    public void onResume()
    {
        super.onResume();
        AppLog.debug("ADUploadCameraVirActivity", "action - onResume");
    }

    public void onPause()
    {
        super.onPause();
        AppLog.debug("ADUploadCameraVirActivity", "action - onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.debug("ADUploadCameraVirActivity", "action - onDestroy");
        // Unregistering is needed for every instance because onCreate always registers the
        // receiver.
        unregisterReceiver(this.networkReceiver);
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 显示imageview
     */
    private void showPreview(Bitmap paramBitmap, int imgType, int lastOrientation)
    {
        // The layout is inflated again on each preview, replacing the content view, so the views
        // are looked up and the listeners attached anew every time.
        View localView = LayoutInflater.from(this).inflate(R.layout.uploadcard_port, null);
        setContentView(localView);
        this.uploadTextView = ((TextView)localView.findViewById(R.id.tv_upload));
        this.photoView = ((ImageView)localView.findViewById(R.id.image_photo));
        this.deleteTextView = ((TextView)localView.findViewById(R.id.image_delete));
        if (paramBitmap != null)
        {
            this.photoView.setImageBitmap(paramBitmap);
        }
        this.uploadTextView.setOnClickListener(this);
        this.deleteTextView.setOnClickListener(this);
    }


    /**
     * 按钮监听回调
     */
    public void onClick(View paramView)
    {
        if (R.id.tv_upload == paramView.getId())
        {
            // The dialog is reused if one is still open, and cancelling it by back press does not
            // stop the upload thread already started.
            if (this.progressDialog == null)
            {
                this.progressDialog = new ProgressDialog(this);
            }
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setTitle("请稍等...");
            this.progressDialog.setMessage("正在上传您的身份证信息，请您稍等！");
            this.progressDialog.show();

            // The tracked event label depends on image type: "3" gives 0718, "4" gives 0708, and
            // any other value gives 0713.
            if(imgType.equals("3")){
                trackEvent("07-上传影像页面", "0718-点击使用照片按钮");
            }else if(imgType.equals("4")){
                trackEvent("07-上传影像页面", "0708-点击使用照片按钮");
            }else{
                trackEvent("07-上传影像页面", "0713-点击使用照片按钮");
            }

            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);

            AppLog.info("ADUploadCameraVirActivity", "imgOriginPath:" + this.imagePath + ", imageFileName:" + this.getFilePath());

            // The thread receives both the original photo path and the target file path, plus this
            // activity's handler, through which handleMessage expects case 3 with a JSONObject.
            UploadThread localThread =
                new UploadThread(this, this.url, this.userId, this.imagePath,
                    this.getFilePath(), 512, 512,
                    this.imgType, this.handler, ckKey);
            localThread.start();
        }
        else if (R.id.image_delete == paramView.getId())
        {
            this.onDeleteClicked();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AppLog.info("ADUploadCameraVirActivity", "onActivityResult - url:" + this.url);
        // Only an OK result replaces the current preview; the old bitmap is released before the
        // new one is decoded.
        if (resultCode == RESULT_OK) {
            if (this.photoView != null){
                this.photoView.setImageBitmap(null);
            }

            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }

            switch (requestCode){
                case 1:
                    // Without extras the image type defaults to 4 and the orientation to 0.
                    int imageType = intent.getIntExtra("imageType", 4);
                    int lastOrientation = intent.getIntExtra("lastOrientation", 0);
                    String filePath = intent.getStringExtra("filePath");
                    AppLog.debug("ADUploadCameraVirActivity", "imageType:" + imageType + ", lastOrientation:" + lastOrientation + ", originPath:" + filePath);
                    this.processCameraResult(imageType, lastOrientation, filePath);
                    break;

                default:
                    break;
            }
        }
        else if (resultCode == RESULT_CANCELED) {
            // Cancelling the camera closes this screen too, as does any other result code.
            this.finish();
        }
        else {
            this.finish();
        }
    }

    /**
     * 相机返回图片处理
     */
    protected void processCameraResult(final int imgType, final int lastOrientation,
        final String filePath) {
        new Thread() {
            public void run() {
                // Assigned inside the worker thread, so imagePath is updated only after the thread
                // starts, not when this method returns.
                AdvancedImageUploadCameraVirActivity.this.imagePath = filePath;
                bitmap = null;
                try {
                    File imageFile = new File(imagePath);
                    if (!imageFile.exists()) {
                        AdvancedImageUploadCameraVirActivity.this.handler.sendEmptyMessage(2);
                    }

                    // 显示摄像头拍摄的图片
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    // The bitmap is decoded against the display's pixel size, keeping the preview
                    // near screen resolution rather than the photo's full size.
                    bitmap = BitmapScaler2.decodeBitmap(imagePath,
                        metrics.widthPixels, metrics.heightPixels, false);
                    // The decoded bitmap is handed to the main thread through the handler, because
                    // views may only be touched there.
                    postPreview(bitmap, imgType, lastOrientation);
                    dismissProgress();
                } catch (Exception e) {
                    // A decode failure is reported as message 2, which shows a toast and finishes
                    // the activity.
                    AppLog.debug("ADUploadCameraVirActivity", "unexpected for processCameraReturnedData", e);
                    AdvancedImageUploadCameraVirActivity.this.handler.sendEmptyMessage(2);
                }
            }
        } .start();
    }

    /**
     * 关闭loadingDialog
     */
    protected void dismissProgress() {
        // Posted to the UI thread because the callers include the network receiver and the decode
        // worker thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * 开启预览
     */
    protected void postPreview(final Bitmap bitmap, final int imgType, final int lastOrientation) {
        // Uses the main-thread handler so showPreview runs on the UI thread regardless of the
        // caller's thread.
        this.handler.post(new Runnable() {

            @Override
            public void run() {
                showPreview(bitmap, imgType, lastOrientation);
            }
        });
    }

    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and its messages run on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Message 2 means the photo could not be read; the user is asked to shoot again
                // and the screen closes.
                case 2:
                    try {
                        Toast.makeText(AdvancedImageUploadCameraVirActivity.this,
                            "获取图片失败，请重新调用系统相机进行拍摄",
                            Toast.LENGTH_LONG).show();
                        finish();
                    } catch (Exception e) {
                        AppLog.error("ADUploadCameraVirActivity", "unexpected for handler:" + e.getMessage());
                    }
                    break;

                case 3: //图片上传回调
                    // The cast requires the sender of message 3 to attach a JSONObject as msg.obj.
                    handleUploadResult((JSONObject) msg.obj);
                    break;
            }
        };
    };


    /**
     * 删除本地图片文件 fileName = userId + "_" + imgType + ".jpg"
     *
     */
    public void deleteImageFile() {
        String fileName = this.fileName;
        File file =
            new File(CameraFactory.IMAGE_DIR , fileName);
        // Only an existing regular file is deleted; a missing file or a directory of that name is
        // left alone.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * 文件名称添加后缀名称
     */
    private String withJpgSuffix(String fileName){
        return fileName + ".jpg";
    }

    /**
     * 点击删除按钮
     */
    private void onDeleteClicked() {
        // For any camera type other than 8437760 the delete view does nothing.
        switch (this.cameraType) {
            case 8437760:
                this.startCamera(imgType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen is locked to portrait in onCreate, so this callback only logs which
        // orientation was reported.
        if(newConfig.orientation ==Configuration.ORIENTATION_PORTRAIT){
            AppLog.debug("ADUploadCameraVirActivity", "竖屏");
        }else{
            AppLog.debug("ADUploadCameraVirActivity", "横屏");
        }
    }
}
