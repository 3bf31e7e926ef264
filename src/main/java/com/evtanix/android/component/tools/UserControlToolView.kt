/*
 * A debug panel lists the switch entries held by the app's UserControlManager, edits one entry's
 * status, plan, error code and comma-separated list, and offers a global debug toggle and a reset.
 * After inflation, onFinishInflate binds the views, applies theme colours and then calls init,
 * which wires the adapter and listeners. Tapping a row makes its key and SwitchData the current
 * selection and fills the three text fields. Every text change and row toggle goes through
 * saveData, which changes the selected SwitchData and puts it back into the manager's
 * switchHandlers map. The debug flag kept by ScanResultRouter decides whether the fields and row
 * switches are enabled.
 */
package com.evtanix.android.component.tools

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.view.HXSwitchButtonNew
import com.evtanix.plat.monitrade.R

import unnamed.AppNetOperationManager
import unnamed.ScanResultRouter
import unnamed.SwitchData
import unnamed.ThemeUtils
import unnamed.ToastUtil2
import unnamed.UiThreadHelper
import unnamed.UserControlManager
import unnamed.UserCtrlConfig

/**
 * Only the (Context, AttributeSet) constructor exists, so the view is built from XML, and that
 * layout must contain every id looked up in onFinishInflate.
 */
