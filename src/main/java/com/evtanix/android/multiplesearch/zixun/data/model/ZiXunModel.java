/*
 * Data model for a combined search response with a topic section and a news section, each holding
 * a header, an item list, a status code, a status message and a total; Gson @SerializedName
 * annotations map snake_case keys onto the fields. isTopicValid and isNewsValid check that a
 * section is usable before the qid getters are called, since those read through the section's
 * header without null checks. Some getters derive display values: the highlight getters trim text
 * and pass it to SearchConfig.toHighlight, and getFollower turns a numeric follower count into a
 * labelled string.
 */
package com.evtanix.android.multiplesearch.zixun.data.model;

import android.text.Spanned;

import com.google.gson.annotations.SerializedName;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.text.DecimalFormat;
import java.util.List;

import unnamed.SearchConfig;
import unnamed.StringUtils2;

/**
 * 资讯 （资讯 + 主题）
 */
public class ZiXunModel {

    /**
     * Left null by Gson when its key is missing from the parsed data.
     */
    private TopicBean topic;
    private NewsBean news;

    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    /**
     * Reads through news and its header with no null checks, so call only once isNewsValid holds.
     */
    public String getNewsQid() {
        return getNews().getHeader().getQid();
    }

    /**
     * Same as getNewsQid for the topic section; pair it with isTopicValid.
     */
    public String getTopicQid() {
        return getTopic().getHeader().getQid();
    }

    public boolean isTopicValid() {
        // A section counts as valid only with a header, a non-null item list and status code 0; an
        // empty item list still passes.
        return getTopic() != null && getTopic().getHeader() != null && getTopic().getItems() != null && getTopic().getStatusCode() == 0;
    }

    public boolean isNewsValid() {
        return getNews() != null && getNews().getHeader() != null && getNews().getItems() != null && getNews().getStatusCode() == 0;
    }


    public static class TopicBean {

        /**
         * Gson fills the fields directly through reflection, so the setters are not needed for
         * parsing.
         */
        private HeaderBean header;
        /**
         * appendItems in the topic adapter adds later pages into this list directly.
         */
        private List<ItemsBean> items;
        /**
         * Mapped from the status_code key; 0 is the value isTopicValid requires.
         */
        @SerializedName("status_code")
        private int statusCode;
        @SerializedName("status_msg")
        private String statusMsg;
        /**
         * A total of 0 makes the result header hide the topic block even when items are present.
         */
        private int total;

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public HeaderBean getHeader() {
            return header;
        }

