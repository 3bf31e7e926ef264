/*
 * Shows a toast or a dialog with one to three buttons at the web page's request, and reports which
 * button was tapped. The JSON needs "type" and "msg". For "dialog" it also takes an optional
 * "title" and a "buttons" array, each item giving a button text and a response code. The parsed
 * buttons are stored in mButtonList, which createDialog then reads to choose the layout. Each
 * click dismisses the dialog and sends a success reply carrying that button's code. JSON errors
 * are only logged, with no reply to the page.
 */
package com.evtanix.android.component.webjs;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastUtil2;
import unnamed.Logger2;
import unnamed.DialogFactory2;

/**
 * js调用的dialog
 */
public class HXBrowserDialog extends PrinterJavaScriptInterface {
    private static final String BUTTONS = "buttons";
    /**
     * Key used both for each button's code in the request and for the tapped button's code in the
     * reply.
     */
    private static final String RESPONED_CODE = "responedCode";
    private static final String BUTTON_TEXT = "buttonText";
    private static final String MSG = "msg";
    private static final String CODE = "code";
    private static final String TYPE_TOAST = "toast";
    private static final String TYPE_DIALOG = "dialog";
    private static final String TYPE = "type";
    /**
     * FAIL_CODE and SUCCESS_CODE are the values written to the reply's "code" field.
     */
    private static final int FAIL_CODE = 0;
    private static final int SUCCESS_CODE = 1;
    private static final String TITLE="title";
    /**
     * Replaced on each dialog request and read by createDialog. Each click handler keeps its own
     * DialogButton, so replacing the list does not change what an open dialog reports.
     */
    private ArrayList<DialogButton> mButtonList;

    @Override
    public void onEventAction(WebView webview, String event, String message, String jsonData) {
        super.onEventAction(webview, event, message, jsonData);
        Logger2.info("HXBrowserDialog", "onEventAction message="+jsonData);
        // Both overloads lead to dealDialoEvent; this one passes jsonData, and the three-argument
        // one passes message.
        dealDialoEvent(webview, jsonData);
    }
    
    private void dealDialoEvent(WebView webview, String jsonData) {
        // A null view or null data is ignored with no reply.
        if (webview != null && jsonData != null) {
            try {
                JSONObject json = new JSONObject(jsonData);
                // getString throws when "type" or "msg" is missing, which ends in the catch below
                // and is only logged.
                String type = json.getString(TYPE);
                String msg = json.getString(MSG);
                if (TYPE_TOAST.equals(type) && msg != null) {
                    // A toast sends no reply to the page.
                    ToastUtil2.makeText(webview.getContext(), msg, 2000, 1).show(); 
                } else if (TYPE_DIALOG.equals(type)) {
                        // optString gives an empty string, not null, when "title" is absent.
                        String title = json.optString(TITLE);
                        JSONArray jsonArray = json.getJSONArray(BUTTONS);
                        // The list must exist before parseAndCreateDialog, which adds to it but
                        // never creates it.
                        mButtonList = new ArrayList<DialogButton>();
                        parseAndCreateDialog(msg, title, jsonArray, webview);
                }
            } catch (JSONException e) {
                Logger2.exception(e);
            }
        }
    }
    
    @Override
    public void onEventAction(WebView webview, String event,final String message) {
        super.onEventAction(webview, event, message);
        dealDialoEvent(webview, message);
    }

    private void parseAndCreateDialog(String dialogMsg, String title, JSONArray jsonArray, WebView webview) {
        try {
            int length = jsonArray.length();
            // When the check passes, a reply with type "dialog" and code FAIL_CODE is sent and no
            // dialog is shown.
            if (jsonArray == null || title == null || dialogMsg == null) {
                JSONObject failJson = new JSONObject();
                failJson.put(TYPE, TYPE_DIALOG);
                failJson.put(CODE, FAIL_CODE);
                onActionCallBack(failJson);
                return;
            }
            for (int i = 0; i < length; i++) {
                JSONObject itemJson = (JSONObject) jsonArray.get(i);
                DialogButton dialogButton = new DialogButton();
                // Missing keys fall back to an empty text and code 0 through optString and optInt.
                dialogButton.setButtonText(itemJson.optString(BUTTON_TEXT));
                dialogButton.setResponedCode(itemJson.optInt(RESPONED_CODE));
                mButtonList.add(dialogButton);
            }
            // Buttons are kept in array order, which createDialog maps onto the dialog's button
            // views.
            createDialog(title, dialogMsg, webview); 
        } catch (JSONException e) {
            Logger2.exception(e);
        }

    }
    
