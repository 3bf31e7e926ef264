// Stand-in for the SmartDeviceLink (SDL) library's proxy listener (sdl_android is not served, and the
// car head unit is a device that is not rebuilt): the callbacks the head unit's messages arrive on.
// The stand-in proxy never connects, so none of them is called.
package unnamed;

import com.smartdevicelink.proxy.rpc.enums.SdlDisconnectedReason;

public interface RpcListener {
    void onHmiStatus(HmiStatus message);
    void onProxyClosedHandler(String info, Exception e, SdlDisconnectedReason reason);
    void onRpcError(String method, Exception error1);
    void onCommand(OnCommand message);
    void onCreateChoiceSetResponse(CreateChoiceSetResponse response);
    void onPerformInteractionResponse(PerformInteractionResponse message);
    void onButtonPress(OnButtonPress message);
    void onImageUploadResponse(ImageUploadResponse response);
    void onServiceEnded(OnServiceEnded event);
    void onServiceNacked(OnServiceNacked event);
    void onStreamRpc(OnStreamRpc event);
    void onStreamRpcResponse(StreamRpcResponse event);
    void onGenericResponse(GenericResponse event);
    void onAddCommandResponse(AddCommandResponse event);
    void onAddSubMenuResponse(AddSubMenuResponse event);
    void onAlertResponse(AlertResponse event);
    void onDeleteCommandResponse(DeleteCommandResponse event);
    void onDeleteChoiceSetResponse(DeleteChoiceSetResponse event);
    void onDeleteSubMenuResponse(DeleteSubMenuResponse event);
    void onResetGlobalPropertiesResponse(ResetGlobalPropertiesResponse event);
    void onSetGlobalPropertiesResponse(SetGlobalPropertiesResponse event);
    void onSetMediaClockTimerResponse(SetMediaClockTimerResponse event);
    void onShowResponse(ShowResponse event);
    void onSpeakResponse(SpeakResponse event);
    void onButtonEvent(OnButtonEvent event);
    void onSubscribeButtonResponse(SubscribeButtonResponse event);
    void onUnsubscribeButtonResponse(UnsubscribeButtonResponse event);
    void onPermissionsChange(OnPermissionsChange event);
    void onSubscribeVehicleDataResponse(SubscribeVehicleDataResponse event);
    void onUnsubscribeVehicleDataResponse(UnsubscribeVehicleDataResponse event);
    void onGetVehicleDataResponse(GetVehicleDataResponse event);
    void onVehicleData(OnVehicleData event);
    void onPerformAudioPassThruResponse(PerformAudioPassThruResponse event);
    void onEndAudioPassThruResponse(EndAudioPassThruResponse event);
    void onAudioPassThru(OnAudioPassThru event);
    void onDeleteFileResponse(DeleteFileResponse event);
    void onListFilesResponse(ListFilesResponse event);
    void onSetAppIconResponse(SetAppIconResponse event);
    void onScrollableMessageResponse(ScrollableMessageResponse event);
    void onChangeRegistrationResponse(ChangeRegistrationResponse event);
    void onSetDisplayLayoutResponse(SetDisplayLayoutResponse event);
    void onLanguageChange(OnLanguageChange event);
    void onHashChange(OnHashChange event);
    void onSliderResponse(SliderResponse event);
    void onDriverDistraction(OnDriverDistraction event);
    void onTbtClientState(OnTbtClientState event);
    void onSystemRequest(OnSystemRequest event);
    void onSystemRequestResponse(SystemRequestResponse event);
    void onKeyboardInput(OnKeyboardInput event);
    void onTouchEvent(OnTouchEvent event);
    void onDiagnosticMessageResponse(DiagnosticMessageResponse event);
    void onReadDidResponse(ReadDidResponse event);
    void onGetDtcsResponse(GetDtcsResponse event);
    void onLockScreenStatus(OnLockScreenStatus event);
    void onDialNumberResponse(DialNumberResponse event);
    void onSendLocationResponse(SendLocationResponse event);
    void onShowConstantTbtResponse(ShowConstantTbtResponse event);
    void onAlertManeuverResponse(AlertManeuverResponse event);
    void onUpdateTurnListResponse(UpdateTurnListResponse event);
    void onReset();
}
