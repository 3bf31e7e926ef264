package unnamed;

import com.evtanix.plat.android.meigukaihu.bean.BasicInfo;

import org.json.JSONObject;

/**
 * Reads the US account opening's answers (ClientInfoQuery, ConfirmSubmit) into a BasicInfo, with the
 * field pairing BasicInfoFragment uses (surname = Chinese last name, givenName = its spelling,
 * middleName = first name, suffix = its spelling, gender = id number, birthDate = id address,
 * nationality = e-mail, address = refusal reason). The answer's layout is not shown anywhere: the
 * fields are read under the names the requests send (lastname, firstname, *_en, id_no, id_address,
 * e_mail, mobile_tel), from "basic_info" when the answer has it, else from the top level; the state,
 * account number, refusal reason and times under "status", "account_no", "refusereason",
 * "time_commit" and "time_finish" (assumed names). An answer that isn't JSON gives an empty BasicInfo.
 */
public final class BasicInfoParser {
    private BasicInfoParser() {
    }

    public static BasicInfo parseClientInfo(String result) {
        // Starts from the submit's answer, so the commit and finish times are filled too.
        BasicInfo info = parseConfirmResult(result);
        // toJson never returns null, so the lookups below need no null check.
        JSONObject root = toJson(result);
        // A nested "basic_info" object wins. Without it, the fields are read from the top level.
        JSONObject o = root.optJSONObject("basic_info") != null ? root.optJSONObject("basic_info") : root;
        info.setSurname(o.optString("lastname"));
        info.setGivenName(o.optString("lastname_en"));
        info.setMiddleName(o.optString("firstname"));
        info.setSuffix(o.optString("firstname_en"));
        info.setGender(o.optString("id_no"));
        info.setBirthDate(o.optString("id_address"));
        // Tries "e_mail" first, then "email". If both are missing, the value is an empty string.
        info.setNationality(o.optString("e_mail", o.optString("email")));
        info.setPhone(o.optString("mobile_tel"));
        // Status, account number and refusal reason always come from the top level, even when
        // "basic_info" exists.
        info.setAccountType(root.optString("status"));
        info.setIdNumber(root.optString("account_no"));
        info.setAddress(root.optString("refusereason"));
        return info;
    }

    /** The submit's answer: the commit time (expiryDate) and the expected finish time (issueDate). */
    public static BasicInfo parseConfirmResult(String result) {
        JSONObject root = toJson(result);
        BasicInfo info = new BasicInfo();
        info.setExpiryDate(root.optString("time_commit"));
        info.setIssueDate(root.optString("time_finish"));
        return info;
    }

    private static JSONObject toJson(String result) {
        try {
            // A null answer, or one that fails to parse, falls to the catch and gives an empty
            // object. Every optString then returns an empty string.
            return new JSONObject(result == null ? "" : result.trim());
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
