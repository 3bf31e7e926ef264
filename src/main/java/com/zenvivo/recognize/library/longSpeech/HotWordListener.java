package com.zenvivo.recognize.library.longSpeech;

import com.zenvivo.recognize.library.longSpeech.bean.HotWordResult;

/**
 * 管理热词的回调接口
 */
public interface HotWordListener {
    /** 查询热词 */
    void onQueryHotWord(HotWordResult result);

    /** 更新热词 */
    void onUpdateHotWord(HotWordResult result);

    /**
     * 错误
     * @param code 错误码
     * @param msg 描述
     */
    void onHotWordError(int code, String msg);
}
