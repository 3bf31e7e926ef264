/*
 * Gets first-page images through three layers: the shared in-memory BitmapCache, keyed by a name
 * derived from the URL, then a local file or asset at "firstpage/<name>", then a network download.
 * get returns at once with what is cached and, on a miss with a listener, downloads on
 * BackgroundExecutor and notifies the listener; syncGet downloads on the calling thread. The
 * singleton's mDownloadList holds paths being downloaded, so the same image is not fetched twice
 * at once, and a local file is not used while its path is listed. Entry list helpers preload or
 * download both the normal and the hot icon of each entry.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BackgroundExecutor;
import unnamed.BitmapCache;
import unnamed.BitmapDecoder;
import unnamed.ByteStringCodec;
import unnamed.EntryItem;
import unnamed.FileStorageUtil;

/**
 * 负责在FirstPage中图片加载、下载、缓存等相关逻辑
 */
public class FirstpageBitmapManager {
    public static final String TAG = "FirstpageBitmapManager";

    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static FirstpageBitmapManager mInstance = null;

    /**
     * Holds "firstpage/<name>" paths that are being downloaded; a path is added before its
     * download and removed after it, whether or not the download succeeds.
     */
    private Set<String> mDownloadList = new HashSet<String>();

    private FirstpageBitmapManager() {
    }
    /**
     * 获取firstpage 图片管理类实例
     */
    public synchronized static FirstpageBitmapManager getInstance() {
        if (mInstance == null) {
            mInstance = new FirstpageBitmapManager();
        }
        return mInstance;
    }
    /**
     * 获取指定图片
     * @param bitmapDownlaodUrl 图片下载地址 (作用：生成图片的图片名）
     * @param bitmapDownloadListener:图片下载监听器
     * @return：返回指定图片所对应的bitmap
     */
    public Bitmap get(Context context, final String bitmapDownlaodUrl, BitmapDownloadListener bitmapDownloadListener, boolean
            isForceDownload) {
        return get(context, bitmapDownlaodUrl,null, bitmapDownloadListener, isForceDownload);
    }

