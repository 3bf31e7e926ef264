/*
 * Shows the stored records as a list and reopens the flow for the one tapped. isFragmentBlocking
 * fetches rows from DbHelper for the ids RecordSettings holds. The inner CursorAdapter renders
 * those rows, and onItemClick reads the tapped row from the same cursor. That cursor lives from
 * onCreateExtra until onDestroy closes it. mClickEnabled blocks repeat taps until the enter flow
 * reports failure or the page finishes.
 */
package com.evtanix.plat.kaihu.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.kaihu.model.Qs;
import com.evtanix.plat.kaihu.view.divider.DividerListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.R;
import unnamed.SpeakerUtil;
import unnamed.DbHelper;
import unnamed.QsEnterCallback;
import com.bumptech.glide.Glide;
import unnamed.RecordSettings;
import unnamed.InputValidator;
import unnamed.FileUtils2;

/**
 * 开户历史记录
 */

public class HistoryRecordActi extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Opened in isFragmentBlocking and read by both the adapter and onItemClick, so it must stay
     * open while the list is shown; null after onDestroy makes onItemClick return early.
     */
    private Cursor cursor;
    /**
     * Cleared on the first accepted tap and set back to true only by the enter callback's onFail;
     * the success paths finish the page instead.
     */
    private boolean mClickEnabled = true; // 防止重复点击多次进入流程

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);

        setContentView(R.layout.kaihu_page_history);
        setMidText(R.string.kaihu_my_kaihu_history);

        // Must run after setContentView because it looks up the list and empty views by id.
        isFragmentBlocking();
    }

    private void isFragmentBlocking(){
        DividerListView listView = (DividerListView) findViewById(R.id.lv_qs);
        listView.applyDefaultDivider(this);

        View noView = findViewById(R.id.no_history);

        // The rows are limited to the ids RecordSettings currently holds, so a record whose id is
        // no longer listed there is not queried.
        String[] idList = RecordSettings.getInstance().getQsIds();
        DbHelper historyDB = DbHelper.getInstance(this);
        cursor = historyDB.queryByQsIds(idList);
        // With zero rows no adapter or click listener is set, so onItemClick can never fire on an
        // empty page.
        if(cursor.getCount() != 0){ // 有开户记录
            noView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // Passing true lets CursorAdapter requery the cursor when its content changes.
            listView.setAdapter(new HistoryAdapter(this, cursor, true));
            listView.setOnItemClickListener(this);
        }else{
            noView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closing here also ends the cursor the adapter is using; setting it to null makes any
        // late onItemClick return at its guard.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps on a closed cursor, positions past the row count, or any tap while an
        // earlier one is still being handled.
        if(cursor == null || cursor.getCount() <= position || !mClickEnabled){
            return;
        }
        mClickEnabled = false; // 已触发点击，直到流程结束
        // Needed because binding rows leaves the shared cursor on whatever row was drawn last.
        cursor.moveToPosition(position);
        String phone = cursor.getString(cursor.getColumnIndex("phone_no"));
        String qsId = cursor.getString(cursor.getColumnIndex("qs_id"));
        String stepText = cursor.getString(cursor.getColumnIndex("curr_step"));

        // If the id is unknown the method ends here without entering anything.
        Qs session = RecordSettings.getInstance().getQs(qsId);

        // Only a value that passes isPhoneNumber is saved for reuse.
        if(InputValidator.isPhoneNumber(phone)){
            SpeakerUtil.savePhone(this, phone);
        }

        if(session != null){
            // For type "59" records whose step text equals the check or success string, the flow
            // is entered without a callback and the page closes at once. Otherwise enterQs gets
            // the "from" extra and a callback; the page closes only on onSuccess, and onFail
            // re-enables taps.
            if("59".equals(session.getType()) && (getString(R.string.kaihu_check).equals(stepText) || getString(R.string.kaihu_success).equals(stepText))
            ) {
                FileUtils2.enterQs(this, session);
                finish();
            } else {
                FileUtils2.enterQs(this, session,
                        getCurrentStringExtra("from"),
                        true, false, new QsEnterCallback() {
                            @Override
                            public void onSuccess() {
                                finish();
                            }

                            @Override
                            public void onFail() {
                                mClickEnabled = true;
                            }
                        });
            }
        }
    }

    /**
     * The "from" extra set here is read back in onItemClick and passed on to enterQs.
     */
    public static Intent createIntent(Context ctx, String from){
        Intent intent = new Intent(ctx, HistoryRecordActi.class);
        intent.putExtra("from", from);

        return intent;
    }

    /**
     * An inner class, so it can call the activity's getString and give Glide the activity.
     */
    class HistoryAdapter extends CursorAdapter{

        private LayoutInflater inflater;

        public HistoryAdapter(Context ctx, Cursor cursor, boolean allowRequery){
            super(ctx, cursor, allowRequery);

            inflater = LayoutInflater.from(ctx);
        }

        /**
         * update_time must be a numeric string of epoch milliseconds; Long.parseLong throws
         * NumberFormatException for null or non-numeric text. The date is shown as month and day
         * only, with no year.
         */
        @Override
        public void bindView(View view, Context ctx, Cursor cursor) {
            Log.d("HistoryRecordActi", "bindView");

            ImageView logoIv = (ImageView) view.findViewById(R.id.iv_logo);
            TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
            TextView phoneTv = (TextView) view.findViewById(R.id.tv_phone);
            TextView stepTv = (TextView) view.findViewById(R.id.stepText);
            TextView timeTv = (TextView) view.findViewById(R.id.updateTime);

            String qsId = cursor.getString(cursor.getColumnIndex("qs_id"));
            String phone = cursor.getString(cursor.getColumnIndex("phone_no"));
            String stepText = cursor.getString(cursor.getColumnIndex("curr_step"));

            String updateTime = cursor.getString(cursor.getColumnIndex("update_time"));
            Date date = new Date(Long.parseLong(updateTime));
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            String timeString = sdf.format(date);

            // An empty step falls back to the phone code title string.
            if(TextUtils.isEmpty(stepText)){
                stepText = getString(R.string.kaihu_phone_code_title);
            }

            Qs session = RecordSettings.getInstance().getQs(qsId);
            // Rows whose id RecordSettings no longer knows are hidden with GONE but still take a
            // list position.
            if(session != null){
                view.setVisibility(View.VISIBLE);

                Glide.with(HistoryRecordActi.this).load(session.getLogoUrl()).placeholder(R.drawable.kaihu_qs_logo_def).into(logoIv);

                nameTv.setText(session.getName());
                // An invalid number is cleared rather than skipped, so a recycled view never keeps
                // the previous row's phone.
                if(InputValidator.isPhoneNumber(phone)){
                    phoneTv.setText(phone);
                }else{
                    phoneTv.setText("");
                }
                stepTv.setText(stepText);

                timeTv.setText(timeString);
            }else{
                view.setVisibility(View.GONE);
            }


        }

        /**
         * Runs the normal new-or-bind path first, then hides the top divider on every row except
         * position 0.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            if (position != 0) {
                view.findViewById(R.id.top_divider).setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Inflates without attaching to the parent; bindView fills the views afterwards.
         */
        @Override
        public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
            Log.d("HistoryRecordActi", "newView");
            View view = inflater.inflate(R.layout.kaihu_item_history_list, parent, false);

            return view;
        }
    }

}
