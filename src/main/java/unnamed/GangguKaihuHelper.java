/*
 * Maps a broker id to the ordered step tags of the HK account opening, and turns each tag into its
 * page fragment. The caller gets the step list from getOptions and builds one fragment per tag
 * with createFragment. Both calls must get the same broker id, so that the GK step list is paired
 * with the GK forms.
 */
package unnamed;

import com.evtanix.plat.android.ganggukaihu.fragment.AgreeAndOutgivingFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.AgreeFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.BasicInfoFragmentCT;
import com.evtanix.plat.android.ganggukaihu.fragment.BasicInfoFragmentGK;
import com.evtanix.plat.android.ganggukaihu.fragment.ConfirmFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.DeclareFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.ExperienceFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.ExperienceFragmentGK;
import com.evtanix.plat.android.ganggukaihu.fragment.FirstPageFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.MoneyInfoFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.MoneyInfoFragmentGK;
import com.evtanix.plat.android.ganggukaihu.fragment.OutgivingFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.QueryFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.ResultFragmentCT;
import com.evtanix.plat.android.ganggukaihu.fragment.ResultFragmentGK;
import com.evtanix.plat.android.ganggukaihu.fragment.UploadPhotoFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The HK account opening's steps for a broker, and the page of each tag. Broker 90002 (GK) confirms the basic
 * information right after entering it and has its own forms; the others use the CT forms.
 */
public final class GangguKaihuHelper {
    /**
     * Compared by equals against the caller's id, so a null id or any other id selects the CT
     * path.
     */
    private static final String GK = "90002";

    private GangguKaihuHelper() {
    }

    /** The step tags in order, from the phone page to the declaration. */
    public static ArrayList<String> getOptions(String qsId) {
        if (GK.equals(qsId)) {
            // Only this list has "confirm", placed right after "basicInfo"; createFragment builds
            // ConfirmFragment for it whatever the broker.
            return new ArrayList<>(Arrays.asList("firstPage", "basicInfo", "confirm", "uploadPhoto", "moneyInfo", "experience", "declare"));
        }
        return new ArrayList<>(Arrays.asList("firstPage", "basicInfo", "uploadPhoto", "moneyInfo", "experience", "declare"));
    }

    public static GangguKaihuBaseFragment createFragment(String page, String qsId) {
        // Worked out once, so every broker-dependent case below picks the same GK or CT variant; a
        // null qsId gives false.
        boolean gk = GK.equals(qsId);
        // page must not be null, since a switch on a null string throws NullPointerException. Tags
        // that getOptions never lists, such as "resultInfo" or "query", are also served here.
        switch (page) {
            case "basicInfo":
                return gk ? new BasicInfoFragmentGK() : new BasicInfoFragmentCT();
            case "confirm":
                return new ConfirmFragment();
            case "uploadPhoto":
                return new UploadPhotoFragment();
            case "moneyInfo":
                return gk ? new MoneyInfoFragmentGK() : new MoneyInfoFragment();
            case "experience":
                return gk ? new ExperienceFragmentGK() : new ExperienceFragment();
            case "declare":
                return new DeclareFragment();
            case "resultInfo":
                return gk ? new ResultFragmentGK() : new ResultFragmentCT();
            case "query":
                return new QueryFragment();
            case "agree":
                return new AgreeFragment();
            case "outgiving":
                return new OutgivingFragment();
            case "agreeOutgiving":
                return new AgreeAndOutgivingFragment();
            // Covers "firstPage" and also any unrecognised tag, so a misspelled tag opens the
            // first page.
            default:
                return new FirstPageFragment();
        }
    }
}