    /**
     * 获取指定图片
     * @param bitmapDownlaodUrl 图片下载地址 (作用：生成图片的图片名）
     * @param bitmapDownloadListener
     *            :图片下载监听器 --》开启子线程,做异步通知
     * @return：返回指定图片所对应的bitmap
     */
    public Bitmap get(Context context, final String bitmapDownlaodUrl, final String md5,
            final BitmapDownloadListener bitmapDownloadListener, final boolean
            isForceDownload) {
        // A null context or an empty URL returns null without touching any cache.
        if (context == null || TextUtils.isEmpty(bitmapDownlaodUrl)) {
            return null;
        }
        // The same name is used as the memory cache key and as the local file name.
        final String bitmapName =  BitmapDecoder.getBitmapName(bitmapDownlaodUrl);
        Bitmap cacheBitmap = BitmapCache.getInstance().get(bitmapName);

        if (cacheBitmap == null) {
            //如果缓存中没有，先尝试从文件缓存中读取,
            final String path = "firstpage" + File.separator + bitmapName;
            Bitmap localBitmap = loadLocalBitmap(context, path);
            // A local bitmap is used only if its path is not listed; if it is listed, the else
            // branch below also skips it, so the call returns null.
            if (localBitmap != null && !mDownloadList.contains(path)) {
                BitmapCache.getInstance().put(bitmapName, localBitmap);
                cacheBitmap = BitmapCache.getInstance().get(bitmapName);
            } else {
                
                //内卡和文件缓存都没有，并且 当前图片不在下载队列中，就加到下载对列，并开始下载
                if (bitmapDownloadListener != null && !mDownloadList.contains(path)) {
                    mDownloadList.add(path);
                    // The caller gets null now; calling get again after onBitmapDownloadComplete
                    // finds the bitmap in the memory cache.
                    BackgroundExecutor.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap result = BitmapDecoder.downloadBitmap(
                                    bitmapDownlaodUrl, "firstpage", md5);
                            // Removed before the result is checked, so a failed download can be
                            // retried by a later call.
                            mDownloadList.remove(path);
                            if (result != null) {
                                synchronized (BitmapCache.getInstance().getLock()) {
                                    BitmapCache.getInstance().put(bitmapName, result);
                                }
                                // The listener is notified only on success, on the executor
                                // thread.
                                if (bitmapDownloadListener != null) {
                                    bitmapDownloadListener.onBitmapDownloadComplete();
                                }
                            }
                        }
                    });
                }
            }
        }
        return cacheBitmap;
    }


    /**
     * 获取图片(同步)
     * @param url  图片下载地址
     * @param md5 图片md5
     * @return bitmap对象
     */
    public Bitmap syncGet(Context context, final String url, String md5) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        final String bitmapName =  BitmapDecoder.getBitmapName(url);
        Bitmap cacheBitmap = BitmapCache.getInstance().get(bitmapName);

        if (cacheBitmap == null) {
            //如果缓存中没有，先尝试从文件缓存中读取
            String path = "firstpage" + File.separator + bitmapName;
            Bitmap localBitmap = loadLocalBitmap(context, path);
            if (localBitmap != null && !mDownloadList.contains(path)) {
                BitmapCache.getInstance().put(bitmapName, localBitmap);
                cacheBitmap = BitmapCache.getInstance().get(bitmapName);
            } else {
                //内卡和文件缓存都没有，并且 当前图片不在下载队列中，就加到下载对列，并开始下载
                if (!mDownloadList.contains(path)) {
                    mDownloadList.add(path);
                    Bitmap bitmap = BitmapDecoder.downloadBitmap(url, "firstpage", md5);
                    mDownloadList.remove(path);
                    if (bitmap != null) {
                        synchronized (BitmapCache.getInstance().getLock()) {
                            BitmapCache.getInstance().put(bitmapName, bitmap);
                        }
                        // Returns the downloaded bitmap directly instead of reading the cache
                        // again.
                        cacheBitmap = bitmap;
                    }

                }
            }
        }

        return cacheBitmap;
    }

    public interface BitmapDownloadListener {
        public void onBitmapDownloadComplete();
    }
    
    public interface BannerImageDownloadListener {
        public void onImageDownloadCompleted(SimpleDraweeView imageView, String url, String md5);
        
        public void onImageDownloadFailure();
    }
    
    /**
     * 下载banner图片
     * @param imageView 图片view对象
     * @param url 图片url地址
     * @param saveDir 图片存储路径
     * @param md5 图片md5
     * @param downloadListener 图片下载监听器
     */
    public void downloadBannerImage(final SimpleDraweeView imageView, final String url,
                                     final String saveDir, final String md5, final BannerImageDownloadListener downloadListener) {
        // This download is not tracked in mDownloadList and not put in BitmapCache; success means
        // downloadFile returned a non-empty path, and both callbacks run on the executor thread.
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String path = BitmapDecoder.downloadFile(url, saveDir, md5, null);
                if (downloadListener != null) {
                    if (!TextUtils.isEmpty(path)) {
                        downloadListener.onImageDownloadCompleted(imageView, url, md5);
                    } else {
                        downloadListener.onImageDownloadFailure();
                    }
                }
            }
        });
    }
    
    /**
     * Removes only the memory cache entry; the local file stays.
     */
    public void recycleBitmapByName(String url) {
        String bitmapName =  BitmapDecoder.getBitmapName(url);
        BitmapCache.getInstance().remove(bitmapName);
    }

    /**
     * 加载入口列表的图标
     * @param entrys
     */
    public void loadEntryListIcon(List<EntryItem> entrys) {
        // Never downloads: each non-empty imgUrl and hotImgUrl is loaded from a local file or
        // asset into the cache, and any missing image is skipped.
        if (entrys == null || entrys.size() == 0) {
            return;
        }
        for (EntryItem entry : entrys) {
            if (entry.imgUrl != null && !"".equals(entry.imgUrl)) {
                String bitmapName = BitmapDecoder.getBitmapName(entry.imgUrl);
                final String path = "firstpage" + File.separator + bitmapName;
                Bitmap localBitmap = loadLocalBitmap(HexinApplication.getInstance(), path);
                if (localBitmap != null) {
                    synchronized (BitmapCache.getInstance().getLock()) {
                        BitmapCache.getInstance().put(bitmapName, localBitmap);
                    }
                }
            }
            if (entry.hotImgUrl != null && !"".equals(entry.hotImgUrl)) {
                String bitmapName = BitmapDecoder.getBitmapName(entry.hotImgUrl);
                final String path = "firstpage" + File.separator + bitmapName;
                Bitmap localBitmap = loadLocalBitmap(HexinApplication.getInstance(), path);
                if (localBitmap != null) {
                    synchronized (BitmapCache.getInstance().getLock()) {
                        BitmapCache.getInstance().put(bitmapName, localBitmap);
                    }
                }
            }
        }
    }
    
    /**
     * 下载入口列表的图标
     * @param entrys
     * @param isLoadDrawableToCache 是否将下载的icon加载到cache中
     */
    public boolean downloadEntryListIcon(List<EntryItem> entrys, boolean isLoadDrawableToCache) {
        // Returns false for a null or empty list, for an entry with an empty imgUrl, or when an
        // imgUrl fetch fails; failures of hot icons do not change the result.
        if (entrys == null || entrys.size() == 0) {
            return false;
        }
        for (EntryItem entry : entrys) {
            if (entry.imgUrl != null && !"".equals(entry.imgUrl)) {
                // This continue also skips the hotImgUrl of the same entry whenever its imgUrl is
                // already stored.
                if (checkLocalBitmapExist(HexinApplication.getInstance(), entry.imgUrl)) {
                    continue;
                }
                String bitmapName = BitmapDecoder.getBitmapName(entry.imgUrl);
                Bitmap bitmap = BitmapDecoder.fetchBitmap(entry.imgUrl, "firstpage");
                if (bitmap != null) {
                    if (isLoadDrawableToCache) {
                        synchronized (BitmapCache.getInstance().getLock()) {
                            BitmapCache.getInstance().put(bitmapName, bitmap);
                        }
                    }
                } else {
                    // Returns at the first failure, so later entries are not fetched.
                    return false;
                }
            } else {
                return false;
            }

            if (entry.hotImgUrl != null && !"".equals(entry.hotImgUrl)) {
                if (checkLocalBitmapExist(HexinApplication.getInstance(), entry.hotImgUrl)) {
                    continue;
                }
                String bitmapName = BitmapDecoder.getBitmapName(entry.hotImgUrl);
                Bitmap bitmap = BitmapDecoder.fetchBitmap(entry.hotImgUrl, "firstpage");
                if (bitmap != null) {
                    if (isLoadDrawableToCache) {
                        synchronized (BitmapCache.getInstance().getLock()) {
                            BitmapCache.getInstance().put(bitmapName, bitmap);
                        }
                    }
                }
            }
        }
        // Reached only when every entry's imgUrl was already stored or was fetched.
        return true;
    }

    /**
     * Tries file storage first, then the assets with the same relative path.
     */
    private Bitmap loadLocalBitmap(Context context, String path) {
        Bitmap bitmap = BitmapDecoder.decodeFromFile(context, path);
        if (bitmap == null) {
            bitmap = BitmapDecoder.decodeFromAssets(path, context);
        }
        return bitmap;
    }
    

    
    /**
     * 根据文件名生成md5名
     */
    public static String createMd5Name(String fileName) {
        // A null or empty name is returned unchanged.
        if (!TextUtils.isEmpty(fileName)) {
            return ByteStringCodec.md5Hex(fileName);
        } else {
            return fileName;
        }
    }
    
    public boolean checkLocalBitmapExist(Context context, String bitmapUrl) {
        if (bitmapUrl == null || "".equals(bitmapUrl)) {
            return false;
        }
        // Checks for the bare bitmap name with FileStorageUtil; a null or empty URL gives false.
        return FileStorageUtil.exists(context, BitmapDecoder.getBitmapName(bitmapUrl));
    }

    public boolean checkBitmapExist(Context context, String bitmapUrl) {
        // Calls get with no listener, so no download starts, though a local file may be loaded
        // into the memory cache.
        if (get(context, bitmapUrl, null, false) == null) {
            return true;
        }
        return false;
    }
}
