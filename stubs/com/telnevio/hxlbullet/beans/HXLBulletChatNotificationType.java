// Stand-in for the live chat SDK's notification types (not served by any registry).
package com.telnevio.hxlbullet.beans;

public enum HXLBulletChatNotificationType { HXLBulletCHatMessageType, HXLBulletChatStatusType, HXLBulletFailed }
