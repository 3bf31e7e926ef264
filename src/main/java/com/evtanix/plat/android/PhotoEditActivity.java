/*
 * Hosts a stack of page views for photo editing and talks to MessengerServer through a bound
 * Messenger. onCreate builds the stack and reads image_path and theme from the intent. It then
 * queues a message that inflates page_photoedit onto the stack and binds the service. Each view
 * message pauses the current top view, pushes and shows the new one and resumes it. Activity
 * resume and pause are passed on to the top view, and onDestroy removes every view. Once
 * connected, the activity registers as photoeditactivity with replyMessenger for answers, and a
 * reply with code 2 and arg1 0 finishes it.
 */
package com.evtanix.plat.android;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.service.MessengerServer;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.Stack;

import unnamed.PageLifecycle;

public class PhotoEditActivity extends TranStatusParentActivity {
    private LayoutInflater inflater;
    private Stack<View> viewStack;
    private Messenger messenger;
    private String imagePath;

    /**
     * Created during activity construction, so it is bound to that thread's looper. Only what 0 is
     * handled.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    Object data = msg.obj;
                    // arg1 carries a layout resource id and obj an optional payload, as packed by
                    // postViewMessage.
                    int viewId = msg.arg1;
                    View view = inflater.inflate(viewId, null);
                    // The payload is passed on only when the inflated root implements
                    // PageLifecycle.
                    if ((data != null) && (view instanceof PageLifecycle)) {
                        ((PageLifecycle) view).parseRuntimeParam(new EQParam(
                                70, data));
                    }

                    // A message that arrives after onDestroy has cleared the stack finishes the
                    // activity instead of showing a view.
                    if (viewStack == null) {
                        finishEditing();
                        return;
                    }

                    // The outgoing top view is paused before the push, so only the visible page is
                    // in the foreground.
                    if (viewStack.size() > 0) {
                        View oldView = viewStack.peek();
                        pauseView(oldView);
                    }

                    viewStack.push(view);
                    setContentView(view);
                    resumeView(view);
                    break;
                }
                default:
                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEditor();
        // The first page is queued, not shown yet. Until the handler runs, resumeTopView and
        // pauseTopView find an empty stack and do nothing.
        bindMessengerService();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTopView();

    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTopView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unbinds first, then sends onRemove to each stacked page. The null stack afterwards makes
        // any late view message finish the activity.
        unbindMessengerService();
        releaseViews();
        viewStack.clear();
        viewStack = null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initEditor() {
        viewStack = new Stack<View>();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        readIntentExtras();

        postViewMessage(R.layout.page_photoedit, imagePath,
                0);
    }

    // 读取intent传入的extra数据
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                imagePath = bundle.getString("image_path");

                // A missing theme extra reads as 0 from the Bundle.
                ThemeManager.setCurrentTheme(bundle.getInt("theme"));
            }
        }
    }

    /**
     * Searches down through each ViewGroup's first child only and calls onBackground on the first
     * PageLifecycle it meets; a tree with none is left alone.
     */
    private void pauseView(View view) {
        if (view instanceof PageLifecycle) {
            ((PageLifecycle) view).onBackground();

        } else if (view instanceof ViewGroup) {
            View child = ((ViewGroup) view).getChildAt(0);
            if (child != null) {
                pauseView(child);
            }
        }
    }

    private void resumeTopView() {
        if ((viewStack != null) && (viewStack.size() > 0)) {
            resumeView(viewStack.peek());
        }
    }

    private void pauseTopView() {
        if ((viewStack != null) && (viewStack.size() > 0)) {
            pauseView(viewStack.peek());
        }
    }

    /**
     * Pops every view and calls onRemove on those that implement PageLifecycle. Unlike pauseView,
     * only the stacked view itself is checked.
     */
    private void releaseViews() {
        if (viewStack != null) {
            while (viewStack.size() > 0) {
                View view = viewStack.pop();
                if (view instanceof PageLifecycle) {
                    ((PageLifecycle) view).onRemove();
                }
            }
        }
    }

    /**
     * Queues the view switch instead of running it; msgWhat 0 is the only code the handler acts
     * on.
     */
    public void postViewMessage(int viewId, Object data, int msgWhat) {
        Message msg = handler.obtainMessage();
        msg.arg1 = viewId;
        msg.obj = data;
        msg.what = msgWhat;
        handler.sendMessage(msg);
    }

    /**
     * Removes every view above the bottom one, sending each PageLifecycle onBackground and then
     * onRemove, then reshows and resumes the bottom view. Example: a stack of 3 pops 2 and leaves
     * 1.
     */
    public void popToFirstView() {
        if ((viewStack != null) && (viewStack.size() != 0)) {
            while (viewStack.size() > 1) {
                View view = viewStack.pop();
                if (view instanceof PageLifecycle) {
                    ((PageLifecycle) view).onBackground();
                    ((PageLifecycle) view).onRemove();
                }
            }

            if (viewStack.size() == 1) {
                View view = viewStack.peek();
                setContentView(view);

                resumeView(view);
            }
        }
    }

    /**
     * Same first-child search as pauseView, but calls onForeground.
     */
    private void resumeView(View view) {
        if (view instanceof PageLifecycle) {
            ((PageLifecycle) view).onForeground();
        } else if (view instanceof ViewGroup) {
            View child = ((ViewGroup) view).getChildAt(0);
            if (child != null) {
                resumeView(child);
            }
        }

    }


    private void finishEditing() {
        finish();
    }

    /**
     * Sends code 1 with the key under cbas_key. Nothing is sent while disconnected, and a
     * RemoteException is only printed.
     */
    public void sendCbasKey(String cbasKey) {
        Bundle data = null;
        Message msg = Message.obtain();
        msg.what = 1;
        data = new Bundle();
        data.putString("cbas_key", cbasKey);
        msg.setData(data);
        try {
            if (messenger != null) {
                messenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends code 3 with the path under imgpath, under the same disconnected and failure rules.
     */
    public void sendImagePath(String imgpath){
        Bundle data = null;
        Message msg = Message.obtain();
        msg.what = 3;
        data = new Bundle();
        data.putString("imgpath", imgpath);
        msg.setData(data);
        try {
            if (messenger != null) {
                messenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a caller-built message as is.
     */
    public void sendMessage(Message msg) {
        try {
            if (messenger != null) {
                messenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void bindMessengerService() {
        Intent intent = new Intent(this, MessengerServer.class);
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    private void unbindMessengerService() {
        unbindService(serviceConnection);
        // The cleared fields make later send calls do nothing.
        serviceConnection = null;
        messenger = null;
        replyMessenger = null;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Losing the service finishes the activity and also kills this app process.
            messenger = null;
            finish();
            Process.killProcess(Process.myPid());
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            messenger = new Messenger(service);
            Message msg = Message.obtain();
            // Code 0 registers this component by name and hands over replyMessenger so the service
            // can answer.
            msg.what = 0;
            Bundle data = new Bundle();
            data.putString("component_name", "photoeditactivity");
            msg.setData(data);
            // replyMessenger is declared after serviceConnection, but both field initialisers run
            // during construction, before onCreate binds, so it is already set here.
            msg.replyTo = replyMessenger;
            try {
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    };

    private Messenger replyMessenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Code 2 with arg1 0 closes the editor; other codes and arg1 values are ignored.
                case 2:
                    switch (msg.arg1) {
                        case 0:
                            finish();
                            break;

                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }
    });


}
