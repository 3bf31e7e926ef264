/*
 * Shows the images attached to a comment draft as a horizontal row and uploads each new picture to
 * a server. Pictures come in through the DraftListener callbacks, become ImageItems in the inner
 * Adapter, and binding an item in the UPLOADING state asks the ImageActionListener to start
 * uploadImage on a worker thread. Upload results come back through OkHttp callbacks and are posted
 * to the UI thread, where the item is rebound as SUCCESS or FAILED. urlMap records uploaded
 * addresses keyed by each item's hash code, and getImageUrls exposes them. The adapter must be
 * created in onFinishInflate before any other method touches it.
 */
package com.evtanix.android.lgt.imagecontainer

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.buffett.MimeType
import com.evtanix.android.lgt.emoticonwrap.PicNode
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.monitrade.R

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import unnamed.BitmapUtils
import unnamed.CameraConfig
import unnamed.DraftListener
import unnamed.LgtCommentRuntimeMgr
import unnamed.EmoticonManager
import unnamed.FileUtils
import unnamed.OkHttpUtils
import unnamed.Logger2
import unnamed.PhotoEdit
import unnamed.PhotoPicker
import unnamed.PhotoSelectionManager
import unnamed.ResourceManager
import unnamed.TcpDnsService
import unnamed.ThreadPool
import unnamed.ToastUtil2
import unnamed.UiThreadHelper
import unnamed.HxHttpTools
import unnamed.ActivityHolder

open class ImageContainerView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) , DraftListener{

    private val logTag = "ImageContainerView"

    /**
     * Authority of the app's FileProvider, built from the package name; it is passed to the
     * picker's camera config.
     */
    private val fileProviderAuthority = HexinApplication.getHxApplication().packageName + ".fileprovider"

    /**
     * Relative name of each compressed upload file; the placeholder is filled with the current
     * time in milliseconds, so each upload writes a new file.
     */
    private val imageFileNameFormat = "lgt/image_%s.jpeg"

    /** 当前使用的适配器 */
    private lateinit var adapter: Adapter

    /** 表态加图编辑器 */
    var photeEdit: PhotoEdit? = null

    /** 已上传过的本地文件路径 */
    private var pathList = ArrayList<String>()

    /**
     * Uploaded addresses keyed by ImageItem.hashCode(), the same value used as the view tag, the
     * stable item id and the "position" argument of the listener methods. Entries are added for
     * pre-uploaded items and on upload success, and removed by onDelete and clearData.
     */
    private val urlMap = HashMap<Int, ImageContainerModel.UploadNode>()

    /** 已上传图片的地址 */
    public fun getImageUrls(): Collection<ImageContainerModel.UploadNode> {
        // Returns the map's live values view, so it reflects later uploads and deletions rather
        // than a snapshot.
        return urlMap.values
    }

