/*
 * A parameter addressed to parts of the UI by frame, page, page-navigation and control ids, where
 * each negative FOR_ALL_ sentinel means every part of that kind.
 */
package com.evtanix.app.event.param;

public class EQRunTimeParam extends EQParam {
    
    public int mUsedFrameQueueId = 0;

    public int mUsedFrameId = 0;

    public int mUsedPageNaviId = 0;

    public int mUsedPageQueueId = 0;

    public int mUsedPageId = 0;

    public int mUsedCtrlId = 0;


    public static int FOR_ALL_PAGE = -1;
    public static int FOR_ALL_CTRL = -2;
    public static int FOR_ALL_FRAME = -3;
    public static int FOR_ALL_PAGENAVI = -4;
    public static int FOR_ALL_PAGEQUEUE = -5;


    public EQRunTimeParam(int valueType, Object value) {
        super(valueType, value);
        setUsedForAll();
    }

    /**
     * Sets four of the six targets to their sentinels; mUsedFrameQueueId and mUsedPageQueueId keep
     * 0.
     */
    public void setUsedForAll() {
        mUsedFrameId = FOR_ALL_FRAME;
        mUsedPageId = FOR_ALL_PAGE;
        mUsedCtrlId = FOR_ALL_CTRL;
        mUsedPageNaviId = FOR_ALL_PAGENAVI;
    }
    
    @Override
    public int getClassType() {
    	return EQParam.PARAM_TYPE_RUNTIME;
    }
}
