/*
 * Turns ad-config pushes into at most one pop-up operation dialog. HxAdManager calls
 * onAdsListReceive once initListener has registered the singleton; the "indexPopupActivity"
 * section becomes Model objects, which are filtered, sorted by position and merged into
 * mCachedModels. It then posts doDialogBusiness 200 ms later on the UI thread. That method waits
 * for the launch view, then checks the foreground flag, the once-per-session flag and the current
 * page, and under LOCK tries models until canShow accepts one. onPageForeground and
 * onPageBackground keep mPageOnForeground current, and the foreground call can start a display
 * attempt.
 */
package com.evtanix.android.component.ad

import android.text.TextUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.Hexin
import com.evtanix.plat.android.HexinApplication
import org.json.JSONObject
import unnamed.Logger
import unnamed.OperationProvider
import unnamed.StringUtils2
import unnamed.UiThreadHelper
import unnamed.UserManager

/**
 * desc：弹窗运营活动管理
 */
class DialogOperationManager private constructor() : HxAdManager.OnAdsListReceiverListener {

    /**
     * User id the cached models belong to; null until the first handleReceive. handleReceive uses
     * it to choose between replacing and merging the cache, and onPageForeground uses it to decide
     * whether to show.
     */
    var mUserId: String? = null

    /**
     * Written only by onPageForeground and onPageBackground; doDialogBusiness returns early while
     * it is false.
     */
    var mPageOnForeground = false

    var mOperationProvider: OperationProvider? = OperationProvider()

    companion object {
        /**
         * desc：单例
         */
        val instance: DialogOperationManager by lazy {
            // Kotlin's default lazy mode is synchronized, so every thread gets the same instance.
            DialogOperationManager()
        }

        // Lives in the companion, so it is shared process-wide; doDialogBusiness skips all display
        // attempts once it is true.
        var mDialogOperationShowed = false // 标记弹窗运营活动当前会话只显示一次

        var TAG = "DialogOperationManager"
            private set
        // Zero-length array used only as a monitor, guarding mCachedModels in handleReceive and
        // doDialogBusiness.
        private val LOCK = ByteArray(0)
    }

    /**
     * desc：初始化广告配置监听
     */
    fun initListener() {
        HxAdManager.getInstance(HexinApplication.getInstance()).addOnAdsListReceiverListener(this)
    }

    /**
     * desc：广告接收回调
     * @param adsJsonText
     */
    override fun onAdsListReceive(adsJsonText: String?) {
        // A null string and an empty string both take the else branch.
        if (adsJsonText?.isNotEmpty() == true) {
            // Only the "indexPopupActivity" section is used; a null result returns before the
            // cache is touched.
            val jsonObj = AdsJsonParser.parseAdsDataByType(adsJsonText, "indexPopupActivity") ?: run {
                Logger.warn("AM_DIALOG_OPER", "${TAG}_onAdsListReceive(): return cause jsonObj is null.")
                return
            }
            Logger.info(
                "AM_DIALOG_OPER",
                "${TAG}_onAdsListReceive(): receive dialog operation json -> : $adsJsonText"
            )
            handleReceive(jsonObj)
        } else {
            Logger.warn("AM_DIALOG_OPER", "${TAG}_onAdsListReceive(): return cause json string is empty.")
        }
    }

    /**
     * Kept sorted by position and replaced only inside synchronized(LOCK).
     */
    var mCachedModels: List<Model>? = null