    /**
     * Runs after the XML children exist, so the count label and the RecyclerView can be looked up
     * here; initAdapter must run before any DraftListener callback, since the lateinit adapter is
     * read there.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setBackgroundColor(resources.getColor(R.color.white_FFFFFF))
        findViewById<TextView>(R.id.tv_count).setTextColor(resources.getColor(R.color.gray_999999))
        initAdapter()
    }

    /**
     * Builds the item model (icons, loading drawable, upload URL, delete icon and failure label),
     * installs a horizontal list with stable ids, and wires the adapter events back to this view.
     */
    open fun initAdapter() {
        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The first constructor argument is the value that later comes back as
        // containerModel.width, which the adapter uses as its maximum item count.
        val model = ImageContainerModel(1,
            resources.getDimensionPixelOffset(R.dimen.dp_70),
            resources.getDimensionPixelOffset(R.dimen.dp_70))
        model.image = resources.getDrawable(R.drawable.icon_add)
        model.placeholder = resources.getDrawable(R.drawable.progress_bar_load_white)
        model.url = ResourceManager.getInstance().getString(R.string.lgt_image_upload)
        model.fallback = resources.getDrawable(R.drawable.delete)
        model.label = resources.getString(R.string.upload_fail)
        adapter = Adapter(model)
        // Stable ids are required because items are later looked up with findViewHolderForItemId,
        // using each item's hash code as its id.
        adapter.setHasStableIds(true)
        findViewById<RecyclerView>(R.id.rv_container).layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_container).adapter = adapter
        adapter.listener = object : ImageActionListener {
            override fun onAddClick() {
                // Called after every adapter change, so the counter shows the current real count
                // over 1.
                updateCountText(1)
            }

            override fun onPickClick() {
                // Clears the runtime cache of local-path-to-URL entries before the picker opens.
                LgtCommentRuntimeMgr.getInstance().clear()
                // Remaining slots equal 1 minus the uploaded count, clamped at zero; for example,
                // one entry in urlMap gives 0, and two give -1, which is clamped to 0.
                var count = 1 - urlMap.size
                count = if (count < 0) 0 else count
                PhotoPicker.from(MiddlewareProxy.getHexin() as Activity)
                    .mimeTypes(MimeType.all())
                    .showCamera(true)
                    .cameraConfig(CameraConfig(true, fileProviderAuthority))
                    .selected(PhotoSelectionManager.getInstance().getSelectedPaths())
                    .maxCount(count)
                    .single(false)
                    .imageSize(resources.getDimensionPixelSize(R.dimen.default_360dp_of_88))
                    .columns(9)
                    .forResult(9)
            }

            override fun onDelete(position: Int, pickNode: PicNode) {
                // position here is the item's hash code, the tag set in bindItem, so it matches
                // the urlMap key.
                urlMap.remove(position)
                photeEdit?.removePic(pickNode)
            }

            override fun onUploadNeeded(position: Int, imageItem: ImageContainerModel.ImageItem, uploadUrl: String?) {
                // Triggered from bindStatus each time an UPLOADING item is bound.
                uploadImage(position, imageItem, uploadUrl)
            }

        }
    }

    /**
     * Receives the picker's result. The full check compares against the adapter's count, which
     * does not change during this loop, so either every node is converted or none are; addImages
     * then trims to the limit.
     */
    override fun selectNewPics(photoPaths: MutableList<PicNode>?) {
        val imageList = ArrayList<ImageContainerModel.ImageItem>()
        photoPaths?.apply {
            this.forEach { path ->
                if (adapter.getRealCount() >= adapter.getMaxCount()) return@forEach
                appendPicNode(path, imageList)
            }
        }
        adapter.addImages(imageList)
    }

    /**
     * Converts one PicNode into an ImageItem whose initial status decides whether an upload
     * happens. Nodes with a null nodeType are dropped.
     */
    private fun appendPicNode(
        node: PicNode,
        imageList: ArrayList<ImageContainerModel.ImageItem>
    ) {
        node.nodeType?.apply {
            // Network emoticons already have a URL, so they are marked SUCCESS and never uploaded.
            if (this == PicNode.Type.EmoticonNet && node.url != null) {
                val item = ImageContainerModel.ImageItem(node, ImageContainerModel.Status.SUCCESS)
                imageList.add(item)
                /** 把没有经过上传的网络表态图片的url写入到缓存中 */
                urlMap[item.hashCode()] =
                    ImageContainerModel.UploadNode(node.url!!, ImageContainerModel.UploadNode.typeOf(node))
            }
            else if (node.nodeType == PicNode.Type.Photo && !LgtCommentRuntimeMgr.getInstance().getUrl(node.localPath).isNullOrEmpty()) {
                val item = ImageContainerModel.ImageItem(node, ImageContainerModel.Status.SUCCESS)
                imageList.add(item)
                urlMap[item.hashCode()] =
                    ImageContainerModel.UploadNode(LgtCommentRuntimeMgr.getInstance().getUrl(node.localPath),
                        ImageContainerModel.UploadNode.typeOf(node))
            }
            else
                imageList.add(ImageContainerModel.ImageItem(node, ImageContainerModel.Status.UPLOADING))
        }
    }

    /**
     * Adds a single emoticon, or shows a toast when the adapter already holds its maximum count.
     */
    override fun addNewEmoticon(node: PicNode?) {
        if (null == node) return
        if (adapter.getRealCount() >= adapter.getMaxCount()) {
            ToastUtil2.makeText(context,
                context.resources.getString(R.string.lgt_image_sup),
                2000, 1).show()
        }
        else {
            val imageList = ArrayList<ImageContainerModel.ImageItem>()
            appendPicNode(node, imageList)
            adapter.addImages(imageList)
        }
    }

    /**
     * Empties both the list and the URL map so that no stale addresses survive a reset.
     */
    fun clearData() {
        adapter.clearImages()
        urlMap.clear()
    }

    /**
     * 图片操作事件监听
     */
    @MainThread
    interface ImageActionListener {
        fun onAddClick()
        fun onDelete(position: Int, pickNode: PicNode)
        fun onUploadNeeded(position: Int, imageItem: ImageContainerModel.ImageItem, uploadUrl: String?)
        fun onPickClick()
    }

    /**
     * Keeps the ImageItem list, with an optional trailing add-button item, and binds each item's
     * image and status overlay. containerModel.width is its capacity, and every mutation ends by
     * calling listener.onAddClick so the counter stays current.
     */
    inner class Adapter(private val containerModel: ImageContainerModel)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /** 图片列表，未满时末尾包含一个占位项 */
        private val imageList = ArrayList<ImageContainerModel.ImageItem>()

        /**
         * True while the last entry of imageList is the add-button item, which has DEFAULT status;
         * getRealCount subtracts it.
         */
        private var hasPlaceholder: Boolean = false

        /** 声明Item监听对象 */
        public var listener: ImageActionListener? = null

        public fun getImageList(): ArrayList<ImageContainerModel.ImageItem> = imageList

        /**
         * Number of real images; for example, two photos plus the add button gives a size of 3 and
         * a real count of 2.
         */
        public fun getRealCount() =
            if (hasPlaceholder) imageList.size - 1 else imageList.size

        /** 获取列表最大值 */
        public fun getMaxCount() = containerModel.width

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createItemView(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItem(holder as ViewHolder, position)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Payload binds only refresh the status overlay; an empty payload list falls back to a
            // full bind.
            bindPayloads(holder as ViewHolder, position, payloads)
        }

        /**
         * Replaces the whole data set. appendPlaceholder may add to the caller's list, since it
         * reuses that list when there is room.
         */
        fun setImageList(imageList: ArrayList<ImageContainerModel.ImageItem>) {
            val images = appendPlaceholder(imageList)
            this.imageList.clear()
            this.imageList.addAll(images)
            notifyDataSetChanged()
            listener?.onAddClick()
        }

        public fun addImages(imageList: ArrayList<ImageContainerModel.ImageItem>) {
            // When the container is already full, new images are dropped with only a log entry.
            if (getRealCount() == containerModel.width) {
                Logger2.e(logTag, "container is full!")
                return
            }
            val originSize = getRealCount()
            // An empty container takes the new list through setImageList, which also decides
            // whether an add button is needed.
            if (originSize <= 0) {
                // 首次加入，直接替换数据集
                setImageList(imageList)
                return
            }
            // 移除重复项
            removeDuplicates(this.imageList, imageList)
            val addSize = imageList.size
            val temp = ArrayList<ImageContainerModel.ImageItem>()
            // Worked example with a width of 3: two real images plus two new ones gives 2 + 2 >=
            // 3, so max = 1; only the first new item is kept, and the add button is dropped
            // because the row is now full.
            if (originSize + addSize >= containerModel.width) {
                // 已满，去除占位图，尾部加入添加的项目
                val max = containerModel.width - originSize
                for (i in 0 until max) {
                    temp.add(imageList[i])
                }
                if (hasPlaceholder) { this.imageList.removeAt(this.imageList.lastIndex) }
                hasPlaceholder = false
                this.imageList.addAll(temp)
                notifyItemRangeChanged(originSize, this.imageList.lastIndex)
            }
            else {
                // Inserts before the last index, which keeps the trailing add button at the end.
                this.imageList.addAll(this.imageList.lastIndex, imageList)
                notifyItemRangeInserted(originSize, addSize)
            }
            listener?.onAddClick()
        }

        /**
         * hasPlaceholder is left unchanged here.
         */
        fun clearImages() {
            this.imageList.clear()
            notifyDataSetChanged()
        }

        /**
         * Filters sourceList in place, so the caller's list loses the duplicates.
         */
        private fun removeDuplicates(
            destList: MutableList<ImageContainerModel.ImageItem>,
            sourceList: MutableList<ImageContainerModel.ImageItem>
        ) {
            val duplicates = ArrayList<ImageContainerModel.ImageItem>()
            sourceList.forEach {
                if (destList.contains(it)) duplicates.add(it)
            }
            sourceList.removeAll(duplicates)
        }

        /**
         * Removes the item whose hash matches. Because the loop keeps the last match, duplicate
         * hashes resolve to the highest index.
         */
        public fun removeByHash(hashCode: Int) {
            // Two entries with an add button means exactly one real image remains.
            if (itemCount == 2 && hasPlaceholder) {
                // 只剩一张图和占位图，直接清空数据
                this.imageList.clear()
                notifyDataSetChanged()
            }
            else {
                // 不是最后一个，删除一个，追加一个占位的
                var pos = -1
                for (j in imageList.indices) {
                    pos = if (imageList[j].hashCode() == hashCode) {
                        j
                    } else pos
                }
                if (pos == -1) return
                this.imageList.removeAt(pos)
                notifyItemRemoved(pos)
                // After a full row loses an image there is room again, so an add-button item is
                // appended at the end.
                if (!hasPlaceholder && itemCount > 1) {
                    val node = PicNode.newPhoto("", null)
                    val holder = ImageContainerModel.ImageItem(
                        node,
                        ImageContainerModel.Status.DEFAULT)
                    this.imageList.add(holder)
                    hasPlaceholder = true
                    notifyItemChanged(imageList.lastIndex)
                }
            }
            listener?.onAddClick()
        }

        /**
         * Returns the list with an add button when it is below capacity; otherwise it returns a
         * new list cut to the first width items. Example: with a width of 3 and 5 items, only
         * items 0 to 2 are kept and hasPlaceholder becomes false.
         */
        private fun appendPlaceholder(imageList: ArrayList<ImageContainerModel.ImageItem>): ArrayList<ImageContainerModel.ImageItem> {
            val images: ArrayList<ImageContainerModel.ImageItem>
            if (imageList.size < containerModel.width) {
                // 非最大数量时追加占位图
                val node = PicNode.newPhoto("", null)
                val holder = ImageContainerModel.ImageItem(node, ImageContainerModel.Status.DEFAULT)
                images = imageList
                images.add(holder)
                hasPlaceholder = true
            }
            else {
                images = ArrayList()
                for (i in 0..(containerModel.width - 1)) {
                    images.add(imageList[i])
                }
                hasPlaceholder = false
            }
            return images
        }

        public fun createItemView(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val view = LayoutInflater.from(context).inflate(R.layout.view_upload_image_item, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return imageList.size
        }

        override fun getItemId(position: Int): Long {
            // The id is the item's hash code, matching the view tag and the lookups in
            // markUploadFailed and the upload success path.
            return imageList[position].hashCode().toLong()
        }

        public fun bindPayloads(
            holder: ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            if (payloads.isEmpty()) {
                bindItem(holder, position)
            }
            else {
                val item = imageList[position]
                bindStatus(item, holder)
            }
        }

        public fun bindItem(holder: ViewHolder, position: Int) {
            val item = imageList[position]
            // The tag carries the hash code used later as the item's key in the listener calls and
            // in urlMap.
            holder.itemView.tag = item.hashCode()
            // 按节点类型加载图片
            if (bindPicNode(item.pickNode, holder.imageView)) {
                // 加载成功则设置尺寸和状态
                holder.itemView.visibility = View.VISIBLE
                val lp = holder.imageView.layoutParams
                // The width is taken from the model's height field and the height from its spacing
                // field.
                lp.width = containerModel.height
                lp.height = containerModel.spacing
                holder.imageView.layoutParams = lp
                holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                bindStatus(item, holder)
                // 删除当前项
                holder.deleteButton.setOnClickListener {
                    // The adapter entry is removed first; onDelete then drops the urlMap entry and
                    // the editor's picture for the same hash.
                    removeByHash(holder.itemView.tag as Int)
                    listener?.onDelete(holder.itemView.tag as Int, item.pickNode)
                }
            }
            else {
                // 图片加载失败时隐藏该项
                holder.itemView.visibility = View.GONE
            }
        }

        /** 按节点类型把图片设置到ImageView上，成功返回true */
        private fun bindPicNode(node: PicNode, imageView: ImageView): Boolean {
            // Each branch returns true only after a drawable was set; any path that falls through,
            // such as a null URL, a null path or a null type, reaches the false at the end.
            node.nodeType?.apply {
                when (this) {
                    PicNode.Type.EmoticonNet -> {
                        /** 用url作为key去缓存里查找，查不到就返回false */
                        if (null != node.url) {
                            // Looks the bitmap up in the emoticon cache by URL; a miss or a
                            // recycled bitmap reports failure instead of showing an empty view.
                            val bitmap = EmoticonManager.getInstance().getBitmap(node.url!!, -1)
                            if (null == bitmap || bitmap.isRecycled) {
                                return false
                            }
                            imageView.setImageBitmap(bitmap)
                            return true
                        }
                    }
                    PicNode.Type.EmoticonBitmap -> {
                        // 是本地的表态图片
                        val drawable = resources.getDrawable(node.resId)
                        imageView.setImageDrawable(drawable)
                        return true
                    }
                    PicNode.Type.Photo -> {
                        node.localPath?.let {
                            // Decodes the file on the calling thread, here the UI thread during
                            // binding, and applies the EXIF rotation.
                            val bitmap = decodeOrientedBitmap(it)
                            if (bitmap == null || bitmap.isRecycled) {
                                return false
                            }
                            imageView.setImageBitmap(bitmap)
                            return true
                        }
                    }
                }
            }
            return false
        }

        fun bindStatus(imageItem: ImageContainerModel.ImageItem, holder: ViewHolder?) {
            // Holders are recycled, so any click handler left from an add-button bind is cleared
            // before the new state is applied.
            holder?.imageView?.setOnClickListener(null)
            // 更新按钮、背景状态
            when (imageItem.status) {
                ImageContainerModel.Status.DEFAULT -> {
                    holder?.apply {
                        // 默认状态
                        imageView.setImageDrawable(containerModel.image)
                        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        // Only the add-button state opens the picker when tapped.
                        imageView.setOnClickListener { listener?.onPickClick() }
                        background.visibility = View.GONE
                        deleteButton.visibility = View.GONE
                        progressBar.visibility = View.GONE
                        failedText.visibility = View.GONE
                    }
                }
                ImageContainerModel.Status.UPLOADING -> {
                    holder?.apply {
                        // 显示loading，通知监听者进行上传
                        background.visibility = View.VISIBLE
                        deleteButton.visibility = View.GONE
                        progressBar.indeterminateDrawable = containerModel.placeholder
                        progressBar.visibility = View.VISIBLE
                        failedText.visibility = View.GONE
                        // Binding is what starts the upload, so an item bound again while still
                        // UPLOADING asks for an upload each time.
                        listener?.onUploadNeeded(itemView.tag as Int, imageItem, containerModel.url)
                    }
                }
                ImageContainerModel.Status.SUCCESS -> {
                    holder?.apply {
                        // 显示删除按钮
                        background.visibility = View.GONE
                        deleteButton.setImageDrawable(containerModel.fallback)
                        deleteButton.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        failedText.visibility = View.GONE
                    }
                }
                ImageContainerModel.Status.FAILED -> {
                    holder?.apply {
                        // 显示删除按钮和上传失败提示
                        background.visibility = View.GONE
                        deleteButton.setImageDrawable(containerModel.fallback)
                        deleteButton.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        failedText.text = containerModel.label
                        failedText.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * Called from worker and network threads. The status is set right away, and the rebind is
         * posted to the UI thread. If the holder for this id is not on screen, bindStatus gets
         * null and changes nothing, but the stored FAILED status is shown on the next bind.
         */
        public fun markUploadFailed(position: Int, imageItem: ImageContainerModel.ImageItem) {
            imageItem.status = ImageContainerModel.Status.FAILED
            UiThreadHelper.post(Runnable {
                val destHolder = findViewById<RecyclerView>(R.id.rv_container).findViewHolderForItemId(position.toLong()) as ViewHolder?
                bindStatus(imageItem, destHolder)
            })
        }
    }

    /**
     * Item views are looked up once per holder; the non-null assertions make a layout without any
     * of these ids fail at creation.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<ImageView>(R.id.image)!!
        val background = itemView.findViewById<View>(R.id.background)!!
        val deleteButton = itemView.findViewById<ImageView>(R.id.delete)!!
        val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)!!
        val failedText = itemView.findViewById<TextView>(R.id.failed_text)!!
    }

    /**
     * Runs on the thread pool: load the bitmap, scale and compress it to a file, then POST it
     * asynchronously. Every failure path ends in markUploadFailed, and success is applied on the
     * UI thread.
     */
    private fun uploadImage(position: Int, imageItem: ImageContainerModel.ImageItem, uploadUrl: String?) {
        ThreadPool.getExecutor().execute(object : Runnable {
            override fun run() {
                loadPicBitmap(imageItem.pickNode)?.let { loadPic ->
                    if (loadPic.isRecycled) {
                        return
                    }
                    // 缩放Bitmap，宽度不超过1080，压缩后文件不超过1024000字节
                    val bitmap = BitmapUtils.scaleToWidth(loadPic, 1080)
                    val destFile = FileUtils.getFile(
                        HexinApplication.getHxApplication(),
                        String.format(imageFileNameFormat, System.currentTimeMillis()),
                        false)
                    val realFile = BitmapUtils.compressToFile(bitmap, destFile, 100, 1024 * 1000)
                    // The upload is aborted when the compressed file is missing, the upload URL is
                    // empty, or this exact file path was already uploaded successfully.
                    if (!realFile.exists() || uploadUrl.isNullOrEmpty() || pathList.contains(realFile.path)) {
                        Logger2.e(logTag, "file error or url not right " + uploadUrl + " || uploaded before ")
                        adapter.markUploadFailed(position, imageItem)
                        return
                    }
                    // 构建并上传请求
                    buildUploadCall(realFile, uploadUrl!!)?.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            Logger2.e(logTag, "upload request onFailure() e = $e")
                            adapter.markUploadFailed(position, imageItem)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            val responseBody = response.body()
                            // string() reads and closes the body; it can be read only once, so the
                            // text is kept in reString.
                            val reString = responseBody?.string()
                            if (reString .isNullOrEmpty()) {
                                Logger2.e(logTag, "upload request onResponse() e = empty response body ")
                                adapter.markUploadFailed(position, imageItem)
                                return
                            }
                            try {
                                val obj: JSONObject = JSONObject(reString)
                                val errorcode = obj.optString("errorcode")
                                // If "result" is absent, result is null and the next call throws;
                                // the catch below turns that into a failed upload.
                                val result = obj.optJSONObject("result")
                                val tip = result.optString("tip")
                                // Only an errorcode of exactly "0" counts as success; a missing
                                // errorcode becomes an empty string and fails.
                                if (!TextUtils.equals("0", errorcode)) {
                                    Logger2.e(logTag, "upload request onResponse() tip = $tip")
                                    adapter.markUploadFailed(position, imageItem)
                                }
                                else {
                                    val url = result.optString("url")
                                    if (TextUtils.isEmpty(url)) {
                                        Logger2.e(logTag, "upload request onResponse() empty url = $url")
                                        adapter.markUploadFailed(position, imageItem)
                                    }
                                    else {
                                        Logger2.i(logTag, "upload request onResponse() success url = $url")
                                        imageItem.status = ImageContainerModel.Status.SUCCESS
                                        // Status and pathList change on the network thread, while
                                        // the cache, the map and the rebind changes are posted to
                                        // the UI thread.
                                        pathList.add(realFile.path)
                                        UiThreadHelper.post(object : Runnable {
                                            override fun run() {
                                                if (imageItem.pickNode.nodeType == PicNode.Type.Photo) {
                                                    // Caches the URL by local path so that a later
                                                    // selection of the same photo is marked SUCCESS in
                                                    // appendPicNode without uploading again.
                                                    LgtCommentRuntimeMgr.getInstance().putUrl(imageItem.pickNode.localPath, url)
                                                }
                                                // position is the item hash, so this key matches the
                                                // one onDelete removes.
                                                urlMap[position] = ImageContainerModel.UploadNode(url, ImageContainerModel.UploadNode.typeOf(imageItem.pickNode))
                                                val destHolder = findViewById<RecyclerView>(R.id.rv_container).findViewHolderForItemId(position.toLong()) as ViewHolder?
                                                adapter.bindStatus(imageItem, destHolder)
                                            }
                                        })
                                    }
                                }
                            }
                            catch (e: Exception) {
                                Logger2.e(logTag, "upload request onResponse() e = " + e.message + " ")
                                adapter.markUploadFailed(position, imageItem)
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * Builds a multipart form with the JPEG under the field "upfile", then lets applyDnsToRequest
     * rewrite the target URL. It returns null when the shared client is null.
     */
    private fun buildUploadCall(realFile: File, uploadUrl: String): Call? {
        val mFileBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("upfile", realFile.name,
                FormBody.create(MediaType.parse("image/jpeg; charset=utf-8"), realFile))
            .build()
        val builder = Request.Builder()
            .url(uploadUrl)
            .post(mFileBody)
        val dnsService = HxHttpTools.buildOkhttpTcpDnsService()
        applyDnsToRequest(builder, uploadUrl, dnsService)
        val request = builder.build()
        return OkHttpUtils.getInstance().getClient()?.newCall(request)
    }

    /**
     * Resolves the host through the TCP DNS service and may replace the request URL with the
     * resolved one. The Host header keeps the original host name so the server still sees it after
     * the URL changes.
     */
    private fun applyDnsToRequest(builder: Request.Builder, url: String, dnsService: TcpDnsService) {
        var host: String? = null
        Logger2.i("okhttp", "start okhttp dns origin url is : $url")
        val httpUrl: HttpUrl? = HttpUrl.parse(url)
        // On a parse failure no Host header is set and resolveUrl receives a null host.
        if (httpUrl == null) {
            Logger2.e("okhttp", "dns: HttpUrl.parse() failed with url = [$url]")
        }
        else {
            host = httpUrl.host()
            builder.header("Host", host!!)
        }
        val dnsUrl = dnsService.resolveUrl(url, host)
        Logger2.i("okhttp", "end okhttp dns. The dnsUrl is : $dnsUrl")
        // An empty result keeps the original URL on the builder.
        if (!TextUtils.isEmpty(dnsUrl)) {
            // use dnsUrl to replace request.url
            builder.url(dnsUrl)
        }
        // The result is recorded even when it is empty.
        ActivityHolder.setDnsUrl(dnsUrl)
    }

    /**
     * Produces a full bitmap for upload by node type, and returns null for a missing URL, path or
     * type, a cache miss or a recycled emoticon.
     */
    private fun loadPicBitmap(node: PicNode): Bitmap? {
        node.nodeType?.apply {
            when (this) {
                PicNode.Type.EmoticonNet -> {
                    node.url?.let {emoticonUrl ->
                        EmoticonManager.getInstance().getBitmap(emoticonUrl, -1)?.let { bitmap ->
                            if (bitmap.isRecycled) {
                                return null
                            }
                            return bitmap
                        }
                    }
                }
                PicNode.Type.EmoticonBitmap ->
                    return BitmapFactory.decodeResource(resources, node.resId)
                PicNode.Type.Photo ->
                    node.localPath?.let {
                        return decodeOrientedBitmap(it)
                    }
            }
        }
        return null
    }

    /**
     * 加载本地图片，并按照片的Exif信息处理旋转的情况
     */
    private fun decodeOrientedBitmap(path: String): Bitmap? {
        // A null decode, such as for a missing file, is returned as-is without reading EXIF.
        var bit = BitmapFactory.decodeFile(path)
        if (bit != null) {
            val degrees = readExifRotation(path)
            // Only positive angles rotate. Example: ORIENTATION_ROTATE_90 gives 90, and a
            // 4000x3000 bitmap becomes 3000x4000; the final true argument applies filtering while
            // transforming.
            if (degrees > 0) {
                val matrix = Matrix()
                matrix.postRotate(degrees.toFloat())
                bit = Bitmap.createBitmap(bit, 0, 0, bit.width, bit.height, matrix, true)
            }
        }
        return bit
    }

    private fun readExifRotation(path: String): Int {
        try {
            val orientation = ExifInterface(path).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)
            // Only the three pure rotation tags map to angles; mirrored, transposed, normal or
            // unknown values give 0.
            return when(orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        }
        catch (e: Exception) {
            // An unreadable file or EXIF block is logged and treated as no rotation.
            Logger2.e(e)
        }
        return 0
    }

    /**
     * Returns the adapter's live list, including the add-button item when one is present.
     */
    fun getImageList() = adapter.getImageList()

    private fun updateCountText(count: Int) {
        // Shows the real count over the given limit; for example, one photo and an add button
        // gives "1/1".
        val temp = "${adapter.getRealCount()}/$count"
        findViewById<TextView>(R.id.tv_count).text = temp
    }
}