        public void setHeader(HeaderBean header) {
            this.header = header;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Null-safe size that returns 0 when no list was parsed.
         */
        public int getItemCount() {
            return getItems() != null ? getItems().size() : 0;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }


        /**
         * One topic hit; the result header shows only the first one's doc.
         */
        public static class ItemsBean {

            private TopicDocBean doc;

            private int tag;
            private String channel;

            public TopicDocBean getDoc() {
                return doc;
            }

            public void setDoc(TopicDocBean doc) {
                this.doc = doc;
            }

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public static class TopicDocBean {

                @SerializedName("topic_id")
                private String topicId;
                @SerializedName("topic_name")
                private String topicName;
                /**
                 * Kept as text; getFollower formats it for display.
                 */
                private String follower;
                private String url;
                private String webrsid;
                private int type;
                private String uid;

                public String getTopicId() {
                    return topicId;
                }

                public void setTopicId(String topicId) {
                    this.topicId = topicId;
                }

                public String getTopicName() {
                    return topicName;
                }


                /**
                 * Trims before highlighting and returns null, not an empty span, when there is no
                 * name.
                 */
                public Spanned getTopicNameHighlight() {
                    return topicName != null ? SearchConfig.toHighlight(topicName.trim()) : null;
                }

                public void setTopicName(String topicName) {
                    this.topicName = topicName;
                }

                /**
                 * Numeric values of 10000 or more are divided by 10000, written with one decimal
                 * and the 万 unit, and then the subscribe label resource is appended; e.g. "12345"
                 * gives 1.2 plus 万 plus the label, while "9999" gives 9999 plus the label. A value
                 * that fails isNumeric yields an empty string with no label.
                 */
                public String getFollower() {
                    String follower_count = "";
                    Double valueInDouble;
                    if ((StringUtils2.isNumeric(follower)) && this.follower != null) {
                        valueInDouble = Double.parseDouble(follower);
                        follower_count = follower;
                        if (valueInDouble >= 10000) {
                            // Pattern ##0.0 keeps exactly one decimal, e.g. 12345 / 10000 = 1.2345
                            // prints as 1.2 and 150000 prints as 15.0.
                            DecimalFormat df = new DecimalFormat("##0.0");
                            follower_count = df.format(valueInDouble / 10000) + "万";
                        }
                        follower_count += HexinApplication.getInstance().getString(R.string.multi_search_topic_subscribe);
                    }

                    return follower_count;
                }

                public void setFollower(String follower) {
                    this.follower = follower;
                }

                public String getWebrsid() {
                    return webrsid;
                }

                public void setWebrsid(String webrsid) {
                    this.webrsid = webrsid;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Header of the topic section; qid is read by getTopicQid.
         */
        public static class HeaderBean {

            private String qid;
            private String interface_id;
            private String raw_query;

            public String getRaw_query() {
                return raw_query;
            }

            public void setRaw_query(String raw_query) {
                this.raw_query = raw_query;
            }

            public String getQid() {
                return qid;
            }

            public void setQid(String qid) {
                this.qid = qid;
            }

            public String getInterface_id() {
                return interface_id;
            }

            public void setInterface_id(String interface_id) {
                this.interface_id = interface_id;
            }
        }
    }

    /**
     * Same shape as TopicBean but for news hits; its item list drives the row count of the
     * combined result adapter.
     */
    public static class NewsBean {

        private HeaderBeanX header;
        /**
         * appendNews in the combined result adapter adds later pages into this list directly.
         */
        private List<NewItemsBean> items;
        @SerializedName("status_code")
        private int statusCode;
        @SerializedName("status_msg")
        private String statusMsg;
        /**
         * A total of 0 hides the news section title in the result header even when items exist.
         */
        private int total;

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public HeaderBeanX getHeader() {
            return header;
        }

        public void setHeader(HeaderBeanX header) {
            this.header = header;
        }

        public List<NewItemsBean> getItems() {
            return items;
        }

        /**
         * Returns 0 for a missing list instead of throwing.
         */
        public int getItemCount() {
            return getItems() != null ? getItems().size() : 0;
        }

        public void setItems(List<NewItemsBean> items) {
            this.items = items;
        }


        public static class NewItemsBean {

            private NewDocBean doc;
            private int tag;
            private String channel;

            public NewDocBean getDoc() {
                return doc;
            }

            public void setDoc(NewDocBean doc) {
                this.doc = doc;
            }

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            /**
             * News details as parsed; title and summary feed the highlight getters, news_type
             * selects the opinion-leader label and publish_time the date shown.
             */
            public static class NewDocBean {

                private String title;
                private String summary;
                @SerializedName("publish_source")
                private String publishSource;
                private String url;
                private String webrsid;
                private int type;
                /**
                 * A value of 1 marks an opinion-leader item in the result rows; other values show
                 * no label.
                 */
                @SerializedName("news_type")
                private int newsType;
                private String uid;
                private double score;
                private double mix_score;
                /**
                 * Kept as the raw string; the adapter shows it only when it is numeric and at most
                 * 14 characters long.
                 */
                @SerializedName("publish_time")
                private String publishTime;

                public String getTitle() {
                    return title;
                }

                /**
                 * Trimmed and highlighted like the topic name; a null title gives null.
                 */
                public Spanned getTitleHighLight() {
                    return title != null ? SearchConfig.toHighlight(title.trim()) : null;

                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSummary() {
                    return summary;
                }

                /**
                 * Same trimming and null rule, applied to the summary.
                 */
                public Spanned getSummaryHighLight() {
                    return summary != null ? SearchConfig.toHighlight(summary.trim()) : null;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public String getPublishSource() {
                    return publishSource;
                }

                public void setPublishSource(String publishSource) {
                    this.publishSource = publishSource;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getNewsType() {
                    return newsType;
                }

                public void setNewsType(int newsType) {
                    this.newsType = newsType;
                }

                public String getWebrsid() {
                    return webrsid;
                }

                public void setWebrsid(String webrsid) {
                    this.webrsid = webrsid;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public double getScore() {
                    return score;
                }

                public void setScore(double score) {
                    this.score = score;
                }

                public double getMix_score() {
                    return mix_score;
                }

                public void setMix_score(double mix_score) {
                    this.mix_score = mix_score;
                }

                public String getPublishTime() {
                    return publishTime;
                }

                public void setPublishTime(String publishTime) {
                    this.publishTime = publishTime;
                }
            }
        }

        /**
         * Same fields as HeaderBean, for the news section; qid is read by getNewsQid.
         */
        public static class HeaderBeanX {

            private String qid;
            private String interface_id;
            private String raw_query;

            public String getRaw_query() {
                return raw_query;
            }

            public void setRaw_query(String raw_query) {
                this.raw_query = raw_query;
            }

            public String getQid() {
                return qid;
            }

            public void setQid(String qid) {
                this.qid = qid;
            }

            public String getInterface_id() {
                return interface_id;
            }

            public void setInterface_id(String interface_id) {
                this.interface_id = interface_id;
            }
        }
    }
}