    /**
     * @param jsonObj json对象
     */
    fun handleReceive(jsonObj: JSONObject): Boolean {
        val models = mutableListOf<Model>()
        val iterator = jsonObj.keys()
        var index = 0 // 以自然顺序排列的广告条数
        while (iterator.hasNext()) {
            val adId = iterator.next() // 与广告配置中运营活动的名称对应标识
            // Keys whose value is not a JSON object are skipped, and entries whose parse returns
            // null (bad id) are dropped.
            val modelJson = jsonObj.optJSONObject(adId) ?: continue
            index++
            Model.parse(modelJson)?.let {
                it.adId = adId
                models.add(it)
            }
        }
        Logger.info("AM_DIALOG_OPER", "${TAG}_handleReceive(): before filter model size is ${models.size}")

        val modelList = mutableListOf<Model>()
        // distinct() compares by Model.equals, which checks only id, so when two keys carry id 5
        // only the model seen first is kept.
        models.distinct().forEach {
            if (it.available()) { // 某些异常情况下剔除
                modelList.add(it)
            }
        }
        // A missing position parses as -1, so such models sort ahead of any configured position.
        val modelListSorted = modelList.sortedBy { it.position }
        Logger.info(
            "AM_DIALOG_OPER",
            "${TAG}_handleReceive(): after filter model size ${modelListSorted.size}"
        )

        for (model in models) {
            Logger.info("AM_DIALOG_OPER", "${TAG}_handleReceive(): model--> $model")
        }
        synchronized(LOCK) {
            val currentUserId = MiddlewareProxy.getUserId()
            // A different user discards the old cache. When mUserId is null (first call), the else
            // branch merges into a null cache, which yields the new list.
            mCachedModels = if (mUserId != null && !TextUtils.equals(currentUserId, mUserId)) { // not the same user
                // 上次缓存的广告不是当前用户的
                modelListSorted
            } else { // 合并数据
                merge(mCachedModels, modelListSorted.toMutableList())
            }
            mUserId = currentUserId // 更新uid
            Logger.info(
                "AM_DIALOG_OPER",
                "${TAG}_handleReceive(): after merge, model length is : ${mCachedModels?.size ?: 0}"
            )
            // An empty cache ends the method without scheduling a display attempt.
            val firstModel = mCachedModels?.getOrNull(0) ?: run {
                return false
            }
            val adId = firstModel.id
            val imgUrl = firstModel.imgUrl
            mOperationProvider?.transform(adId, imgUrl ?: "")
            // The post is made while holding LOCK, but the runnable runs later on the UI thread,
            // after the lock has been released.
            UiThreadHelper.postDelayed({
                doDialogBusiness()
            }, 200L)
        }
        return false
    }

    /**
     * desc：处理活动模型
     */
    private fun handleModel(model: Model): Boolean {
        // Returns true whenever canShow passes, even if no bitmap could be loaded, so both loops
        // in doDialogBusiness stop at the first eligible model whether or not a dialog appeared.
        if (!canShow(model)) {
            return false
        }
        val bitmap = mOperationProvider?.loadBitmap(model)
        if (bitmap != null && !bitmap.isRecycled) {
            mOperationProvider?.showDialog(bitmap, model)
        } else {
            Logger.info("AM_DIALOG_OPER", "${TAG}_handleModel(): bitmap not available.")
        }
        return true
    }

    /**
     * desc：启动图显示完之后再显示弹窗
     */
    private fun doDialogBusiness() {
        val activity = MiddlewareProxy.getCurrentActivity()
        // The check only applies when the current activity is Hexin. It reposts itself every
        // second until isLaunchViewDone, with no retry limit.
        if (activity is Hexin && !activity.isLaunchViewDone) { //启动广告没有显示完之前，延迟调用
            UiThreadHelper.postDelayed({
                doDialogBusiness()
            }, 1000L)
            return
        }
        if (!mPageOnForeground) {
            Logger.info("AM_DIALOG_OPER", "${TAG}_canShow(): do nothing cause not on foreground.")
            return
        }
        if (mDialogOperationShowed) {
            Logger.info(
                "AM_DIALOG_OPER",
                "${TAG}_canShow(): do nothing cause has showed dialog once in current session."
            )
            return
        }
        if (!mOperationProvider!!.isInCorrectPage()) {
            Logger.info("AM_DIALOG_OPER", "${TAG}_canShow(): do nothing cause not in correct page.")
            return
        }
        synchronized(LOCK) {
            mCachedModels?.let {
                val showingAdId = mOperationProvider!!.getShowingAdId()
                var handled = false
                // The first pass tries only models whose id equals the provider's showing ad id.
                // If none qualifies, the second loop walks the whole list in position order,
                // including those same models.
                for (model in it.filter { model -> model.id == showingAdId }) {
                    if (handleModel(model)) {
                        Logger.info(
                            "AM_DIALOG_OPER",
                            "${TAG}_doDialogBusiness_sync(): break first loop cause we handled model $model"
                        )
                        handled = true
                        break
                    }
                }

                if (!handled) {
                    for (model in it) {
                        if (handleModel(model)) {
                            Logger.info(
                                "AM_DIALOG_OPER",
                                "${TAG}_doDialogBusiness_sync(): break loop cause we handled model $model"
                            )
                            break
                        }
                    }
                } else {
                    Logger.info("AM_DIALOG_OPER", "${TAG}_doDialogBusiness_sync(): do nothing cause already handled")
                }
            }
        }
    }

