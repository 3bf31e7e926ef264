/*
 * Shows the account-opening help screen, with three tabs: an About text, an expandable FAQ list
 * and a list of agreement entries. onCreateView runs a fixed sequence: load theme colours, find
 * views, fill both lists, theme the views and pick the first tab, then attach click listeners. The
 * colour fields, the FAQ arrays and the expansion flags are shared state, read later by the tab
 * switchers and by both adapters. Tapping a FAQ row updates expandedFlags and selectedIndex, then
 * redraws the list. Tapping agreement row 0 or 1 slides the whole view out and then asks the
 * hosting DriveWealthActivity to show another page.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.DriveWealth.DriveWealthActivity;
import com.evtanix.plat.monitrade.R;

import unnamed.IntentExtras;

/**
 * 开户帮助 Fragment。
 * <p>
 * 三个标签页：关于、常见问题（FAQ）、协议说明。
 * 点击协议列表项进入对应页面。
 * </p>
 */
public class DriveWealthHelpFragment extends DriveWealthBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Inflated once in onCreateView. All later view lookups go through it, and exitAndNavigate
     * animates it as a whole.
     */
    private View rootView;

    private ListView faqList;
    private ListView agreeList;

    private View aboutContainer;
    private View faqContainer;
    private View agreeContainer;

    /**
     * One arrow per tab (About, FAQ, agreements). Each tab switcher makes only the arrow of its
     * own tab visible and sets the other two to INVISIBLE, so the layout keeps its space.
     */
    private ImageView arrow1, arrow2, arrow3;

    private ImageView aboutImage;
    private TextView aboutText;
    private ImageView faqImage;
    private TextView faqText;
    private ImageView agreeImage;
    private TextView agreeText;

    private TextView aboutTitle;
    private TextView aboutContent;

    /**
     * These two arrays are parallel by index. FaqAdapter counts rows from faqQuestions but reads
     * faqAnswers and expandedFlags at the same position, so the answer array must have at least as
     * many entries as the question array.
     */
    private String[] faqQuestions;
    private String[] faqAnswers;
    /**
     * Only positions 0 and 1 of this list lead anywhere (see exitAndNavigate); any other row plays
     * the exit animation and then does nothing.
     */
    private String[] agreeItems;

    /**
     * One flag per FAQ answer; true means that row shows its answer and an up arrow.
     */
    private boolean[] expandedFlags;
    /**
     * Index of the FAQ row tapped last, -1 before the first tap. It is not reset when that row
     * collapses, so a third tap on the same row opens it again.
     */
    private int selectedIndex = -1;
    /**
     * These four colours are filled by showNoOpenAccountDialog before setupLists and applyTheme
     * read them. Until then they are 0.
     */
    private int textColor;
    private int highlightColor;
    private int dividerColor;
    private int backgroundColor;

    /**
     * Kept in a field so onItemClick can call notifyDataSetChanged on the same adapter the FAQ
     * list uses.
     */
    private FaqAdapter faqAdapter = new FaqAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of the calls below matters. Colours must exist before the lists set cache
        // hints and dividers. Views and lists must exist before applyTheme picks a tab, because
        // the tab switchers change both lists' visibility. Listeners come last, so no click can
        // reach expandedFlags before it is allocated.
        rootView = inflater.inflate(R.layout.fragment_drivewealth_help, container, false);
        showNoOpenAccountDialog();
        findViews();
        setupLists();
        applyTheme();
        bindListeners();
        return rootView;
    }

    /**
     * Only reads four colours from ThemeManager into fields; it opens no dialog.
     */
    private void showNoOpenAccountDialog() {
        textColor = ThemeManager.getColor(getActivity(), R.color.mgkh_text_normal);
        highlightColor = ThemeManager.getColor(getActivity(), R.color.mgkh_text_blue);
        dividerColor = ThemeManager.getColor(getActivity(), R.color.drivewealth_help_divider);
        backgroundColor = ThemeManager.getColor(getActivity(), R.color.drivewealth_help_bg);
    }

    /**
     * 查找所有视图引用。
     */
    private void findViews() {
        aboutTitle = (TextView) rootView.findViewById(R.id.about_drive_title);
        aboutContent = (TextView) rootView.findViewById(R.id.about_drive_content);
        aboutContainer = rootView.findViewById(R.id.drivewealth_help_about_container);
        aboutImage = (ImageView) rootView.findViewById(R.id.drivewealth_help_about_image);
        aboutText = (TextView) rootView.findViewById(R.id.drivewealth_help_about_text);
        faqContainer = rootView.findViewById(R.id.drivewealth_help_faq_container);
        faqImage = (ImageView) rootView.findViewById(R.id.drivewealth_help_faq_image);
        faqText = (TextView) rootView.findViewById(R.id.drivewealth_help_faq_text);
        agreeContainer = rootView.findViewById(R.id.drivewealth_help_agree_container);
        agreeImage = (ImageView) rootView.findViewById(R.id.drivewealth_help_agree_image);
        agreeText = (TextView) rootView.findViewById(R.id.drivewealth_help_agree_text);
        arrow1 = (ImageView) rootView.findViewById(R.id.drivewealth_help_arrow1);
        arrow2 = (ImageView) rootView.findViewById(R.id.drivewealth_help_arrow2);
        arrow3 = (ImageView) rootView.findViewById(R.id.drivewealth_help_arrow3);
    }

    private void setupLists() {
        faqList = (ListView) rootView.findViewById(R.id.drive_help_faq_list);
        // The cache colour hint matches the fragment background, so scrolled rows are drawn over
        // the same colour as the page.
        faqList.setCacheColorHint(backgroundColor);
        agreeList = (ListView) rootView.findViewById(R.id.drive_help_agree_list);
        agreeList.setCacheColorHint(backgroundColor);

        faqQuestions = getResources().getStringArray(R.array.drivewealth_help_faq_question_list);
        faqAnswers = getResources().getStringArray(R.array.drivewealth_help_faq_answer_list);
        agreeItems = getResources().getStringArray(R.array.drivewealth_help_agree_list);

        setupFaqList();
        setupAgreeList();
    }

    /**
     * 初始化FAQ列表。
     */
    private void setupFaqList() {
        faqList.setAdapter(faqAdapter);
        faqList.setDivider(new ColorDrawable(dividerColor));
        faqList.setDividerHeight(1);

        // A new boolean array is all false, so every FAQ answer starts collapsed and the row count
        // here follows faqAnswers.
        expandedFlags = new boolean[faqAnswers.length];
    }

    /**
     * 初始化协议列表。
     */
    private void setupAgreeList() {
        agreeList.setAdapter(new AgreeAdapter());
        agreeList.setDivider(new ColorDrawable(dividerColor));
        agreeList.setDividerHeight(1);
    }

    /**
     * Plays push_right_out on the whole fragment view and navigates only when the animation ends,
     * so the page change follows the visual exit.
     */
    private void exitAndNavigate(final int position) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the fragment is no longer attached, getActivity returns null, instanceof is
                // false and no navigation happens.
                FragmentActivity activity = getActivity();
                if (activity instanceof DriveWealthActivity) {
                    DriveWealthActivity drivewealthActivity = (DriveWealthActivity) activity;
                    // Row 1 opens outgiving_page and row 0 opens agreement_page. Both pass
                    // previous=help_page in the bundle so the target page knows it came from here.
                    if (1 == position) {
                        Bundle bundle = drivewealthActivity.putExtraString(new Bundle(), "previous",
                                "help_page");
                        drivewealthActivity.showPage("outgiving_page", bundle);
                    } else if (position == 0) {
                        Bundle bundle = drivewealthActivity.putExtraString(new Bundle(), "previous",
                                "help_page");
                        drivewealthActivity.showPage("agreement_page", bundle);
                    }
                }
            }
        });
        rootView.startAnimation(animation);
    }

    /**
     * Themes the fixed views and then picks the first visible tab.
     */
    private void applyTheme() {
        rootView.setBackgroundColor(backgroundColor);
        arrow1.setBackgroundResource(ThemeManager.getDrawableRes(getActivity(),
                R.drawable.mgkh_help_btn_arrow));
        arrow2.setBackgroundResource(ThemeManager.getDrawableRes(getActivity(),
                R.drawable.mgkh_help_btn_arrow));
        arrow3.setBackgroundResource(ThemeManager.getDrawableRes(getActivity(),
                R.drawable.mgkh_help_btn_arrow));
        // The strip behind the three arrows takes the divider colour, not the page background.
        rootView.findViewById(R.id.drivewealth_help_arrow_container).setBackgroundColor(dividerColor);

        aboutTitle.setTextColor(textColor);
        aboutContent.setTextColor(textColor);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Only to=faq opens the FAQ tab first. Any other value, a missing key or missing
            // arguments all fall back to the About tab.
            String target = IntentExtras.getStringExtra(arguments, "to");
            if ("faq".equals(target)) {
                showFaqTab();
            } else {
                showAboutTab();
            }
        } else {
            showAboutTab();
        }
    }

    private void bindListeners() {
        aboutContainer.setOnClickListener(this);
        faqContainer.setOnClickListener(this);
        agreeContainer.setOnClickListener(this);
        faqList.setOnItemClickListener(this);
        agreeList.setOnItemClickListener(this);
    }

    /**
     * Each of the three tab switchers sets the full state of all three tabs (arrow, button image,
     * label colour, content visibility). Any tab can therefore follow any other without leftover
     * state.
     */
    private void showAboutTab() {
        arrow1.setVisibility(View.VISIBLE);
        arrow2.setVisibility(View.INVISIBLE);
        arrow3.setVisibility(View.INVISIBLE);

        // The About tab has no list; its content is aboutTitle and aboutContent, which the other
        // two tabs hide with GONE.
        faqList.setVisibility(View.GONE);
        agreeList.setVisibility(View.GONE);

        aboutImage.setImageResource(ThemeManager.getDrawableRes(getActivity(),
                R.drawable.mgkh_help_about_btn_pressed));
        aboutText.setTextColor(highlightColor);
        faqImage.setImageResource(ThemeManager.getDrawableRes(getActivity(),
                R.drawable.mgkh_help_faq_btn_unpressed));
        faqText.setTextColor(textColor);
        agreeImage.setImageResource(ThemeManager.getDrawableRes(getActivity(),
                R.drawable.mgkh_help_agree_btn_unpressed));
        agreeText.setTextColor(textColor);

        aboutTitle.setVisibility(View.VISIBLE);
        aboutContent.setVisibility(View.VISIBLE);
    }

    private void showFaqTab() {
        arrow1.setVisibility(View.INVISIBLE);
        arrow2.setVisibility(View.VISIBLE);
        arrow3.setVisibility(View.INVISIBLE);

        aboutTitle.setVisibility(View.GONE);
        aboutContent.setVisibility(View.GONE);
        agreeList.setVisibility(View.GONE);

        aboutImage.setImageResource(ThemeManager.getDrawableRes(getActivity(),
                R.drawable.mgkh_help_about_btn_unpressed));
        aboutText.setTextColor(textColor);
        faqImage.setImageResource(ThemeManager.getDrawableRes(getActivity(),
                R.drawable.mgkh_help_faq_btn_pressed));
        faqText.setTextColor(highlightColor);
        agreeImage.setImageResource(ThemeManager.getDrawableRes(getActivity(),
                R.drawable.mgkh_help_agree_btn_unpressed));
        agreeText.setTextColor(textColor);

        // The FAQ list keeps its expandedFlags, so rows opened earlier are still open when the
        // user returns to this tab.
        faqList.setVisibility(View.VISIBLE);
    }

    private void showAgreeTab() {
        arrow1.setVisibility(View.INVISIBLE);
        arrow2.setVisibility(View.INVISIBLE);
        arrow3.setVisibility(View.VISIBLE);

        aboutTitle.setVisibility(View.GONE);
        aboutContent.setVisibility(View.GONE);
        faqList.setVisibility(View.GONE);

        aboutImage.setImageResource(ThemeManager.getDrawableRes(getActivity(),
                R.drawable.mgkh_help_about_btn_unpressed));
        aboutText.setTextColor(textColor);
        faqImage.setImageResource(ThemeManager.getDrawableRes(getActivity(),
                R.drawable.mgkh_help_faq_btn_unpressed));
        faqText.setTextColor(textColor);
        agreeImage.setImageResource(ThemeManager.getDrawableRes(getActivity(),
                R.drawable.mgkh_help_agree_btn_pressed));
        agreeText.setTextColor(highlightColor);

        agreeList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Each tab button sends its own event key through sendCbasBroadcast before switching tabs.
        // Clicking the tab already shown still sends the key and redraws it.
        if (view.equals(aboutContainer)) {
            sendCbasBroadcast("guanyujiawei.90004.meigukaihu");
            showAboutTab();
        } else if (view.equals(faqContainer)) {
            sendCbasBroadcast("changjianwenti.90004.meigukaihu");
            showFaqTab();
        } else if (view.equals(agreeContainer)) {
            sendCbasBroadcast("xieyishengming.90004.meigukaihu");
            showAgreeTab();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // toggleFaqItem must run before selectedIndex is updated, because it compares the tap with
        // the previous selection. notifyDataSetChanged then rebinds every visible row from the new
        // flags.
        if (parent.equals(faqList)) {
            toggleFaqItem(position);
            selectedIndex = position;
            faqAdapter.notifyDataSetChanged();
        } else if (parent.equals(agreeList)) {
            exitAndNavigate(position);
        }
    }

    /**
     * Example with selectedIndex -1: tapping row 2 sets flags[2]=true. Tapping row 2 again flips
     * it to false. Tapping row 4 next sets flags[4]=true and clears flags[2]. At most the last
     * tapped row is open.
     */
    private void toggleFaqItem(int index) {
        // 类似手风琴效果：点击时展开选中项，再关闭之前选中的项
        if (index == selectedIndex) {
            expandedFlags[index] = !expandedFlags[index];
        } else {
            expandedFlags[index] = true;
            // The lower bound skips the -1 starting value. The upper bound keeps a stale index
            // from going past the flag array.
            if (selectedIndex > -1 && selectedIndex < expandedFlags.length) {
                expandedFlags[selectedIndex] = false;
            }
        }
    }

    /**
     * FAQ 列表适配器。
     */
    public class FaqAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while the question array is still null, so the list can hold the adapter
            // before the arrays are loaded.
            return faqQuestions != null ? faqQuestions.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return faqQuestions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles rows through the ViewHolder stored in the row's tag, so findViewById runs
            // only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_mgkh_help, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.drivewealth_help_faq_qustion);
                holder.answer = (TextView) convertView.findViewById(R.id.drivewealth_help_faq_answer);
                holder.arrow = (ImageView) convertView.findViewById(R.id.drivewealth_help_arrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The answer text is set only for expanded rows. A recycled collapsed row may keep an
            // old answer, but that text is hidden with GONE.
            if (expandedFlags[position]) {
                holder.answer.setVisibility(View.VISIBLE);
                holder.answer.setText(faqAnswers[position]);
                holder.arrow.setImageResource(ThemeManager.getDrawableRes(getActivity(),
                        R.drawable.jiaoyi_login_arrow_up));
            } else {
                holder.answer.setVisibility(View.GONE);
                holder.arrow.setImageResource(ThemeManager.getDrawableRes(getActivity(),
                        R.drawable.jiaoyi_login_arrow_down));
            }

            // Colours are set again on every bind, so recycled rows always use the current theme
            // colours.
            holder.title.setTextColor(textColor);
            holder.title.setText(faqQuestions[position]);
            holder.answer.setTextColor(textColor);

            return convertView;
        }
    }

    /**
     * 协议列表适配器。
     */
    public class AgreeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return agreeItems != null ? agreeItems.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return agreeItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Agreement rows use the same item layout as FAQ rows but never look up or show the
            // answer view, so holder.answer stays null for these rows. The layout is inflated with
            // a null parent.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_mgkh_help, null);
                holder.title = (TextView) convertView.findViewById(R.id.drivewealth_help_faq_qustion);
                holder.arrow = (ImageView) convertView.findViewById(R.id.drivewealth_help_arrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setTextColor(textColor);
            holder.title.setText(agreeItems[position]);
            // Every agreement row gets the same arrow image, unlike FAQ rows, where the image
            // shows whether the row is expanded.
            holder.arrow.setImageResource(ThemeManager.getDrawableRes(getActivity(),
                    R.drawable.hangqing_table_header_arrow));
            return convertView;
        }
    }

    /**
     * Shared by both adapters and cached in each row's tag. Only FaqAdapter fills the answer
     * field.
     */
    static class ViewHolder {
        private TextView title;
        private TextView answer;
        private ImageView arrow;

        private ViewHolder() {
        }
    }
}
