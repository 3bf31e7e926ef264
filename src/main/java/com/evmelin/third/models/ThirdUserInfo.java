package com.evmelin.third.models;

import java.io.Serializable;

/**
 * The user that a third-party sign-in (1 WeChat, 2 QQ, 3 Weibo) handed back: the ids and the
 * profile shown on the quick login page. Passed between pages as a Serializable extra.
 */
public class ThirdUserInfo implements Serializable {
    /**
     * A fixed id keeps instances readable across class changes that keep this id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * One of 1, 2 or 3, the platform codes from the type comment.
     */
    public int loginType;
    public String openId;
    public String unionId;
    public String nickName;
    public String avatarUrl;

    public String getUnionId() {
        return unionId;
    }
}