    /**
     * Repeated calls while already foreground do nothing. A display attempt starts only if the
     * cache belongs to the current user; with no cache yet, the attempt waits for handleReceive.
     */
    fun onPageForeground() {
        if (mPageOnForeground) {
            return
        }
        mPageOnForeground = true
        if (mUserId != null && mUserId.equals(MiddlewareProxy.getUserId())) {
            doDialogBusiness()
        } else if (mUserId != null) {
            Logger.info("AM_DIALOG_OPER", "${TAG}_onPageForeground(): cached userid not current user, cache uid $mUserId")
        }
    }

    fun onPageBackground() {
        mPageOnForeground = false
        Logger.info("AM_DIALOG_OPER", "${TAG}_onPageBackground().")
    }

    /**
     * desc：判断是否满足弹窗弹出条件
     */
    private fun canShow(model: Model?): Boolean {
        // Repeats the available() check because doDialogBusiness passes cached models straight in.
        if (model == null || !model.available()) {
            Logger.info("AM_DIALOG_OPER", "${TAG}_canShow(): return false cause model not available -> $model.")
            return false
        }
        val operationProvider = mOperationProvider ?: return false
        val adId = model.id
        //1此条广告是否限定新用户可见
        if (model.onlyForNewUser && MiddlewareProxy.isNewUser().not()) {
            Logger.info(
                "AM_DIALOG_OPER",
                "${TAG}_canShow(): return false cause model for new user but current not a new user."
            )
            return false
        }
        //2超过展示次数
        if (operationProvider.getShowedCount(adId) >= model.showCount) { // showed count reached model show count
            Logger.info(
                "AM_DIALOG_OPER",
                "${TAG}_canShow(): return false cause arrive show count[${model.showCount}]."
            )
            return false
        }
        //3此用户是否曾点击过图片
        if (operationProvider.hasClicked(adId)) {
            Logger.info("AM_DIALOG_OPER", "${TAG}_canShow(): return false cause this user has clicked image.")
            return false
        }
        //4首次登录时间是否满足条件
        if (!model.meetDays()) {
            Logger.info(
                "AM_DIALOG_OPER",
                "${TAG}_canShow(): return false cause no meeting days -> ${model.showDate} ."
            )
            return false
        }
        return true
    }

    /**
     * desc：合并两次广告请求的配置数据,如果广告id一样,使用最新配置,仅沿用已显示的次数这一属性
     * @param cachedModels 已缓存的广告模型列表
     * @param latestModels 最新的广告模型列表，刚解析出来的模型列表
     * @return 合并后的广告模型列表
     */
    private fun merge(cachedModels: List<Model>?, latestModels: MutableList<Model>): List<Model>? {
        // An empty latest list keeps the previous cache unchanged, including null.
        if (latestModels.isEmpty()) {
            return cachedModels
        }
        return if (cachedModels != null) {
            val list = mutableListOf<Model>()
            for (cachedModel in cachedModels) { // cachedModel是 更新前(之前就缓存好的),latestModel是刚解析出来的
                val second = latestModels.find { latestModel ->
                    latestModel.id == cachedModel.id
                }
                if (second != null) {
                    // Keeps the cached position and copies the old showedCount onto the new
                    // config. The model is then removed from latestModels so that only unseen ids
                    // are appended below.
                    second.showedCount = cachedModel.showedCount
                    list.add(second)
                    latestModels.remove(second)
                } else {
                    list.add(cachedModel)
                }
            }
            list.addAll(latestModels)
            // Sorting again puts the appended new models into position order; distinct() drops
            // duplicates by id.
            return list.distinct().sortedBy { it.position }
        } else {
            latestModels
        }
    }

