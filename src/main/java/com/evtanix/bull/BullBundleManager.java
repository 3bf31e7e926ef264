/*
 * Singleton that runs plugin bundles for the host. It reads bundle entries from a config manager,
 * asks a bundle loader to fetch or load plugin packages, and starts their activities through the
 * dynamic-load plugin manager. getInstance(Context) must run first, because init builds the config
 * manager, the download manager, the loader and the main-thread handler that the other methods
 * use. Startup loading walks the config entries and reports each result to listeners. Launch
 * requests pass through the loader, an optional host class registration and an optional
 * confirmation dialog.
 */
package com.evtanix.bull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.bull.config.BullBundleConfigManager;
import com.evtanix.bull.config.BullBundleEntity;
import com.evtanix.bull.inner.BullBundleLoader;
import com.evtanix.bull.module.BigDataHttpClient;
import com.evtanix.bull.module.FileDownloadManager;
import com.evtanix.bull.module.NetworkChangeObserver;
import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.bull.outinterface.IBullBundleManager;
import com.evtanix.bull.outinterface.OnBundleLoaderListener;
import com.evtanix.bull.outinterface.OnDownloadFinish;
import com.evtanix.bull.outinterface.OnInitBundleLoaderListener;
import com.evtanix.bull.utils.BullUtils;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

import java.io.File;
import java.util.ArrayList;

public class BullBundleManager implements IBullBundleManager {

    public interface OnDownloadListener{
        public void onError(String error);
    }

	/**
	 * Log tag for the launch path when the loader returns no bundle.
	 */
	private static final String TAG = "BullBundleManager";
	private Context mContext;
	private BullBundleConfigManager mBundleConfigManager = null;
    private BullBundleLoader mBullBundleLoader = null;
    /**
     * Bound to the main looper so that loader callbacks and the launch dialog run on the UI
     * thread.
     */
    private Handler mUIHandler = null;

	private static BullBundleManager mInstance;

	/**
	 * getInstance already rejects a null context, so through it init always runs and the manager
	 * fields are set.
	 */
	private BullBundleManager(Context mContext) {
		if(mContext == null) return;
		init(mContext);
	}

