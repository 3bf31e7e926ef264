/*
 * A debug tool panel that, once inflated from XML, looks up its edit box, label and four check
 * boxes by id, then styles them and fills them with current values. The edit box gets the
 * WTModuleManager module names joined by commas, and the debug and recorder boxes mirror the
 * current settings. Callers read the user's choices back through getCheckBoxStatus and
 * getAddTextString.
 */
package com.evtanix.android.component.tools

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.plat.monitrade.R
import unnamed.DebugSettings
import unnamed.ThemeUtils
import unnamed.WTModuleManager

class WtmoduleToolView @JvmOverloads constructor(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs){

    /**
     * These lateinit views are bound only in onFinishInflate, so reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mAddWtEditText: EditText
    private lateinit var mAddWtTextView:TextView
    private lateinit var mDebugCheckBox:CheckBox
    private lateinit var mRecoderCheckBox:CheckBox
    private lateinit var mShowLogCheckBox:CheckBox
    private lateinit var mShowRequestCheckBox:CheckBox

    /**
     * Holds the comma-joined names as they were when initView last ran; typing in the edit box
     * does not update it.
     */
    private var wtmoduleNames:String = ""

    /**
     * Reads and writes the initView snapshot, not the live edit box text; use getAddTextString for
     * what the user typed.
     */
    var mAddTextString:String
        get() = wtmoduleNames
        set(value){ wtmoduleNames = value }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // If an id is missing or names a view of another type, the cast throws.
        mAddWtEditText = findViewById<View>(R.id.add_wtmodule) as EditText
        mAddWtTextView = findViewById<View>(R.id.add_tv) as TextView
        mDebugCheckBox = findViewById<View>(R.id.debug_wtmodule) as CheckBox
        mRecoderCheckBox = findViewById<View>(R.id.recoder_wtmodule) as CheckBox
        mShowLogCheckBox = findViewById<View>(R.id.showlog_wtmodule) as CheckBox
        mShowRequestCheckBox = findViewById<View>(R.id.request_wtmodule) as CheckBox
        // Must run after the lookups above, because initView uses every lateinit view.
        initView()
    }

    /**
     * Calling this again re-reads the module names and overwrites anything typed in the edit box.
     */
    fun initView(){

        val color = unnamed.ThemeUtils.getColor(context,R.color.text_dark_color)

        mAddWtEditText.setBackgroundResource(unnamed.ThemeUtils.getDrawableRes(context,R.drawable.broker_search_edittext_shape))
        mDebugCheckBox.setBackgroundResource(unnamed.ThemeUtils.getDrawableRes(context,R.drawable.broker_search_edittext_shape))
        mRecoderCheckBox.setBackgroundResource(unnamed.ThemeUtils.getDrawableRes(context,R.drawable.broker_search_edittext_shape))
        mShowLogCheckBox.setBackgroundResource(unnamed.ThemeUtils.getDrawableRes(context,R.drawable.broker_search_edittext_shape))
        mShowRequestCheckBox.setBackgroundResource(unnamed.ThemeUtils.getDrawableRes(context,R.drawable.broker_search_edittext_shape))

        mAddWtEditText.setTextColor(color)
        mDebugCheckBox.setTextColor(color)
        mRecoderCheckBox.setTextColor(color)
        mShowLogCheckBox.setTextColor(color)
        mShowRequestCheckBox.setTextColor(color)
        mAddWtTextView.setTextColor(color)

        val wtModuleNamesArray:Array<String>? = unnamed.WTModuleManager.getInstance().wtModuleNames
        // For example, ["a","b"] becomes "a,b", and a null array becomes "".
        wtmoduleNames = wtModuleNamesArray?.joinToString(",") ?: ""
        mAddWtEditText.setText(wtmoduleNames)
        // Puts the caret after the last character so the user can append names.
        mAddWtEditText.setSelection(wtmoduleNames.length)

        mDebugCheckBox.isChecked = unnamed.WTModuleManager.debugEnabled
        mRecoderCheckBox.isChecked = unnamed.DebugSettings.getInstance().isRecoderOn
    }


    /**
     * Keys must match exactly and are case-sensitive; any other key returns false rather than
     * throwing.
     */
    fun getCheckBoxStatus(s:String):Boolean{
        return when(s){
            "recoder" -> mRecoderCheckBox.isChecked
            "log" -> mShowLogCheckBox.isChecked
            "debug" -> mDebugCheckBox.isChecked
            "request" -> mShowRequestCheckBox.isChecked
            else -> false
        }
    }

    fun getAddTextString():String{
        return mAddWtEditText.text.toString()
    }
}