    /**
     * Identity is the id alone: equals and hashCode ignore every other field, so distinct(), find
     * and remove treat models with equal ids as the same entry.
     */
    data class Model(var id: Int) {
        var adId: String? = null //广告名称标识

        var isShow = false

        var showCount = 0

        var imgUrl: String? = null

        var jumpTitle: String? = null

        var jumpUrl: String? = null

        var showedCount = 0 //已显示的次数

        var startTime = -1L //开始时间

        var endTime = -1L //结束时间

        var position = -1 //位置

        var showDate = 0  //在首次登录之后的第几天显示 0意味着不限制

        var onlyForNewUser = false

        var dismissOutside: Boolean = true

        fun available(): Boolean { //判断模型是否可用 是否满足基本配置
            // adId is not set by parse, so a model only passes once handleReceive has assigned its
            // JSON key.
            return isShow && showCount > 0 && TextUtils.isEmpty(imgUrl).not()
                    && TextUtils.isEmpty(jumpUrl).not() && TextUtils.isEmpty(adId).not()
        }

        fun meetDays(): Boolean {
            // showDate 0 or below means no restriction. With showDate 3, the model shows only when
            // getDaysAfterFirstLogin returns exactly 3.
            if (showDate > 0) {
                val loginDays = UserManager.getDaysAfterFirstLogin()
                Logger.info(
                    "AM_DIALOG_OPER",
                    "${TAG}\$Model_meetDays(): after first login day is : $loginDays day."
                )
                return loginDays == showDate
            }
            return true
        }

        override fun toString(): String {
            return "[ id=$id, isshow=$isShow, showcount=$showCount, showdate=$showDate, position=$position, onlyForNewUser=$onlyForNewUser, adId=$adId ]"
        }

        override fun equals(other: Any?): Boolean {
            return (other as? Model)?.let {
                it.id == id
            } ?: false
        }

        override fun hashCode(): Int {
            return id
        }

        companion object {
            const val KEY_ID = "id"
            const val KEY_ISSHOW = "isshow"
            const val KEY_SHOWDATE = "showdate"
            const val KEY_SHOWCOUNT = "showcount"
            const val KEY_IMGURL = "imgurl"
            const val KEY_JUMPTITLE = "jumptitle"
            const val KEY_JUMPURL = "jumpurl"
            const val KEY_POSITION = "position"
            const val KEY_NEWUSER = "newuser"
            const val KEY_DISMISSOUTSIDE = "dismissoutside" // 点击外部收起

            fun parse(jsonObj: JSONObject): Model? {
                // A missing or non-numeric id falls back to -1, and an explicit -1 is rejected the
                // same way.
                val id = jsonObj.optInt(KEY_ID, -1)
                if (id == -1) {
                    Logger.error("AM_DIALOG_OPER", "${TAG}\$Model_parse(): return null cause id error.")
                    return null
                }
                val model = DialogOperationManager.Model(id)
                model.apply {
                    isShow = jsonObj.optInt(KEY_ISSHOW, 0) == 1
                    onlyForNewUser = jsonObj.optInt(KEY_NEWUSER, 0) == 1
                    position = jsonObj.optInt(KEY_POSITION, -1)
                    showCount = jsonObj.optInt(KEY_SHOWCOUNT, 0)
                    // Read as a string; a value that StringUtils2.isNumeric rejects becomes 0,
                    // meaning no day restriction.
                    showDate = jsonObj.optString(KEY_SHOWDATE).let {
                        if (StringUtils2.isNumeric(it)) it.toInt() else 0
                    }
                    // optString yields an empty string for a missing key, which available() then
                    // treats as unset.
                    imgUrl = jsonObj.optString(KEY_IMGURL)
                    jumpTitle = jsonObj.optString(KEY_JUMPTITLE)
                    jumpUrl = jsonObj.optString(KEY_JUMPURL)
                    // An absent key defaults to 1, so a dialog can be dismissed by tapping outside
                    // unless the config sets a value other than 1.
                    dismissOutside = jsonObj.optInt(KEY_DISMISSOUTSIDE, 1) == 1
                }
                return model
            }
        }
    }
}