class UserControlToolView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var mBaseInfoTextView: TextView
    private lateinit var mDebugSwitch: HXSwitchButtonNew
    private lateinit var mKeyNameText: TextView
    private lateinit var mPlanEditText: EditText
    private lateinit var mErrorCodeEditText: EditText
    private lateinit var mQSlistEditText: EditText
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mOnItemClickListener: OnItemClickListener
    private lateinit var mSwitchMap: MutableMap<String, SwitchData>
    /**
     * Sorted map from the manager that backs the list; edits are written to mSwitchMap instead.
     */
    private lateinit var mSwitchMapTemp: MutableMap<String, SwitchData>
    private lateinit var mResetButton: Button // 复位按钮
    /**
     * Key and data of the current selection, set by a row tap or a row toggle; while either is
     * null, saveData stores nothing.
     */
    private var mKeyString: String? = null
    private var mClickSwitchData: SwitchData? = null


    interface OnItemClickListener {
        fun onItemClick(key: String, switchData: SwitchData?)
    }
    override fun onFinishInflate() {
        // Views are found before initTheme and init run, because both read the lateinit fields.
        super.onFinishInflate()
        mBaseInfoTextView = findViewById(R.id.base_info)
        mDebugSwitch = findViewById(R.id.debug_switch)
        mKeyNameText = findViewById(R.id.key_name)
        mPlanEditText = findViewById(R.id.et_plan)
        mErrorCodeEditText = findViewById(R.id.et_errcode)
        mQSlistEditText = findViewById(R.id.et_qslist)
        mRecyclerView = findViewById(R.id.key_recycleView)
        mResetButton = findViewById(R.id.reset_button)
        initTheme()
        init()
    }

    fun initTheme() {
        val txtColor = ThemeUtils.getColor(
            context,
            R.color.text_dark_color
        )
        (findViewById<TextView>(R.id.debug_tip)).setTextColor(txtColor)
        (findViewById<TextView>(R.id.plan_tips)).setTextColor(txtColor)
        (findViewById<TextView>(R.id.errcode_tips)).setTextColor(txtColor)
        (findViewById<TextView>(R.id.qslist_tips)).setTextColor(txtColor)
        mBaseInfoTextView.setTextColor(txtColor)
        mPlanEditText.setTextColor(txtColor)
        mErrorCodeEditText.setTextColor(txtColor)
        mQSlistEditText.setTextColor(txtColor)
        mKeyNameText.setTextColor(txtColor)
        mPlanEditText.setBackgroundResource(
            ThemeUtils.getDrawableRes(
                context, R.drawable.broker_search_edittext_shape
            )
        )
        mErrorCodeEditText.setBackgroundResource(
            ThemeUtils.getDrawableRes(
                context, R.drawable.broker_search_edittext_shape
            )
        )
        mQSlistEditText.setBackgroundResource(
            ThemeUtils.getDrawableRes(
                context, R.drawable.broker_search_edittext_shape
            )
        )

        mResetButton.setBackgroundColor(
            ThemeUtils.getColor(
                context, R.color.red_E93030
            )
        )
        // White is read straight from resources, not through ThemeUtils.
        mResetButton.setTextColor(context.resources.getColor(R.color.white_FFFFFF))
    }

    fun init() {

        mDebugSwitch.setCheckStatus(ScanResultRouter.isDebugEnabled())
        val userControlManager = AppNetOperationManager.getInstance().userControlManager

        mDebugSwitch.setOnChangedListener(object : HXSwitchButtonNew.OnChangedListener {

            // The flag is stored before setCheckBoxStatus, because the adapter refresh there
            // rebinds rows that read ScanResultRouter.isDebugEnabled() to enable their switches.
            override fun onChanged(hxsbn: HXSwitchButtonNew?, z: Boolean) {
                ScanResultRouter.setDebugEnabled(z)
                setCheckBoxStatus(z)
                // Syncing the handlers happens only when debug is turned off, not when it is
                // turned on.
                if (!z) {
                    userControlManager.syncSwitchHandlers()
                }
            }
        })
        // The usercontrol_info format string is filled with the config info first and the
        // manager's status second.
        mBaseInfoTextView.text = String.format(context.resources.getString(
            R.string.usercontrol_info),
            UserCtrlConfig.getConfigInfo(),
            userControlManager.getStatusInfo())
        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mSwitchMap = userControlManager.switchHandlers
        mSwitchMapTemp = userControlManager.sortSwitchHandlers
        // The list shows mSwitchMapTemp, while saveData writes to mSwitchMap.
        mRecyclerView.adapter = KeyAdapter(context, mSwitchMapTemp)
        mOnItemClickListener = object : OnItemClickListener {
            override fun onItemClick(key: String, switchData: SwitchData?) {
                // Selection is stored before showSwitchData, because its setText calls fire the
                // text watchers, which then write the shown values back to this same entry.
                mKeyString = key
                mClickSwitchData = switchData
                showSwitchData(key, switchData)
            }
        }
        mPlanEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This also fires on each setText from showSwitchData, not only on typing.
                saveData(plan = s.toString())

            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        mErrorCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                saveData(errorCode = s.toString())

            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        mQSlistEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Text "a,b" becomes ["a", "b"]; empty text becomes one empty string, not an empty
                // array.
                val str = s.toString().split(",")
                saveData(qsList = str.toTypedArray())

            }

            override fun afterTextChanged(s: Editable) {
            }
        })
            // 重置
            mResetButton.setOnClickListener {
                // Inside apply, getStatusInfo, resetSwitchHandlers and reloadSwitchHandlers are
                // called on userControlManager.
                userControlManager?.apply {
                    // Reset first turns debug mode off, in the flag, the editors and the switch
                    // alike.
                    ScanResultRouter.setDebugEnabled(false)
                    setCheckBoxStatus(false)
                    mDebugSwitch.setCheckStatus(false)
                    // The button is disabled and greyed on click, and no shown code enables it
                    // again.
                    mResetButton.isEnabled = false
                    mResetButton.setBackgroundColor(
                        ThemeUtils.getColor(
                            context, R.color.gray_999999
                        )
                    )
                    resetSwitchHandlers(object : UserControlManager.ResetCallback {
                        override fun onResetFinished() {
                            // The reset callback is posted to the UI thread, since the views can
                            // only be changed there.
                            UiThreadHelper.runOnUiThread(Runnable {
                                mBaseInfoTextView.text = String.format(
                                    context.resources.getString(R.string.usercontrol_info),
                                    UserCtrlConfig.getConfigInfo(),
                                    getStatusInfo()
                                )
                                reloadSwitchHandlers()
                                // The adapter keeps the key list it copied when it was built, so
                                // this rebinds those keys with their current values.
                                mRecyclerView.adapter?.notifyDataSetChanged()
                                ToastUtil2.makeText(
                                    context,
                                    context.resources.getString(R.string.usercontrol_reset_sucess),
                                    2000,
                                    0
                                )
                                    .show()
                            })

                        }
                    })
                }
            }
        // The editors start out matching the stored debug flag; the adapter is already set, so the
        // refresh reaches the rows.
        setCheckBoxStatus(ScanResultRouter.isDebugEnabled())
    }

    /**
     * Besides enabling the three editors, this rebinds every row so each row switch re-reads the
     * debug flag.
     */
    fun setCheckBoxStatus(z: Boolean) {
        mPlanEditText.isEnabled = z
        mErrorCodeEditText.isEnabled = z
        mQSlistEditText.isEnabled = z
        mRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * A null switchData clears all three fields, and the watchers then skip saving because there
     * is no selection.
     */
    fun showSwitchData(key: String, switchData: SwitchData?) {
        mKeyNameText.text = key
        mPlanEditText.setText(switchData?.plan)
        // Moves the cursor to the end of the new text; skipped when the value is null.
        switchData?.plan?.apply { mPlanEditText.setSelection(length) }
        mErrorCodeEditText.setText(switchData?.errorCode)
        switchData?.errorCode?.apply { mErrorCodeEditText.setSelection(length) }
        // A list ["a", "b"] is shown as "a,b", the form the list watcher splits again.
        val sArr = switchData?.qsList?.let { it.joinToString(",") }
        mQSlistEditText.setText(sArr)
        sArr?.apply { mQSlistEditText.setSelection(length) }
    }

    /**
     * Each argument left at its default (-1 or null) leaves that field as it is. For example,
     * saveData(switchStatus = 0) changes only the status.
     */
    fun saveData(
        switchStatus: Int = -1,
        plan: String? = null,
        errorCode: String? = null,
        qsList: Array<String>? = null
    ) {
        if (switchStatus != -1) mClickSwitchData?.status = switchStatus
        plan?.apply { mClickSwitchData?.plan = this }
        errorCode?.apply { mClickSwitchData?.errorCode = this }
        qsList?.apply { mClickSwitchData?.qsList = this }
        // The entry is stored under mKeyString only when both a key and data are selected; the
        // SwitchData is changed in place before it is put into the map.
        mKeyString?.apply {
            mClickSwitchData?.apply {
                mSwitchMap.put(
                    mKeyString!!,
                    this
                )
            }
        }
    }

    inner class KeyAdapter(
        val context: Context,
        val switchDatas: Map<String, SwitchData>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Keys are copied once in map order, so positions keep that order for the adapter's
         * lifetime.
         */
        private val keys = switchDatas.keys.toList()

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val keyText: TextView = itemView.findViewById(R.id.key_tv)
            val keySwitch: HXSwitchButtonNew = itemView.findViewById(R.id.key_switch)

            init {
                keyText.setTextColor(ThemeUtils.getColor(context, R.color.text_dark_color))
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.usercontrol_item_layout, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return switchDatas.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every holder comes from onCreateViewHolder, but the type check is needed to reach
            // the typed fields.
            if (holder !is ViewHolder) {
                return
            }
            val key = keys[position]
            holder.keyText.text = key
            val switchData = switchDatas[key]
            if (switchData != null) {
                holder.keySwitch.setCheckStatus(switchData.isOpen())
                // Row switches can be toggled only while debug mode is on.
                holder.keySwitch.isEnabled = ScanResultRouter.isDebugEnabled()
                // Listeners are set again on every bind because holders are recycled between keys.
                holder.keySwitch.setOnChangedListener(object : HXSwitchButtonNew.OnChangedListener {
                    override fun onChanged(hxsbn: HXSwitchButtonNew?, z: Boolean) {
                        // Toggling a row also makes it the current selection, so later field edits
                        // go to this entry.
                        mKeyString = key
                        mClickSwitchData = switchDatas[key]
                        // The status is stored as 1 for on and 0 for off.
                        saveData(switchStatus = if (z) 1 else 0)
                    }
                })
                holder.itemView.setBackgroundResource(R.drawable.list_item_backgroud)
                holder.itemView.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        // Passes the current map value for the key, not a copy taken at bind time.
                        mOnItemClickListener.onItemClick(key, switchDatas[key])
                    }
                })
            }

        }

    }
}