	/**
	 * The application context is kept rather than the given one, so the singleton does not hold a
	 * shorter-lived context. The config manager is created, the download manager initialized, then
	 * the config manager initialized, and the loader is built last with that config manager.
	 */
	private void init(Context application){
		mContext = application.getApplicationContext();
		mBundleConfigManager = new BullBundleConfigManager(mContext);
		FileDownloadManager.getInstance().init(mContext);
		mBundleConfigManager.init();
        mBullBundleLoader = new BullBundleLoader(mContext,mBundleConfigManager);
        mUIHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Synchronized lazy creation. Only the first non-null context builds the instance, later
	 * contexts are ignored, and a null context returns null without creating anything.
	 */
	public synchronized static BullBundleManager getInstance(Context application){
		if(application == null) return null;
		if (mInstance == null) {
			mInstance = new BullBundleManager(application);
		}
		return mInstance;
	}
	
	@Deprecated
	public synchronized static BullBundleManager getInstance(){
		return mInstance;
	}
	

	/**
	 * A null listener returns silently.
	 */
	public void loadBundleWhenAppStart(OnBundleLoaderListener listener, OnInitBundleLoaderListener initBundleLoaderListener) {
		if(listener == null) return;
		// Returns early if a manager or the init listener is null, reporting to the init listener when there is one.
		if(mBundleConfigManager == null || mBullBundleLoader == null || initBundleLoaderListener == null){
			if(initBundleLoaderListener != null)initBundleLoaderListener.onBundleLoaderError("BundleConfigManager not init");
			return;
		}
        ArrayList<BullBundleEntity> list = mBundleConfigManager.getBundleEntities();
		if(list==null || list.isEmpty()){
			initBundleLoaderListener.onBundleLoaderError("all config is empty");
			return;
		}
		
		// A false load result reports code 2 and moves on to the next entry. An exception reports
		// code 3 and returns at once, so onBundlesLoaderFinish is called only when no entry threw.
		for (BullBundleEntity bundleEntity : list) {
			// only bundles with launch mode 1 are loaded at app start
			if(bundleEntity.getLaunchMode() != 1){continue;}
			try{
				boolean loader = mBullBundleLoader.initBundlesByConfig(bundleEntity);
				if(loader){
                    listener.onBundleLoaderSucc(bundleEntity.getPName());
				}else {
                    listener.onBundleLoaderError(bundleEntity.getPName(), 2);
					mBullBundleLoader.saveBehaviorPluginLoadError(bundleEntity.getPName(),bundleEntity.getScheme(),bundleEntity.getVersion(),2);
                    continue;
				}
			}catch(Exception e){
				e.printStackTrace();
                listener.onBundleLoaderError(bundleEntity.getPName(), 3);
				mBullBundleLoader.saveBehaviorPluginLoadError(bundleEntity.getPName(),bundleEntity.getScheme(),bundleEntity.getVersion(),3);
				return;
			}
		}
        initBundleLoaderListener.onBundlesLoaderFinish();
	}

	@Override
	public ArrayList<BullBundleEntity> getBullBundleEntities() {
		// Null when the config manager was never built.
		if(mBundleConfigManager != null)return mBundleConfigManager.getBundleEntities();
		return null;
	}

	@Override
	public Object peekServiceInstance(int type) {
        // Types 3, 4 and 5 map to inner singletons, and any other value gives null.
        Object object = handleInnerService(type);
        return object == null ? null : object;
	}
	
	@Override
	public Object peekServiceInstance(Context context, String packageName, String serviceName){
		// Returns null when the class cannot be resolved or instantiated. newInstance needs an
		// accessible no-argument constructor.
		Class<?> serviceClass = peekClassInstance(context, packageName, serviceName);
		Object serviceInstance;
		serviceInstance = null;
		if (serviceClass != null) {
			try {
				serviceInstance = serviceClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return serviceInstance;
	}
	
	@Override
	public Class<?> peekClassInstance(Context context,
			String packageName, String className){
		Class<?> serviceClass = null;
		// The NullPointerException for an empty package name is caught by the outer catch below,
		// so callers get null rather than an exception.
		try {
			if (TextUtils.isEmpty(packageName)) {
				throw new NullPointerException("disallow null packageName.");
			}

            DLPluginPackage mPluginPackage = mBullBundleLoader.getBundle(context, packageName,className);
			if (mPluginPackage != null) {
				try {
					 // Resolving through the package's own class loader finds classes that exist
					 // only inside the loaded bundle. Passing true also runs the class's static
					 // initializers.
					 serviceClass = Class.forName(className, true,
							 mPluginPackage.classLoader);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					serviceClass = null;
				}

				if (serviceClass != null) {
					return serviceClass;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return serviceClass;
	}

    @Override
    public void peekClassInstanceWithMessage(Context context, String packageName, String bundleEntryName,boolean isShowTips,OnDownloadFinish onDownloadFinish){
        // Unlike peekClassInstance, this exception reaches the caller. The result comes back
        // asynchronously through onDownloadFinish on the main looper.
        if (TextUtils.isEmpty(packageName)) {
            throw new NullPointerException("disallow null packageName.");
        }

        mBullBundleLoader.getBundle(context,packageName,bundleEntryName,new Handler(Looper.getMainLooper()),onDownloadFinish);
    }

    private Object handleInnerService(int type){
        Object obj = null;
        // Each case returns an existing singleton, so repeated calls with the same type give the
        // same object.
        switch(type){
            case 3:
                obj = BigDataHttpClient.getInstance().getAsyncHttpClient();
                break;
            case 4:
                obj = NetworkChangeObserver.getInstance();
                break;
            case 5:
                obj = ObjectBridge.getInstance();
                break;
            default:
                break;
        }
        return obj;
    }

	public int getBundleDisplayState(String packageName, String entryName) {
        //TODO bundle 是否可以显示
		return 0;
	}

	public String getBundleDisplayIcon(String pName, String entryName) {
        //TODO bundle icon
		return null;
	}
	
	@Override
	public void startBundleActivity(Context context,
						String packageName, String className){
		if((context == null) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className))return;
		// Null or empty arguments do nothing; otherwise the call goes through the full launch path
		// with requestCode -1 and no listener.
		startBundleActivity(context, new DLIntent(packageName, className));
	}

	@Override
	public void startBundleActivity(Context context,DLIntent intent){
		startBundleActivity(context,intent,null);
	}

    public void startBundleActivity(Context context,DLIntent dlIntent,OnDownloadListener onDownloadListener){
        // -1 is passed as the request code for a plain start with no result.
        startBundleActivityForResult(context,dlIntent,-1,null,null,onDownloadListener);
    }

	@Override
	public void startBundleActivityForResult(Context context,
				DLIntent intent, int requestCode, String registerPackageName, String registeClassName){
        startBundleActivityForResult(context,intent,requestCode,registerPackageName,registeClassName,null);
	}

    /**
     * Launch order: fetch the bundle through the loader, look up its config entry, optionally
     * register a host class from the bundle file, then start the activity directly or after a tip
     * dialog. Any failed step returns without starting.
     */
    public void startBundleActivityForResult(Context context,DLIntent intent, int requestCode, String registerPackageName, String registeClassName,OnDownloadListener onDownloadListener){
        if((context == null) || (intent == null))return;
        DLPluginPackage dlPluginPackage = mBullBundleLoader.getBundle(mUIHandler, context, intent.getPluginPackage(), intent, requestCode, registerPackageName, registeClassName,onDownloadListener);
        if(dlPluginPackage == null){
            Log.i(TAG,"bundle is null");
            // The missing bundle is reported to process observers rather than to
            // onDownloadListener, which is handed to the loader.
            BullUtils.notifyProcessObservers("BullBundleManager", "startBundleActivityForResult", "bundle == null");
            return;
        }
        BullBundleEntity bundleEntity = mBundleConfigManager.getBundleEntity(intent.getPluginPackage());
        if(bundleEntity == null){
            BullUtils.notifyProcessObservers("BullBundleManager", "startBundleActivityForResult", "entity == null");
            return;
        }

        // A non-empty registerPackageName loads that class into the host from the bundle file,
        // which sits in the app files directory joined with the entry's bundle path. If that load
        // fails, the activity is not started.
        if(!TextUtils.isEmpty(registerPackageName)){
            String bundlePath = context.getFilesDir() +  File.separator + bundleEntity.getBundlePath();
            boolean isSucess = mBullBundleLoader.loadPluginClassToHost(context,registerPackageName,bundlePath);
            if(!isSucess)return;
        }
        // The tip is shown by default unless the intent carries isShowTip set to false.
        boolean isShowTips = intent.getBooleanExtra("isShowTip",true);
        intent.addFlags(262144);
        String tipMsg = bundleEntity.getTipMessageOnLaunch();
        intent.addFlags(262144);
        // The dialog appears only when tips are on, the entry has a tip message and the device is
        // not on Wi-Fi. For example, on Wi-Fi the activity starts directly even with a tip message
        // set.
        if(isShowTips && !TextUtils.isEmpty(tipMsg) && !BullUtils.isNetworkWIFI(context)){
            showLaunchDialog(mUIHandler, tipMsg, context, intent, requestCode);
        }else{
            DLPluginManager.getInstance(context).startPluginActivityForResult(context, intent, requestCode);
        }
    }
	
	@Override
	public boolean isSchemeHasReceiver(String scheme){
		// True only when some config entry claims the scheme.
		if(mBundleConfigManager != null){
			BullBundleEntity entity = mBundleConfigManager.getBundleEntityByScheme(scheme);
			if(entity != null){
				return true;
			}
		}
		return false;
	}

	public void startNormalActivity(Context context,String scheme,String dataHost){
	}
	
	private void showLaunchDialog(Handler handler,final String tipMsg,final Context context,final DLIntent intent,final int requestCode){
		// Posted to the handler so that the AlertDialog is built and shown on that handler's
		// thread. The given context must be able to host a dialog.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setMessage(tipMsg);
				// The negative button only dismisses, so cancelling starts nothing.
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming passes on the requestCode from the original call.
						DLPluginManager.getInstance(context).startPluginActivityForResult(context, intent, requestCode);
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}
	
	public void downloadConfig(String strUrl,int autoCheckUpdateTime,final BullBundleConfigManager.PluginConfigUpdateListener listener){
		// Delegates to the config manager, which reports the result through the given listener.
		mBundleConfigManager.downloadConfigFromWeb(strUrl, autoCheckUpdateTime, listener);
	}
}
