/*
 * Loads ad images on background threads into a cache keyed by ad id, and remembers which ad is the
 * one to show. showDialog later builds the dialog on the UI thread from a cached image and the
 * model. Show counts and the clicked flag are stored in shared preferences under keys that combine
 * the current user id, the ad id and the kind of value. As a result, each user keeps separate
 * counts per ad.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.widget.ImageView
import com.evtanix.android.component.ad.DialogOperationManager
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * The first page's popup operation (DialogOperationManager): preloads the image of the ad to show,
 * shows it in an [OperationDialog] on the first page (frame 2790), and keeps per user how often
 * each ad was shown and whether it was clicked (prefs "sp_dialog_operation").
 */
class OperationProvider {
    /**
     * Filled from download threads and read from other threads, hence a concurrent map; an ad
     * whose image failed has no entry.
     */
    private val bitmaps = ConcurrentHashMap<Int, Bitmap>()

    /**
     * Volatile, because transform may be called from one thread while getShowingAdId is read on
     * another. The value -1 means no ad has been chosen yet.
     */
    @Volatile
    private var showingAdId = -1

    /** Makes [adId] the ad to show and loads its image in the background. */
    fun transform(adId: Int, imgUrl: String) {
        showingAdId = adId
        // The ad becomes the one to show even when there is nothing to load. An already cached
        // image is not fetched again.
        if (imgUrl.isEmpty() || bitmaps.containsKey(adId)) {
            return
        }
        Thread {
            try {
                val conn = URL(imgUrl).openConnection() as HttpURLConnection
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                try {
                    // decodeStream gives null for data it cannot decode. Nothing is then stored,
                    // so loadBitmap keeps returning null and a later transform tries again.
                    BitmapFactory.decodeStream(conn.inputStream)?.let { bitmaps[adId] = it }
                } finally {
                    conn.disconnect()
                }
            } catch (e: Exception) {
                Logger.warn("AM_DIALOG_OPER", "OperationProvider_transform(): image failed: $e")
            }
        }.start()
    }

    fun getShowingAdId(): Int = showingAdId

    /** The preloaded image of the model, or null while it is not loaded. */
    fun loadBitmap(model: DialogOperationManager.Model): Bitmap? = bitmaps[model.id]

    fun isInCorrectPage(): Boolean = MiddlewareProxy.getCurrentPageId() == FIRST_PAGE_ID

    fun getShowedCount(adId: Int): Int = prefs().getInt(key(adId, "showed"), 0)

    fun hasClicked(adId: Int): Boolean = prefs().getBoolean(key(adId, "clicked"), false)

    fun showDialog(bitmap: Bitmap, model: DialogOperationManager.Model) {
        val activity = MiddlewareProxy.getCurrentActivity() ?: return
        UiThreadHelper.runOnUiThread {
            // Checked on the UI thread because the activity may have started finishing after it
            // was fetched.
            if (activity.isFinishing) {
                return@runOnUiThread
            }
            val dialog = OperationDialog(activity)
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_first_page_dialog_operation, null, false)
            view.setBackgroundResource(R.color.transparent)
            view.findViewById<ImageView>(R.id.img_close).setImageResource(R.drawable.icon_close)
            view.findViewById<android.view.View>(R.id.layout_close).setOnClickListener { dialog.dismiss() }
            val content = view.findViewById<ImageView>(R.id.img_content)
            content.setImageBitmap(bitmap)
            content.setOnClickListener {
                // The flag is stored before jumping, so hasClicked is true even if the jump fails.
                prefs().edit().putBoolean(key(model.id, "clicked"), true).apply()
                UrlUtils.jump(model.jumpUrl, model.jumpTitle ?: "", 2804, true)
                dialog.dismiss()
            }
            dialog.setCanceledOnTouchOutside(model.dismissOutside)
            dialog.setContentView(view)
            dialog.show()
            DialogOperationManager.mDialogOperationShowed = true
            // Two counters move together: the model's in-memory count and the stored per-user
            // count, for example 2 stored becomes 3.
            model.showedCount++
            prefs().edit().putInt(key(model.id, "showed"), getShowedCount(model.id) + 1).apply()
        }
    }

    /**
     * For user "u1" and ad 7 this gives "u1_7_showed" and "u1_7_clicked".
     */
    private fun key(adId: Int, what: String) = "${MiddlewareProxy.getUserId()}_${adId}_$what"

    private fun prefs() = HexinApplication.getInstance().getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE)

    companion object {
        private const val PREFS = "sp_dialog_operation"
        private const val FIRST_PAGE_ID = 2790
    }
}
