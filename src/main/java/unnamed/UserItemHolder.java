package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * Row of the user search lists (layout multiple_search_user_item): a found user's name, or a hot
 * user's name, description and follow button.
 */
public class UserItemHolder {
    private Context context;
    private View root;
    private TextView name, desc, follow;
    private boolean followed;

    public void initView(View view, Context context) {
        this.context = context;
        root = view;
        name = view.findViewById(R.id.search_user_name);
        desc = view.findViewById(R.id.search_user_desc);
        follow = view.findViewById(R.id.search_user_follow);
        name.setTextColor(ThemeManager.getColor(context, R.color.gray_323232));
        desc.setTextColor(ThemeManager.getColor(context, R.color.gray_999999));
    }

    public void init(View view, Context context) {
        initView(view, context);
    }

    /** A found user: the name (the search answer carries no description or follow state). */
    public void bindData(UserInfo user) {
        name.setText(user.getUserName());
        desc.setVisibility(View.GONE);
        follow.setVisibility(View.GONE);
    }

    public void bind(HotUserInfo user) {
        name.setText(user.name);
        desc.setText(user.desc);
        desc.setVisibility(user.desc == null || user.desc.isEmpty() ? View.GONE : View.VISIBLE);
        followed = user.isFollow;
        follow.setVisibility(View.VISIBLE);
        showFollow();
    }

    public void setFollowClickListener(View.OnClickListener listener) {
        follow.setOnClickListener(listener);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        root.setOnClickListener(listener);
    }

    /** Shows the state the click asks for until the page rebinds the row with the answer. */
    public void onFollowClicked() {
        followed = !followed;
        showFollow();
    }

    private void showFollow() {
        follow.setText(followed ? "已关注" : "+关注");
        follow.setTextColor(ThemeManager.getColor(context, followed ? R.color.gray_999999 : R.color.red_E93030));
    }
}
