/*
 * Builds a fund news block from JSON: the header fields come from the base parser, then the "list"
 * array is split into one featured top story and a list of short headline items. An entry with an
 * "image" key becomes the TopNews; any other entry becomes a NewsItem only if its tag, title and
 * jumpAction are all non-empty. fromJson is the entry point, and views read the result through the
 * getters once parsing has finished.
 */
package com.evtanix.android.component.firstpage.fund.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundNewsModel extends FundSupObj {
    private String moreTitle;
    private String more;
    /**
     * Stays null until an entry with an "image" key is parsed; if several entries have one, the
     * last one wins.
     */
    private TopNews topNews;
    private List<NewsItem> newsList;


    public FundNewsModel() {
        // Created up front so getNewsList returns an empty list, not null, when "list" is missing
        // or holds no valid headlines.
        newsList = new ArrayList<NewsItem>();
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public String getMore() {
        return more;
    }

    public TopNews getTopNews() {
        return topNews;
    }

    public List<NewsItem> getNewsList() {
        return newsList;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        more = optString(json, "more");
        moreTitle = optString(json, "moreTitle");
        // The list is parsed last and its errors are caught inside parseList, so the header fields
        // read above are kept even when the list is malformed.
        parseList(json);
    }

    private void parseList(JSONObject json) {
        try {
            // getJSONArray throws when "list" is absent or not an array, and the catch then leaves
            // topNews null and newsList empty. A bad element part-way through ends the loop but
            // keeps what was already parsed: a broken third element keeps the first two.
            JSONArray array = json.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object.has("image")) {
                    topNews = parseTopNews(object);
                } else {
                    parseNewsItem(object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseNewsItem(JSONObject object) {
        String tag = optString(object, "tag");
        String title = optString(object, "title");
        String jumpAction = optString(object, "jumpAction");

        // All three fields must be non-empty. optString gives an empty string for a missing key,
        // so an entry lacking any of them is dropped without notice.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(jumpAction)) {
            NewsItem item = new NewsItem();
            item.setTag(tag);
            item.setTitle(title);
            item.setJumpAction(jumpAction);
            newsList.add(item);
        }
    }

    private TopNews parseTopNews(JSONObject object) {
        TopNews topNews = new TopNews();
        topNews.setImage(optString(object, "image"));
        topNews.setFundCode(optString(object, "fundcode"));
        topNews.setTag(optString(object, "tag"));
        topNews.setTitle(optString(object, "title"));
        topNews.setJumpAction(optString(object, "jumpAction"));
        // Only the first fundlist element is used. If fundlist is missing, the exception is caught
        // here, so the fund fields stay null but the story itself is still returned.
        try {
            JSONArray array = object.getJSONArray("fundlist");
            if (array.length() > 0) {
                JSONObject object1 = array.getJSONObject(0);
                topNews.setFundListCode(optString(object1, "code"));
                topNews.setFundName(optString(object1, "name"));
                topNews.setFundListJumpAction(optString(object1, "jumpAction"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topNews;
    }


    /**
     * Featured story: its own image, tag, title and link, plus the name, code and link of one
     * related fund taken from fundlist.
     */
    public static class TopNews {
        private String image;
        private String fundCode;
        private String tag;
        private String jumpAction;
        private String title;
        private String fundName;
        private String fundListCode;
        private String fundListJumpAction;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFundCode() {
            return fundCode;
        }

        public void setFundCode(String fundCode) {
            this.fundCode = fundCode;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getJumpAction() {
            return jumpAction;
        }

        public void setJumpAction(String jumpAction) {
            this.jumpAction = jumpAction;
        }

        public String getFundName() {
            return fundName;
        }

        public void setFundName(String fundName) {
            this.fundName = fundName;
        }

        public void setFundListCode(String fundListCode) {
            this.fundListCode = fundListCode;
        }

        public String getFundListJumpAction() {
            return fundListJumpAction;
        }

        public void setFundListJumpAction(String fundListJumpAction) {
            this.fundListJumpAction = fundListJumpAction;
        }
    }

    public static class NewsItem {
        private String title;
        private String tag;
        private String jumpAction;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getJumpAction() {
            return jumpAction;
        }

        public void setJumpAction(String jumpAction) {
            this.jumpAction = jumpAction;
        }
    }

    /**
     * Returns a new instance, holding whatever parsing managed to fill, with the missing parts
     * left null or empty.
     */
    public static FundNewsModel fromJson(JSONObject json) {
        FundNewsModel module = new FundNewsModel();
        module.parseJson(json);
        return module;
    }


}
