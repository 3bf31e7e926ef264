/*
 * Turns a JSON message sent from a web page into an image-share model and opens the share UI for
 * it. onEventAction first lets the parent class handle the event, then parses the message on the
 * calling thread through parseToModel, and only then posts the launch of ShareLauncher to the UI
 * thread. parseToModel decodes a CommentShareModel and needs a non-empty url. It builds QRData
 * whose merger callback renders a CommentShareView into a bitmap, then wraps that QRData in a
 * ShareInfo with share type 2.
 */
package com.evtanix.android.component.webjs

import android.content.Context
import android.text.TextUtils
import android.webkit.WebView

import com.evtanix.android.component.share.ShareHXDataModel
import com.evtanix.android.component.share.picshare.QRData
import com.evtanix.middleware.MiddlewareProxy

import unnamed.ActivityStateUtil
import unnamed.BitmapCapture
import unnamed.BitmapSaverHolder
import unnamed.CommentShareModel
import unnamed.CommentShareView
import unnamed.JsonUtils
import unnamed.QRDataBuilderFactory
import unnamed.ShareInfo
import unnamed.ShareLauncher
import unnamed.UiThreadHelper

/**
 * 分享 Js，专门用来分享指定内容的图片板块
 */
class HXCommentShareJSInterface : PrinterJavaScriptInterface() {
    override fun onEventAction(
        view: WebView?, url: String?, title: String?, paramString: String?) {
        super.onEventAction(view, url, title, paramString)

        // The parent handler has already run by this point; a null message or a WebView without a
        // context ends the event without showing any share.
        if (paramString == null) {
            return
        }

        val context = view?.context ?: return
        val model = parseToModel(paramString, context)
        // When parsing fails the posted task does nothing, so no share UI appears.
        UiThreadHelper.post(object : Runnable {
            override fun run() {

                if (model != null) {
                    ShareLauncher.create(model, context).show()
                }

            }
        })
    }

    private fun parseToModel(packMessage: String?, context: Context): ShareHXDataModel? {
        if (packMessage == null) {
            return null
        }

        val shareModel = JsonUtils.fromJson(packMessage, CommentShareModel::class.java)
        // Unparseable JSON and a missing or empty url both give null, which the caller treats as
        // nothing to share.
        if (shareModel == null || TextUtils.isEmpty(shareModel.url)) {
            return null
        }

        val qrData: QRData = QRDataBuilderFactory.newBuilder()
                .setQrCode(shareModel.qrCode)
                .setContent(shareModel.content)
                .setUrl(shareModel.url)
                .setChannel(BitmapSaverHolder.getChannel())
                .setFooter("")
                .setRecyclable(true)
                .setTimeout(8 * 1000L)
                .setBitmapMerger { bottom, qrCode, thumbnail ->
                    val shareView = CommentShareView.create(shareModel, bottom, qrCode, thumbnail)
                    if (shareView.isReady) {
                        val view = shareView.createView(context)
                        if (view != null) {
                            val bitmap = BitmapCapture.capture(
                                    view,
                                    ActivityStateUtil.getActivity(context),
                                    0)

                            if (bitmap != null) {
                                return@setBitmapMerger bitmap
                            }
                        }
                    }
                    return@setBitmapMerger null
                }
                .build()

        val shareInfo = ShareInfo.ShareInfoBuilder.setShareType(2)
                .setTitle("")
                .setSummary("")
                .setUrl(MiddlewareProxy.addParamsToShareUrl(shareModel.url, "no"))
                .setChannel("")
                .setQrData(qrData)
                .setShareId("")
                .setShareText(
                        if (TextUtils.isEmpty(shareModel.shareText)) "commentShareByImage" else shareModel.shareText)
                .build()

        return shareInfo
    }

}
