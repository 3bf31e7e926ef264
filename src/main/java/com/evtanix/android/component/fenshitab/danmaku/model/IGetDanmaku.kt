/*
 * Contract for loading danmaku lists for a code and start date: the current minute, history, or an
 * explicit begin and end range. It also posts a new danmaku with its type and priority. Results
 * come back through callbacks that deliver the data or a bare failure.
 */
package com.evtanix.android.component.fenshitab.danmaku.model

import com.evtanix.android.component.fenshitab.danmaku.constant.DanmakuTemplate

interface IGetDanmaku {

    interface IGetDmkCallback {
        fun onSuccess(data: List<DanmakuItem>)
        fun onFail()
    }

    interface IAddDmkCallback {
        fun onSuccess(data: Int)
        fun onFail()
    }

    fun getCurrentMinuteList(code: String, startDate: String, callback: IGetDmkCallback)

    // 获取历史弹幕
    fun getHistoryList(code: String, startDate: String, callback: IGetDmkCallback)

    fun getMinuteList(code: String, startDate: String, timeBegin: String, timeEnd: String, callback: IGetDmkCallback)

    // 添加弹幕
    fun addDanmuku(code: String, message: String, uid: Int, priority: Int, dmkType: String, eType: DanmakuTemplate = DanmakuTemplate.Talk, callback: IAddDmkCallback)

    // 提交任务
    fun submitReqTask()

    // 清除任务
    fun clearReqTask()

}
