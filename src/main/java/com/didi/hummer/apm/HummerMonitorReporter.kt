/*
 * Forwards render, JS exception and white-screen results from the monitor service to
 * MonitorCenter's "hummer" module. Render timings, render successes and normal white-screen
 * results go to three lazily created data monitors, which share the four dimension keys set in
 * createQuery. Values are filled through a null-checked chain, so if any dimension step returns
 * null, nothing is reported. JS exceptions and abnormal white-screen codes are sent as free-form
 * events instead.
 */
package com.didi.hummer.apm

import unnamed.DataMonitorConfig
import unnamed.HummerMonitorService
import unnamed.IDataMonitor
import unnamed.JsExceptionInfo
import unnamed.Logger
import unnamed.MonitorCenter
import unnamed.RenderInfo
import unnamed.WhiteScreenInfo

internal object HummerMonitorReporter : HummerMonitorService {

    override fun uploadRenderResult(renderInfo: RenderInfo) {
        Logger.d("HummerMonitorReporter", "uploadRenderResult")
        // Time cost is reported on every call, whatever the result code, so a failed render still
        // records its duration.
        timeCostMonitor?.run {
            dimension1(renderInfo.bizName)?.run {
                dimension2(renderInfo.renderType)?.run {
                    dimension3(renderInfo.jsPath)?.run {
                        dimension4(renderInfo.bizVersion)?.report(
                            renderInfo.timeCost().toInt().coerceAtMost(
                                Int.MAX_VALUE
                            )
                        )
                    }
                }
            }
        }
        // 1 means the page rendered successfully
        if (renderInfo.resultCode() == 1) {
            // Only successes reach this monitor, each counted as 1; a failed render sends nothing
            // here.
            renderResultMonitor?.run {
                dimension1(renderInfo.bizName)?.run {
                    dimension2(renderInfo.renderType)?.run {
                        dimension3(renderInfo.jsPath)?.run {
                            dimension4(renderInfo.bizVersion)?.report(1)
                        }
                    }
                }
            }
        }
    }

    override fun uploadJsException(jsExceptionInfo: JsExceptionInfo) {
        Logger.d("HummerMonitorReporter", "uploadJsException with message ${jsExceptionInfo.message()}")
        // Sent as an event rather than through a data monitor, so js_path is not included, unlike
        // the monitor reports.
        MonitorCenter.instance.reportEvent(
            "hummer",
            "js_exception",
            mapOf(
                "biz_name" to jsExceptionInfo.bizName,
                "biz_version" to jsExceptionInfo.bizVersion,
                "render_type" to jsExceptionInfo.renderType,
                "exception_msg" to jsExceptionInfo.message()
            )
        )
    }

    override fun uploadWhiteScreenCheckResult(whiteScreenInfo: WhiteScreenInfo) {
        // 1 means the check ran normally; any other code is reported as a check exception
        if (whiteScreenInfo.code == 1) {
            Logger.d("HummerMonitorReporter", "uploadWhiteScreenCheckResult")
            whiteScreenMonitor?.run {
                dimension1(whiteScreenInfo.bizName)?.run {
                    dimension2(whiteScreenInfo.renderType)?.run {
                        dimension3(whiteScreenInfo.jsPath)?.run {
                            dimension4(whiteScreenInfo.bizVersion)?.report(1)
                        }
                    }
                }
            }
        } else {
            // The event carries the abnormal code and its message beside the biz and render
            // fields; js_path is left out here too.
            MonitorCenter.instance.reportEvent(
                "hummer",
                "check_exception",
                mapOf(
                    "exception_code" to whiteScreenInfo.code,
                    "exception_msg" to whiteScreenInfo.message(),
                    "biz_version" to whiteScreenInfo.bizVersion,
                    "biz_name" to whiteScreenInfo.bizName,
                    "render_type" to whiteScreenInfo.renderType
                )
            )
        }
    }

    /**
     * Builds the same query as createMonitor plus bucket boundaries; only time_cost uses it.
     */
    private fun createBucketedMonitor(name: String, buckets: IntArray): IDataMonitor? {
        return MonitorCenter.instance.module("hummer").createDataMonitor(
            createQuery(name)
                .buckets(buckets)
        )
    }

    private fun createMonitor(name: String): IDataMonitor? {
        return MonitorCenter.instance.module("hummer").createDataMonitor(
            createQuery(name)
        )
    }

    /**
     * The key order must match the dimension1 to dimension4 calls in the upload methods. Swapping
     * either side would file values under the wrong key, for example a jsPath recorded as
     * render_type.
     */
    private fun createQuery(name: String): DataMonitorConfig {
        return DataMonitorConfig()
            .name(name)
            .dimension1Key("biz_name")
            .dimension2Key("render_type")
            .dimension3Key("js_path")
            .dimension4Key("biz_version")
    }

    /**
     * Ascending bucket boundaries, from 200 to 2000, that are passed to the time_cost monitor.
     */
    private val timeBuckets = intArrayOf(200, 500, 800, 1200, 1600, 2000)

    /**
     * 渲染耗时
     */
    private val timeCostMonitor by lazy { createBucketedMonitor("time_cost", timeBuckets) }

    /**
     * 白屏检测结果
     */
    private val whiteScreenMonitor by lazy { createMonitor("white_screen") }

    /**
     * 渲染成功率
     */
    private val renderResultMonitor by lazy { createMonitor("render_result") }
}
