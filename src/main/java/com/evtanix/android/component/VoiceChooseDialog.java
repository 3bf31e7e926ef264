/*
 * Voice picker with four voice options and a confirm button, hosted in a KeyboardPopup. Inflation
 * binds the views, greys out each option whose key is absent from VoiceManager's options, themes
 * the texts and highlights the stored voice. Clicking an enabled option moves the highlight.
 * Confirm saves the selection, dismisses the popup and applies the voice, with a 500 ms guard
 * against repeat taps. setDialogInstance must be called before confirm is used, because onClick
 * dismisses the popup with no null check.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import org.json.JSONObject;

import unnamed.KeyboardPopup;
import unnamed.StatisticsReporter;
import unnamed.ThemeUtils;
import unnamed.VoiceManager;

public class VoiceChooseDialog extends LinearLayout implements View.OnClickListener{

    private LinearLayout girlIconView;
    private LinearLayout boyIconView;
    private LinearLayout manIconView;
    private LinearLayout womanIconView;

    private TextView girlNameView;
    private TextView boyNameView;
    private TextView womanNameView;
    private TextView manNameView;

    private TextView confirmButton;

    private ImageView girlIcon;
    private ImageView womanIcon;

    private ImageView boyIcon;
    private ImageView manIcon;

    /**
     * selectedVoice is the key that confirm will save. lastVoice is the key currently highlighted,
     * so its highlight can be cleared on the next click.
     */
    private String selectedVoice;
    private String lastVoice;
    private KeyboardPopup dialogInstance;

    /**
     * Time of the last click on any view, including options, used by the confirm guard.
     */
    private long lastClickTime;

    public VoiceChooseDialog(Context context) {
        super(context);
    }

    public VoiceChooseDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceChooseDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        initStyles();
        // Starts from the stored voice, so confirming without picking an option saves it
        // unchanged.
        selectedVoice = VoiceManager.getInstance().getSelectedVoice();
        updateSelection(false, selectedVoice);
    }

    private void bindViews() {
        girlIconView = (LinearLayout) findViewById(R.id.girl_icon_view);
        girlIconView.setOnClickListener(this);
        boyIconView = (LinearLayout) findViewById(R.id.boy_icon_view);
        boyIconView.setOnClickListener(this);
        womanIconView = (LinearLayout) findViewById(R.id.woman_icon_view);
        womanIconView.setOnClickListener(this);
        manIconView = (LinearLayout) findViewById(R.id.man_icon_view);
        manIconView.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.voice_choose_dialog_confirm);
        confirmButton.setOnClickListener(this);
    }

    private void initStyles() {
        // Only the presence of each key matters; the values are never read.
        JSONObject voices = VoiceManager.getInstance().getVoiceOptions();

        this.girlIcon = (ImageView) findViewById(R.id.girl_icon);
        if (!voices.has("girlVoice")) {
            this.girlIcon.setImageResource(R.drawable.girl_young_cant_choose);
            // A false tag marks the option disabled, and onClick ignores clicks on it. Enabled
            // options carry no tag and pass.
            girlIconView.setTag(false);
        }

        this.womanIcon = (ImageView) findViewById(R.id.woman_icon);
        if (!voices.has("womanVoice")) {
            this.womanIcon.setImageResource(R.drawable.girl_mature_cant_choose);
            womanIconView.setTag(false);
        }

        this.boyIcon = (ImageView) findViewById(R.id.boy_icon);
        if (!voices.has("boyVoice")) {
            this.boyIcon.setImageResource(R.drawable.boy_young_cant_choose);
            boyIconView.setTag(false);
        }

        this.manIcon = (ImageView) findViewById(R.id.man_icon);
        if (!voices.has("manVoice")) {
            this.manIcon.setImageResource(R.drawable.boy_mature_cant_choose);
            manIconView.setTag(false);
        }

        girlNameView = (TextView) findViewById(R.id.voice_choose_dialog_girl_name);
        girlNameView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.customize_player_icon_text_color));
        boyNameView = (TextView) findViewById(R.id.voice_choose_dialog_boy_name);
        boyNameView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.customize_player_icon_text_color));
        womanNameView = (TextView) findViewById(R.id.voice_choose_dialog_woman_name);
        womanNameView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.customize_player_icon_text_color));
        manNameView = (TextView) findViewById(R.id.voice_choose_dialog_man_name);
        manNameView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.customize_player_icon_text_color));
        TextView title = (TextView) findViewById(R.id.voice_choose_dialog_title);
        title.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.customize_player_title_text_color));
        TextView cancelView = (TextView) findViewById(R.id.voice_choose_dialog_cancel);
        cancelView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.customize_player_cancel_text_color));
        cancelView.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.white_FFFFFF_DG));
        setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.white_FFFFFF_DG));
    }

    /**
     * Maps a voice key to its icon and label. An unknown key leaves both null, so nothing changes.
     * Selecting adds the highlight background and confirm color and records lastVoice. Clearing
     * removes them but leaves lastVoice as it was.
     */
    private void updateSelection(boolean isClearSelect, String select) {
        ImageView selectedIconView = null;
        TextView selectedTextView = null;

        switch (select) {
            case "girlVoice":
                selectedIconView = this.girlIcon;
                selectedTextView = girlNameView;
                break;

            case "boyVoice":
                selectedIconView = this.boyIcon;
                selectedTextView = boyNameView;
                break;

            case "womanVoice":
                selectedIconView = this.womanIcon;
                selectedTextView = womanNameView;
                break;

            case "manVoice":
                selectedIconView = this.manIcon;
                selectedTextView = manNameView;
                break;

            default:
                break;

        }

        if (!isClearSelect && selectedIconView != null && selectedTextView != null) {
            lastVoice = select;
            selectedIconView.setBackground(getResources().getDrawable(R.drawable.voice_choose_background));
            selectedTextView.setTextColor(getResources().getColor(R.color.customize_player_confirm_background_color));
        } else if (isClearSelect && selectedIconView != null && selectedTextView != null) {
            selectedIconView.setBackground(null);
            selectedTextView.setTextColor(getResources().getColor(R.color.customize_player_icon_text_color));
        }
    }

    public void setDialogInstance(KeyboardPopup dialogInstance) {
        this.dialogInstance = dialogInstance;
    }

    @Override
    public void onClick(View v) {
        boolean isIconClickEnabled = true;

        // Views without a Boolean tag, such as the confirm button, count as enabled.
        if (v.getTag() instanceof Boolean) {
            isIconClickEnabled = (boolean) v.getTag();
        }

        if (!isIconClickEnabled) {
            return;
        }

        if (v == girlIconView) {
            selectedVoice = "girlVoice";
        } else if (v == boyIconView) {
            selectedVoice = "boyVoice";
        } else if (v == womanIconView) {
            selectedVoice = "womanVoice";
        } else if (v == manIconView) {
            selectedVoice = "manVoice";
        }

        // The old highlight is cleared before the new one is drawn. On a confirm click
        // selectedVoice is unchanged, so the same option is cleared and highlighted again.
        if (lastVoice != null) {
            updateSelection(true, lastVoice);
        }
        updateSelection(false, selectedVoice);

        // Example: an option tapped at t=1000 and confirm at t=1400 gives 400, which is not over
        // 500, so confirm is ignored and the time is reset. A second confirm at t=2000 gives 600
        // and saves. Math.abs also accepts a clock that moved backwards.
        if (v == confirmButton && Math.abs(System.currentTimeMillis() - lastClickTime) > 500) {
            StatisticsReporter.report("voice_float_yyzs", "change.ok");
            VoiceManager.getInstance().saveVoice(selectedVoice);
            // Saves before dismissing and applies after, so applyVoice runs with the new voice
            // already stored.
            this.dialogInstance.dismiss();
            VoiceManager.getInstance().applyVoice();
            lastClickTime = System.currentTimeMillis();
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }
}