    /**
     * Chooses the layout by the number of buttons: one, two or three. Any other count, including
     * an empty array, shows nothing and sends no reply. For example, buttons
     * [{"buttonText":"OK","responedCode":7}] give a single-button dialog whose ok_btn replies with
     * code 7.
     */
    public void createDialog(String title, String dialogMsg, WebView webview){
        if (mButtonList.size()==1) {
            final DialogButton dialogButton = mButtonList.get(0);
            final Dialog dialog = DialogFactory2.createSingleButtonDialog(webview.getContext(), title, dialogMsg, dialogButton.getButtonText());
            // The button is found by its layout id so that its handler can dismiss the dialog and
            // report this button's code.
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The dialog is dismissed before the reply is sent.
                    actionCallBack(dialogButton.getResponedCode());
                }
            });
            dialog.show();
        } else if (mButtonList.size() == 2) {
            final DialogButton leftDialogButton = mButtonList.get(0);
            final DialogButton rightDialogButton = mButtonList.get(1);
            final Dialog dialog = DialogFactory2.createTwoButtonDialog(webview.getContext(), title, dialogMsg, leftDialogButton.getButtonText(), rightDialogButton.getButtonText());
            // The first array item goes to cancel_btn on the left and the second to ok_btn on the
            // right.
            Button leftButton = (Button) dialog.findViewById(R.id.cancel_btn);
            Button rightButton = (Button) dialog.findViewById(R.id.ok_btn);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    actionCallBack(leftDialogButton.getResponedCode());
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    actionCallBack(rightDialogButton.getResponedCode());
                }
            });
            dialog.show();
        } else if (mButtonList.size() == 3) {
            final DialogButton leftDialogButton = mButtonList.get(0);
            final DialogButton middleDialogButton = mButtonList.get(1);
            final DialogButton rightDialogButton = mButtonList.get(2);
            // The three-button builder's result is passed through buildDialog to get the Dialog to
            // show.
            final Dialog dialog = DialogFactory2.buildDialog(DialogFactory2.createThreeButtonDialog(webview.getContext(), title, dialogMsg, leftDialogButton.getButtonText(), middleDialogButton.getButtonText(), rightDialogButton.getButtonText()));
            // Index 0 maps to cancel_btn, 1 to middle_btn and 2 to ok_btn.
            View leftButton = dialog.findViewById(R.id.cancel_btn);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    actionCallBack(leftDialogButton.getResponedCode());
                }
            });
            View middleButton = dialog.findViewById(R.id.middle_btn);
            middleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    actionCallBack(middleDialogButton.getResponedCode());
                }
            });
            View rightButton = dialog.findViewById(R.id.ok_btn);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    actionCallBack(rightDialogButton.getResponedCode());
                }
            });
            dialog.show();
        }
    }



    /**
     * Builds the success reply. For example, a tap on a button with code 2 sends type "dialog",
     * code 1 and responedCode 2. A JSONException here is logged and no reply is sent.
     */
    public void actionCallBack(int code) {
        JSONObject successJson = new JSONObject();
        try {
            successJson.put(TYPE, TYPE_DIALOG);
            successJson.put(CODE, SUCCESS_CODE);
            successJson.put(RESPONED_CODE, code);
            onActionCallBack(successJson);
        } catch (JSONException e) {
            Logger2.exception(e);
        }
    }

    /**
     * Holds one parsed button's label and response code. As a non-static inner class, each
     * instance keeps a reference to the enclosing dialog interface.
     */
    class DialogButton {
        private String buttonText;
        private int responedCode;

        public DialogButton() {
            super();
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public int getResponedCode() {
            return responedCode;
        }

        public void setResponedCode(int responedCode) {
            this.responedCode = responedCode;
        }

    }

}
