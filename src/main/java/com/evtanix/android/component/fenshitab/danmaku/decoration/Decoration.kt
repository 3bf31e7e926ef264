/*
 * Holds a danmaku decoration's text and kind, plus mutable drawing settings such as size, colors,
 * corner, padding and rotation, which start at defaults.
 */
package com.evtanix.android.component.fenshitab.danmaku.decoration

data class Decoration(
        var text: String,
        var type: DecorationType
) {
    var textSize: Float = 20f
    var textColor = 0
    var bgColor = 0
    var corner = 0f
    var horizontalPadding = 5
    var verticalPadding = 5
    var rotateAngle = 0
    var cornerMode = 0f
    var padding = 0

    enum class DecorationType {
        VIP
    }
}
