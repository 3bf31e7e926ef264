/*
 * Presents declaration checkboxes for a Hong Kong securities account, four buy questions and six
 * post questions, and enables the next button only when isAllAnswered accepts the current checks.
 * onCheckedChanged keeps the first buy question as a gate for the other buy questions and
 * re-evaluates the button on every change. On click, step flow opens the result page. Otherwise
 * each answer is sent as a UTF-8 string body of 1 or 0, keyed by a form field name, through
 * updateStatement, followed by a broker-specific broadcast.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

import unnamed.Logger2;

/**
 * 声明信息页面
 */
public class DeclareFragment extends GangguKaihuBaseFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	// ----------- 以下为香港证券开户 -------------
	private static final String[] ysFieldNames = { "ysp", "ysp_1", "ysp_2", "ysp_3" };
	/**
	 * Names pair with checkboxes by index, ysFieldNames[i] with buyCheckBoxes[i] and
	 * sfsmFieldNames[i] with postCheckBoxes[i]; a name array longer than its checkbox array makes
	 * collectDeclareAnswers throw ArrayIndexOutOfBoundsException, and the counts 4 and 6 match.
	 */
	private static final String[] sfsmFieldNames = { "sfsm_5", "zwsmb_2", "zwsmb_1", "sfsm_1", "sfsm_2",
			"sfsm_6" };
	// checkbox ids of the buy questions
	private static final int[] buyItemIds = { R.id.buy_item_question1, R.id.buy_item_question2,
			R.id.buy_item_question3, R.id.buy_item_question4 };
	// checkbox ids of the post questions
	private static final int[] postItemIds = { R.id.post_item_question1, R.id.post_item_question2,
			R.id.post_item_question3, R.id.post_item_question4, R.id.post_item_question5, R.id.post_item_question6 };

	/**
	 * Filled in findViews in the order of the id arrays, so index i holds the box for the i-th id.
	 */
	private CheckBox[] buyCheckBoxes;
	private CheckBox[] postCheckBoxes;

	// button to next fragment
	private Button nextButton;
	private View rootView;

	private TextView derivativeProductsView;
	private TextView declareView;
	private TextView signTitleView;
	private TextView signDocView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ggkh_declare_info, container, false);
		findViews(rootView);
		applyTheme(rootView);
		// Runs after findViews, because setDeclareTexts writes to postCheckBoxes and signDocView.
		setDeclareTexts(rootView);
		return rootView;
	}

	private void setDeclareTexts(View v) {
		// Without an activity, these texts keep their layout values.
		if (activity != null) {
			String checkBox4 = HexinApplication.getInstance().getString(R.string.ggkh_post_question4);
			String checkBox6 = HexinApplication.getInstance().getString(R.string.ggkh_post_question6);
			String signDocText = HexinApplication.getInstance().getString(R.string.ggkh_sign_doc);
			// Indices 3 and 5 are the fourth and sixth post questions; their strings and the
			// sign-document text take qsId as a format argument.
			postCheckBoxes[3].setText(String.format(checkBox4, qsId));
			postCheckBoxes[5].setText(String.format(checkBox6, qsId));
			signDocView.setText(String.format(signDocText, qsId));
		}
	}

	private void findViews(View v) {
		buyCheckBoxes = new CheckBox[buyItemIds.length];
		postCheckBoxes = new CheckBox[postItemIds.length];

		derivativeProductsView = (TextView) v.findViewById(R.id.derivativeproducts);
		declareView = (TextView) v.findViewById(R.id.declare);
		signTitleView = (TextView) v.findViewById(R.id.signtitle);
		signDocView = (TextView) v.findViewById(R.id.signdoc);

		for (int i = 0; i < buyItemIds.length; i++) {
			buyCheckBoxes[i] = (CheckBox) v.findViewById(buyItemIds[i]);
		}
		for (int i = 0; i < postItemIds.length; i++) {
			postCheckBoxes[i] = (CheckBox) v.findViewById(postItemIds[i]);
		}
	}

	private void applyTheme(View v) {
		// The button starts disabled, since no question is answered yet. The answer rule is
		// applied again on every checkbox change.
		nextButton = (Button) v.findViewById(R.id.btnNextStep);
		nextButton.setOnClickListener(this);
		nextButton.setBackgroundResource(R.drawable.mgkh_btn_disable_bg);
		nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn_disable));
		nextButton.setClickable(false);

		if (buyCheckBoxes != null) {
			for (int i = 0; i < buyCheckBoxes.length; i++) {
				buyCheckBoxes[i].setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
				buyCheckBoxes[i].setOnCheckedChangeListener(this);
				buyCheckBoxes[i].setButtonDrawable(ThemeManager.getDrawableRes(activity,
						R.drawable.ggkh_checkbox_bg));
			}
		}
		if (postCheckBoxes != null) {
			for (int i = 0; i < postCheckBoxes.length; i++) {
				postCheckBoxes[i].setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
				postCheckBoxes[i].setOnCheckedChangeListener(this);
				postCheckBoxes[i].setButtonDrawable(ThemeManager.getDrawableRes(activity, R.drawable.ggkh_checkbox_bg));
			}
		}
		derivativeProductsView.setTextColor(ThemeManager.getColor(activity,
				R.color.mgkh_text_normal));
		declareView.setTextColor(ThemeManager.getColor(activity,
				R.color.mgkh_text_normal));
		signTitleView.setTextColor(ThemeManager.getColor(activity,
				R.color.mgkh_text_normal));
		signDocView.setTextColor(ThemeManager.getColor(activity,
				R.color.mgkh_text_normal));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnNextStep) {
			if(useStepFlow){
				activity.openPage("resultInfo");
			}else{
				// Answers are read at click time, so they reflect the current check states.
				updateStatement(collectDeclareAnswers());
				// With brokerCode abc, the action becomes kaihu6.abc.ganggukaihu.
				sendBroadcastAction("kaihu6.caitong.ganggukaihu".replace("caitong", brokerCode));
			}
		}
	}

	private HashMap<String, ContentBody> collectDeclareAnswers() {
		HashMap<String, ContentBody> result = new HashMap<String, ContentBody>();
		try {
			// If the StringBody constructor throws, the catch below returns the map holding only
			// the entries put before the failure.
			for (int i = 0; i < ysFieldNames.length; i++) {
				result.put(ysFieldNames[i],
						new StringBody(checkBoxValue(buyCheckBoxes[i]), Charset.forName("utf-8")));
			}
			for (int i = 0; i < sfsmFieldNames.length; i++) {
				result.put(sfsmFieldNames[i],
						new StringBody(checkBoxValue(postCheckBoxes[i]), Charset.forName("utf-8")));
			}
		} catch (UnsupportedEncodingException e) {
			Logger2.logException(e);
		}
		return result;
	}

	private String checkBoxValue(CheckBox ck) {
		if (ck != null) {
			// A checked box gives 1 and an unchecked box gives 0; a null box, as for an id absent
			// from the layout, also yields 0.
			return "" + (ck.isChecked() ? 1 : 0);
		}
		return "0";
	}

	// the buy answers are valid when either none is checked or one besides the first is checked,
	// and every post question must be checked
	public boolean isAllAnswered() {
		boolean result = false;
		boolean xy1 = false;
		// First pass: xy1 becomes true if any buy box other than question 1 is checked, so
		// questions 1 and 3 checked together give true.
		for (int i = 0; i < buyCheckBoxes.length; i++) {
			if (buyCheckBoxes[i].getId() != R.id.buy_item_question1) {
				if (buyCheckBoxes[i].isChecked()) {
					xy1 = true;
				}
			}
		}
		// The second pass runs only when no other buy box is checked: xy1 is then true only if no
		// buy box at all is checked, so question 1 checked alone gives false.
		if (!xy1) {
			xy1 = true;
			for (int i = 0; i < buyCheckBoxes.length; i++) {
				if (buyCheckBoxes[i].isChecked()) {
					xy1 = false;
				}
			}
		}
		if (xy1) {
			// Any unchecked post question returns false at once; five of six checked still fails.
			for (int i = 0; i < postCheckBoxes.length; i++) {
				if (!postCheckBoxes[i].isChecked()) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking question 1 makes the other buy boxes clickable, and unchecking it makes them
		// unclickable and clears them.
		if (buttonView.getId() == R.id.buy_item_question1) {
			if (isChecked) {
				for (int i = 0; i < buyCheckBoxes.length; i++) {
					if (buyCheckBoxes[i].getId() != R.id.buy_item_question1) {
						buyCheckBoxes[i].setClickable(true);
					}
				}
			} else {
				for (int i = 0; i < buyCheckBoxes.length; i++) {
					if (buyCheckBoxes[i].getId() != R.id.buy_item_question1) {
						buyCheckBoxes[i].setClickable(false);
						// setChecked(false) on a checked box fires this listener again for that
						// box, which re-evaluates the button early; the outer call still ends with
						// the evaluation below.
						buyCheckBoxes[i].setChecked(false);
					}
				}
			}
		}

		// Re-evaluated on every change of any buy or post box.
		if (isAllAnswered()) {
			nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
			nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
			nextButton.setClickable(true);
		} else {
			nextButton.setBackgroundResource(R.drawable.mgkh_btn_disable_bg);
			nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn_disable));
			nextButton.setClickable(false);
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// titleBar is used without a null check, so setTitleBar must run before this fragment
		// starts.
		titleBar.setTitleBarStruct(null, formatTitle(getString(R.string.ggkh_title_declare_info)));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// A hide/show transaction gives no new onStart, so the title is restored on show, here
		// before super.onHiddenChanged.
		if (!hidden) {
			titleBar.setTitleBarStruct(null, formatTitle(getString(R.string.ggkh_title_declare_info)));
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void setTitleBar(MeiguKaihuTitleBar titleBar) {
		this.titleBar = titleBar;
	}
}
