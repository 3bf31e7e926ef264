// Stand-in for ByteDance AlphaPlayer's view type (not served by Maven Central).
package com.ss.ugc.android.alpha_player.model;

public enum AlphaVideoViewType { GL_SURFACE_VIEW, GL_TEXTURE_VIEW }
