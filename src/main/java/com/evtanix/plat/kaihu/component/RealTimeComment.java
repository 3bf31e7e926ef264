/*
 * Shows a rotating list of live comments, two at a time, advancing every ten seconds. showData
 * takes comments from HomeDataManager, keeps those whose firm appears in RecordSettings' list, and
 * calls start, which cancels any pending tick before showing the next pair. Each pair goes to the
 * shared CommentAdapter, and a delayed message 1000 schedules the next. An empty list hides the
 * view and schedules nothing, which ends the cycle. Tapping a row opens that comment's firm.
 */
package com.evtanix.plat.kaihu.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.plat.kaihu.model.Qs;
import com.evtanix.plat.kaihu.view.ExpandListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.CommentAdapter;
import unnamed.ContextSafeHandler;
import unnamed.FileUtils2;
import unnamed.HomeDataManager;
import unnamed.QsComment;
import unnamed.RecordSettings;
import com.evtanix.plat.monitrade.R;
import unnamed.SafeHandler;
import unnamed.StatUtil;

/**
 * 实时点评
 * 
 */
public class RealTimeComment extends BaseComp {
    private Random random = new Random();

    private CommentAdapter adapter;

 
    private List<QsComment> comments;

    /**
     * Field initializers run after the super constructor returns, so getContext() already returns
     * the context here.
     */
    private SafeHandler handler = new ContextSafeHandler(
            getContext()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1000:
                Log.d("RealTimeComment", "msg flesh");
                showNextComments();
                break;

            default:
                break;
            }
        };
    };

    public RealTimeComment(Context context) {
        super(context);
    }

    /**
     * Keeps the input order. The inner break adds each comment at most once even if several firms
     * match. A null input list or a null firm list gives an empty result.
     */
    private List<QsComment> filterComments(List<QsComment> list) {
        List<Qs> qsList = RecordSettings.getInstance()
                .getQsList();
        List<QsComment> result = new ArrayList<QsComment>();
        if (qsList != null && list != null) {
            for (QsComment comment : list) {
                for (Qs qs : qsList) {
                    if (qs.getQsId().equals(comment.getQsId())) {
                        result.add(comment);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Index of the next comment to show. showData does not reset it, so the rotation resumes where
     * it was and wraps if the new list is shorter.
     */
    int currIndex;

    private void showNextComments() {
        if (comments == null || comments.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            int count = comments.size();
            List<QsComment> commentList = new ArrayList<QsComment>();
            // Takes two entries in a ring. With 5 comments and currIndex 4 it shows entries 4 and
            // 0 and leaves currIndex at 1; with a single comment, that comment appears twice.
            for (int i = 0; i < 2; i++) {
                if (currIndex >= count) {
                    currIndex = 0;
                }
                Log.d("RealTimeComment", "index " + currIndex);
                commentList.add(comments.get(currIndex));
                currIndex++;
            }

            adapter.setData(commentList);
            // Posting again here keeps the rotation going until stop removes the message.
            handler.sendEmptyMessageDelayed(1000, 10000);
        }
    }

    public void init() {
        View parent = LayoutInflater.from(getContext()).inflate(
                R.layout.kaihu_comp_realtime_comment, this, true);
        ExpandListView commentLv = (ExpandListView) parent.findViewById(R.id.commentLv);
        underView = parent.findViewById(R.id.comp_realtime_under_view);
        // The adapter starts empty; showNextComments gives it rows later.
        adapter = new CommentAdapter(null, getContext());
        commentLv.setAdapter(adapter);
        commentLv.setOnItemClickListener(new ExpandListView.ItemClickListener() {

            @Override
            public void onItemClick(ExpandListView list, View view,
                    int position, long id) {
                QsComment comment = (QsComment) list
                        .getItem(position);
                String code = comment.getQsId();
                // The firm id is passed to openQs together with the "Comment" source tag.
                FileUtils2.openQs(RealTimeComment.this.getContext(), code,
                        "Comment");
                StatUtil.onEventQs(RealTimeComment.this.getContext(), "");
            }
        });
    }

    @Override
    public void showData() {
        super.showData();
 
        comments = filterComments(HomeDataManager.getInstance().getComments());
        start();
    }

    @Override
    public void start() {
        stop();
        showNextComments();
    }

    @Override
    public void stop() {
        handler.removeMessages(1000);
    }

    public RealTimeComment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealTimeComment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
