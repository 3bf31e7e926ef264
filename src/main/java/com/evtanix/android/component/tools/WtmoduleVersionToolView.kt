/*
 * A read-only panel showing the build commit, the Lua version and the Lua commit. After inflation
 * it finds three text views by id, gives them the theme's dark text colour and fills them once;
 * nothing in this class refreshes them afterwards.
 */
package com.evtanix.android.component.tools

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.plat.monitrade.R
import unnamed.LuaCommitInfo
import unnamed.ThemeUtils
import unnamed.WtmoduleVersionInfo

class WtmoduleVersionToolView @JvmOverloads constructor(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs){

    private lateinit var mCommitTv: TextView
    private lateinit var mLuaVersionTv: TextView
    private lateinit var mLuaCommitTv: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        mCommitTv = findViewById<View>(R.id.tv_commit) as TextView
        mLuaVersionTv = findViewById<View>(R.id.tv_lua_version) as TextView
        mLuaCommitTv = findViewById<View>(R.id.tv_lua_commit) as TextView

        // The colour is resolved once and applied to all three views, so they always match.
        unnamed.ThemeUtils.getColor(context,R.color.text_dark_color).let {
            mCommitTv.setTextColor(it)
            mLuaVersionTv.setTextColor(it)
            mLuaCommitTv.setTextColor(it)
        }

        updateVersionInfo()
    }

    private fun updateVersionInfo(){
        mCommitTv.text = unnamed.WtmoduleVersionInfo.getCommit()
        // The labels are prefixed in code, for example "LuaVersion:" followed by the returned
        // value.
        mLuaVersionTv.text = "LuaVersion:" + unnamed.WtmoduleVersionInfo.getLuaVersion()
        mLuaCommitTv.text = "LuaCommit:" + unnamed.LuaCommitInfo.getCommit()
    }
}
