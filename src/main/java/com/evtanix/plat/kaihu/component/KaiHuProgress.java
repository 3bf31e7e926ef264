/*
 * Card that shows the latest saved account-opening record and resumes that flow on tap.
 * loadProgress() reads ids from RecordSettings, queries DbHelper, and fills the card from the
 * first row, storing the id, step and phone in fields that onClick() uses later. The card reloads
 * on both start() and showData(), and init() must run first so the views exist. Tapping the record
 * either opens a progress view or restarts the opening flow, depending on a config flag and the
 * stored step.
 */
package com.evtanix.plat.kaihu.component;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.kaihu.activity.HistoryRecordActi;
import com.evtanix.plat.kaihu.model.Qs;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.evtanix.plat.monitrade.R;
import unnamed.SpeakerUtil;
import unnamed.DbHelper;
import unnamed.EventTracker;
import unnamed.ConfigManager2;
import com.bumptech.glide.Glide;
import unnamed.RecordSettings;
import unnamed.ActivityLauncher;
import unnamed.InputValidator;
import unnamed.FileUtils2;

public class KaiHuProgress extends BaseComp implements View.OnClickListener {

  private LinearLayout progressLayout;

  private TextView nameText;

  private TextView phoneText;

  private TextView stepText;

  private TextView updateTimeText;

  private ImageView logoView;

  /**
   * qsId, currentStep and phoneNo stay null until loadProgress() reads a row.
   */
  private String qsId;

  private String currentStep;

  private String phoneNo;

  public KaiHuProgress(Context context) {
    super(context);
  }

  public KaiHuProgress(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KaiHuProgress(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private void bindViews() {
    logoView = (ImageView) findViewById(R.id.iv_logo);
    nameText = (TextView) findViewById(R.id.tv_name);
    phoneText = (TextView) findViewById(R.id.tv_phone);
    stepText = (TextView) findViewById(R.id.stepText);
    updateTimeText = (TextView) findViewById(R.id.updateTime);
    progressLayout = (LinearLayout) findViewById(R.id.comp_kh_progress_layout);
    // Kept hidden until loadProgress() finds a record.
    progressLayout.setVisibility(View.GONE);
    findViewById(R.id.top_divider).setVisibility(View.VISIBLE);
    ((TextView) findViewById(R.id.comp_tab_more_ques)).setOnClickListener(this);
    // The top layout is registered as well, but onClick handles only item_kh_progress and
    // comp_tab_more_ques, so taps on it do nothing.
    findViewById(R.id.comp_kh_progress_top_layout).setOnClickListener(this);
    findViewById(R.id.item_kh_progress).setOnClickListener(this);
  }

  private void closeCursor(Cursor cursor) {
    if (cursor != null) {
      cursor.close();
    }
  }

  private void loadProgress() {
    String[] progresses = RecordSettings.getInstance().getQsIds();
    Cursor progressCursor = DbHelper.getInstance(getContext()).queryByQsIds(progresses);
    if (progressCursor != null) {
      // No rows hides the card, while a null cursor leaves its visibility unchanged.
      if (progressCursor.getCount() == 0) {
        progressLayout.setVisibility(View.GONE);
      } else {
        progressLayout.setVisibility(View.VISIBLE);
        // Only the first row is used; moveToFirst succeeds on a non-empty cursor, so isFirst is
        // true.
        progressCursor.moveToFirst();
        if (progressCursor.isFirst()) {
          qsId = progressCursor.
              getString(progressCursor.getColumnIndex("qs_id"));
          currentStep = progressCursor.
              getString(progressCursor.getColumnIndex("curr_step"));
          phoneNo = progressCursor.
              getString(progressCursor.getColumnIndex("phone_no"));
          String updateTime = progressCursor.
              getString(progressCursor.getColumnIndex("update_time"));
          // An empty step falls back to a string resource, which onClick then compares against the
          // check and success strings.
          if (TextUtils.isEmpty(currentStep)) {
            currentStep = getContext().getString(R.string.kaihu_phone_code_title);
          }
          String updateString;
          Qs info = RecordSettings.getInstance().getQs(qsId);
          // update_time is read as a millisecond timestamp, and Long.parseLong throws on null or
          // non-numeric text. The date is shown as month and day only.
          Date date = new Date(Long.parseLong(updateTime));
          SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
          updateString = dateFormat.format(date);
          if (info != null) {
            nameText.setText(info.getName());
            // The phone appears only when InputValidator accepts it; otherwise the field is
            // blanked.
            if (InputValidator.isPhoneNumber(phoneNo)) {
              phoneText.setText(phoneNo);
            } else {
              phoneText.setText("");
            }
            stepText.setText(currentStep);
            updateTimeText.setText(updateString);
            // Glide is bound to the context cast to Activity and shows a default logo while
            // loading.
            Glide.with((Activity) getContext()).load(info.getLogoUrl())
                .placeholder(R.drawable.kaihu_qs_logo_def).into(logoView);
          } else {
            // Without a matching Qs, the card stays visible but keeps its previous texts.
            progressLayout.setVisibility(View.VISIBLE);
          }
        }
      }
    }
    // Reached on every path after the query, including the empty-cursor case.
    closeCursor(progressCursor);
  }

  public void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.kaihu_comp_kh_progress, this, true);
    bindViews();
  }

  @Override
  public void onClick(View view) {
    final int id = view.getId();
    if (id == R.id.item_kh_progress) {
      // The lookup uses the qsId stored by the last load.
      Qs info = RecordSettings.getInstance().getQs(qsId);
      EventTracker.trackClickEvent(getContext(), "g_click_jx_khjd");
      if (info != null) {
        // A valid phone is saved through SpeakerUtil before the flow is opened.
        if (InputValidator.isPhoneNumber(phoneNo) ){
          SpeakerUtil.saveLastPhone(getContext(), phoneNo);
        }
        // With config flag 59 on for this entry and a step equal to the check or success string,
        // the progress view opens; any other case restarts the flow with the jxkh source tag.
        if (ConfigManager2.isFlagOn("59", info.getQsId()) && (getContext().getString(R.string.kaihu_check).equals(currentStep) || getContext().getString(R.string.kaihu_success).equals(currentStep))) {
          FileUtils2.openProgress(getContext(), info);
        } else {
          FileUtils2.startKaihu(getContext(), info, "jxkh");
        }
      } else {
        // A record whose Qs is no longer known hides the card.
        progressLayout.setVisibility(View.GONE);
      }
    } else if (id == R.id.comp_tab_more_ques) {
      EventTracker.trackEvent(getContext(), "g_click_jx_khjd_more");
      ActivityLauncher.start(getContext(), HistoryRecordActi.class);
    }
  }

  @Override
  public void showData() {
    super.showData();
    // Both showData() and start() reload, so the card reflects the latest saved step.
    loadProgress();
  }

  @Override
  public void start() {
    super.start();
    loadProgress();
  }
}
