/*
 * Applies one tech entry sent as JSON from a web page to TechManager. Both onEventAction overloads
 * hand the payload to parseData. parseData decodes an UpdateModel and reports an error through
 * onActionCallBack when decoding fails. Otherwise it builds a single TechItem, posts
 * updateTechListToManager to the UI thread and reports "0" at once, before the posted update has
 * run. The model's type chooses how TechManager is changed.
 */
package com.evtanix.android.component.webjs

import android.webkit.WebView

import com.google.gson.annotations.SerializedName
import com.evtanix.middleware.MiddlewareProxy

import unnamed.JsonUtils
import unnamed.Logger2
import unnamed.TechItem
import unnamed.TechManager
import unnamed.UiThreadHelper

class UpdatePlatformTech : PrinterJavaScriptInterface() {

    override fun onEventAction(view: WebView?, url: String?, paramString: String?) {
        super.onEventAction(view, url, paramString)
        parseData(paramString)
    }

    override fun onEventAction(
        view: WebView?, url: String?, title: String?, paramString: String?) {
        super.onEventAction(view, url, title, paramString)
        parseData(paramString)
    }

    private fun parseData(webData: String?) {
        if (webData == null) {
            return
        }

        val model = JsonUtils.fromJson(webData, UpdateModel::class.java)
        if (model == null) {
            Logger2.log("TECH_CONFIG", "UpdatePlatformTech_parseData() error")
            // The error text goes back to the page inside Result, serialized as {"result": ...}.
            onActionCallBack(JsonUtils.toJson(Result("数据解析失败！")))
            return
        }

        val list = ArrayList<TechItem>()
        // The web id is shifted by 100000, so web id 7 becomes TechItem id 100007; every later
        // lookup and match uses this shifted id.
        val techItem = TechItem(model.tech.id + 100000, model.tech.name, model.tech.version)
        list.add(techItem)

        UiThreadHelper.post(object : Runnable {
            override fun run() {
                updateTechListToManager(model, list, techItem)
            }
        })

        // This success reply is sent as soon as the work is queued, so it does not confirm that
        // the update has been applied.
        onActionCallBack(JsonUtils.toJson(Result("0")))
    }

    fun updateTechListToManager(
            model: UpdateModel,
            list: ArrayList<TechItem>, techItem: TechItem) {

        // Any type other than 0, 1 or 2 leaves TechManager unchanged.
        when (model.type) {
            0 -> {
                // 将平台指标追加到指标列表中
                // Ⅰ. 回写数据库 (先判断、再追加)

                val techList1 = ArrayList<TechItem>()
                val techList2 = ArrayList<TechItem>()
                // An item that findTech already returns for 1 is skipped. An item missing for 1
                // but found for 2 goes to techList2, and an item missing for both goes to
                // techList1.
                for (item in list) {
                    if (TechManager.getManager().findTech(item.id, 1) == null) {
                        if (TechManager.getManager().findTech(item.id, 2) == null) {
                            techList1.add(item)
                        } else {
                            techList2.add(item)
                        }
                    }
                }
                // refresh(2) is called only if at least one of the two lists was written, so
                // repeating the same payload does not trigger another refresh.
                var refresh = false
                if (techList1.isNotEmpty()) {
                    TechManager.getManager().saveTechs(techList1, true)
                    TechManager.getManager().techUserStore
                            .updateUserTech(MiddlewareProxy.getUserId(), techItem.id)

                    refresh = true
                }
                if (techList2.isNotEmpty()) {
                    // Deletes the techList2 entries, then saves them again.
                    TechManager.getManager().deleteTechs(techList2)
                    TechManager.getManager().saveTechs(techList2, true)
                    TechManager.getManager().techUserStore
                            .updateUserTech(MiddlewareProxy.getUserId(), techItem.id)

                    refresh = true
                }

                // Ⅱ. 回写内存
                if (refresh) {
                    TechManager.getManager().refresh(2)
                }
            }

            1 -> {
                // 将平台指标追加到指标列表中
                // Ⅰ. 回写数据库 (先删除、再追加)
                TechManager.getManager().clearTechs("updateTechListToManager")
                // Unlike type 0, this branch needs no existence check: it clears, deletes and
                // re-adds the list, then always refreshes.
                TechManager.getManager().deleteTechs(list)
                TechManager.getManager().addTechs(list)

                TechManager.getManager().refresh(2)
            }

            2 -> {
                // 升级当前的指标中相同 id 的指标
                val techs = TechManager.getManager().getTechs(3)
                // Only the objects returned by getTechs(3) are changed in place; this branch calls
                // no save or refresh, and it matches on the shifted id.
                for (tech in techs) {
                    if (tech.id == techItem.id) {
                        tech.name = techItem.name
                        tech.version = techItem.version
                    }
                }
            }
        }
    }


    /**
     * Gson fills these fields from the "type" and "tech" keys; tech carries the raw web id before
     * the offset is added.
     */
    data class UpdateModel(
            @SerializedName("type")
            val type: Int,
            @SerializedName("tech")
            val tech: WebTech
    ) {
        data class WebTech(
                @SerializedName("id")
                val id: Int,
                @SerializedName("name")
                val name: String,
                @SerializedName("version")
                val version: Float
        )
    }

    /**
     * result holds either the error text or "0" on success.
     */
    data class Result(@SerializedName("result") val result: String)
}
