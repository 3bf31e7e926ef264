/*
 * Puts a waiting stage in front of the VideoActi call. After a successful AnyChat login, the
 * waiting layout stays up while SDK object events step through ObjectControl commands and refresh
 * the waiting position. The video layout appears only on video call event 3. Object event 502 is
 * what registers this activity for video call events, so OnAnyChatVideoCallEvent runs only once
 * the object sequence has reached that point.
 */
package com.evtanix.plat.kaihu.activity.khstep;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatObjectEvent;
import com.evtanix.plat.kaihu.model.VideoParams;

import java.util.ArrayList;
import java.util.List;

import com.evtanix.plat.monitrade.R;

public class WaitingAndVideoActi extends VideoActi implements AnyChatObjectEvent {
    private RelativeLayout videoLayout;
    private RelativeLayout waitingLayout;
    private TextView waitingText;
    private List<Integer> userIds = new ArrayList<Integer>();

    public static Intent createIntent2(Context context, VideoParams videoParams) {
        // Only what VideoParams.toString() encodes reaches the new activity, under the
        // "videoParams" key.
        Intent intent = new Intent(context, WaitingAndVideoActi.class);
        intent.putExtra("videoParams", videoParams.toString());
        return intent;
    }

    /**
     * Each retry rebuilds the waiting layout, hides the video part and the right-side control, and
     * resets the prompt before the parent request runs.
     */
    @Override
    protected void requestWithRetry() {
        contentContainer.removeAllViews();
        setContentView(R.layout.kaihu_page_waiting_and_video);
        setRightVisibility(View.GONE);

        videoLayout = (RelativeLayout) findViewById(R.id.rl_video);
        waitingLayout = (RelativeLayout) findViewById(R.id.rl_waiting);
        waitingText = (TextView) findViewById(R.id.tv_wait_prompt);
        waitingLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        waitingText.setText(getString(R.string.kaihu_video_connect, "..."));
        super.requestWithRetry();
    }

    @Override
    protected void initViews() {
        super.initViews();
        anyChatSdk.SetObjectEvent(this);
    }

    @Override
    public void OnAnyChatLoginMessage(int userId, int errorCode) {
        // A successful login is handled here with SDK option and object calls for this user
        // instead of by VideoActi; only a nonzero error code reaches the parent.
        if (errorCode == 0) {
            AnyChatCoreSDK.SetSDKOptionInt(200, 0);
            AnyChatCoreSDK.ObjectSetIntValue(8, userId, 9, 10);
            AnyChatCoreSDK.ObjectSetIntValue(8, userId, 10, -1);
            AnyChatCoreSDK.ObjectControl(4, -1, 3, userId, 0, 0, 0, "");
        } else {
            super.OnAnyChatLoginMessage(userId, errorCode);
        }
    }

    @Override
    public void OnAnyChatObjectEvent(int objectType, int objectId, int eventType, int eventParam1, int eventParam2, int eventParam3, int eventParam4, String strParam) {
        switch (eventType) {
            case 1:
                // Ids are only ever appended, so index 0 stays the first object id reported.
                userIds.add(objectId);
                break;
            case 2: {
                // Only for object type 4, and only when at least one id was collected, does the
                // first id get command 401.
                if (objectType == 4) {
                    if (userIds.size() > 0) {
                        AnyChatCoreSDK.ObjectControl(4, userIds.get(0), 401, 0, 0, 0, 0, "");
                    }
                }
            }
            break;
            case 402: {
                int[] idList = AnyChatCoreSDK.ObjectGetIdList(5);
                if (idList.length > 0) {
                    AnyChatCoreSDK.ObjectControl(5, idList[0], 501, 0, 0, 0, 0, "");
                }
            }
            break;
            case 501: {
                AnyChatCoreSDK.ObjectGetIntValue(5, objectId, 504);
                int position = AnyChatCoreSDK.ObjectGetIntValue(5, objectId, 502);
                // The shown position is one more than the value read, so 0 displays as 1.
                waitingText.setText(getString(R.string.kaihu_text_waiting_notice, position + 1));
            }
            break;
            case 502:
                anyChatSdk.SetVideoCallEvent(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnAnyChatVideoCallEvent(int eventType, int dwUserId, int errorCode, int flags, int dwParam, String userStr) {
        if (eventType == 1) {
            anyChatSdk.VideoCallControl(2, dwUserId, 0, 0, 0, "");
        } else if (eventType == 2) {
            // Event 2 sends the 100101 reply only when the video type is not four and errorCode is
            // zero.
            if (!videoParams.isVideoTypeFour() && errorCode == 0) {
                anyChatSdk.VideoCallControl(2, dwUserId, 100101, 0, 0, "");
            }
        } else if (eventType == 3) {
            waitingLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            setRightVisibility(View.VISIBLE);
            // dwParam is both kept as roomId and passed to EnterRoom.
            roomId = dwParam;
            anyChatSdk.EnterRoom(dwParam, "");
        } else if (eventType == 4) {
            // Event 4 with dwParam 2 opens the verified flow, 0 preloads sample bitmaps, and any
            // other value does nothing.
            if (dwParam == 2) {
                showLoadingPager(-1, "SYS:10000");
                showVerifiedFlow();
            } else if (dwParam == 0) {
                showLoadingPager(-1, "SYS:10001");
                preloadSampleBitmaps();
            }
        }
    }
}
