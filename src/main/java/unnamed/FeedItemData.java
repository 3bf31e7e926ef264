/*
 * Holds one community-feed item for display: plain fields read through getters, with setters only
 * for the type, the follow status and the likes. setPageItem is the one path here that fills it
 * from a headline item, and it copies only some of that item's values over the current ones.
 * Everything else keeps the value it had, from its declaration default or however the object was
 * filled before. hasSpan joins the span flag and spanText, so a row asks one question before it
 * draws the highlight.
 */
package unnamed;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.firstpage.feedflow.newcircle.gz.model.data.Datum;
import com.evtanix.android.component.firstpage.feedflow.newcircle.gz.model.data.RecommendList;
import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.ColumnItem;
import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.LikesModel;
import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.TodayHotItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of the community feeds (follow, tongshunhao) and of a headline item shown in their
 * shape: who wrote it, its text, picture and links, its share texts, its likes, and for the
 * special templates the columns, recommended authors, hot items or data it lists.
 */
public class FeedItemData {
    private String articleId;
    private String avatarImage;
    private String cbasCategory;
    private String cbasTag;
    private String commentStatId;
    private String commentUrl;
    private String content;
    private String contentId;
    private String description;
    private String detailUrl;
    private String identity;
    private String imageUrl;
    private String pageCode;
    private String pageUrl;
    private String profileStatId;
    private String profileUrl;
    private String shareContent;
    private String shareImage;
    private String shareTitle;
    private String shareUrl;
    private String spanText;
    private String statKey;
    private String templateId;
    private String title;
    private String topicStatId;
    private String topicUrl;
    private String trackTag;
    private String url;
    private String userId;
    private String userName;
    private String voteId;
    private String targetId;
    private String clickUrl;
    /**
     * Starts empty, and setPageItem swaps in a new empty list for a null one, so getImageList
     * never returns null, unlike the template lists below.
     */
    private List<String> imageList = new ArrayList<>();
    private int itemType;
    private int type;
    private int followStatus;
    private long publishTime;
    private boolean span;
    private LikesModel likesModel;
    /**
     * These four lists start null and nothing here fills them, so each of their getters can return
     * null.
     */
    private List<ColumnItem> columnItems;
    private List<Datum> datums;
    private List<RecommendList> recommendList;
    private List<TodayHotItem> todayHotItems;

    public String getArticleId() {
        return articleId;
    }

    public String getAvatarImage() {
        return avatarImage;
    }

    public String getCbasCategory() {
        return cbasCategory;
    }

    public String getCbasTag() {
        return cbasTag;
    }

    public String getCommentStatId() {
        return commentStatId;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public String getContent() {
        return content;
    }

    public String getContentId() {
        return contentId;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getIdentity() {
        return identity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getProfileStatId() {
        return profileStatId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSpanText() {
        return spanText;
    }

    public String getStatKey() {
        return statKey;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicStatId() {
        return topicStatId;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public String getTrackTag() {
        return trackTag;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getVoteId() {
        return voteId;
    }

    public int getItemType() {
        return itemType;
    }

    public int getType() {
        return type;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public long getPublishTime() {
        return publishTime;
    }

    /** Whether the text carries a highlighted part (spanText). */
    public boolean hasSpan() {
        // Both must hold: span set to true with spanText still null answers false.
        return span && spanText != null;
    }

    public LikesModel getLikesModel() {
        return likesModel;
    }

    public List<ColumnItem> getColumnItems() {
        return columnItems;
    }

    public List<Datum> getDatums() {
        return datums;
    }

    public List<RecommendList> getRecommendList() {
        return recommendList;
    }

    public List<TodayHotItem> getTodayHotItems() {
        return todayHotItems;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    /**
     * setPageItem also overwrites this with the headline item's likes, so whichever call runs last
     * wins.
     */
    public void setLikesModel(LikesModel likesModel) {
        this.likesModel = likesModel;
    }

    /** Takes over a headline item: its template, title, abstract, first picture, first link and likes. */
    public void setPageItem(ToutiaoDataModel.PageItem item) {
        // Each value below replaces the current one even when the headline item returns null for
        // it; fields not named here, such as articleId or userId, keep what they had.
        templateId = item.getTemplateId();
        title = item.getTitle();
        content = item.getAbstractTitle();
        // The headline item's source shows as the author name, and its webrsid becomes the track
        // tag.
        userName = item.getSource();
        trackTag = item.getWebrsid();
        List<String> pictures = item.getPicUrl();
        // Only the first picture becomes the main image: for ["a.jpg","b.jpg"] imageUrl is
        // "a.jpg"; a null or empty list gives null.
        imageUrl = pictures == null || pictures.isEmpty() ? null : pictures.get(0);
        // Keeps the list reference getPicUrl returned with no copy made here, so later changes to
        // that list show through getImageList.
        imageList = pictures == null ? new ArrayList<>() : pictures;
        List<String> links = item.getContentUrl();
        // Same first-or-null rule for links: the first entry of contentUrl becomes url.
        url = links == null || links.isEmpty() ? null : links.get(0);
        // Stores the item's likes object as it is, replacing any one set through setLikesModel.
        likesModel = item.getLikesModel();
    }
}
