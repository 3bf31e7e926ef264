/*
 * A navigation parameter that reports PARAM_TYPE_GOTO as its class type and carries a needRequest
 * flag, which is false unless set.
 */
package com.evtanix.app.event.param;

public class EQGotoParam extends EQRunTimeParam {

    public EQGotoParam(int valueType, Object value) {
        super(valueType, value);
    }

    public boolean needRequest;

    public void setUsedForAllCtrl() {
        mUsedCtrlId = FOR_ALL_CTRL;
    }

    @Override
    public int getClassType() {
        return EQParam.PARAM_TYPE_GOTO;
    }
}
