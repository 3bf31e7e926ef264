/*
 * A LayoutInflater factory that creates views itself and records their skinnable attributes. When
 * a view opts in, onCreateView builds it with createSkinView, then parseSkinAttributes turns each
 * attribute whose value is an "@" plus a numeric id into an AttributeValue through
 * skinAttrSupport. The collected values become a ThemeSkinPair registered with a ThemeSkinManager.
 * Returning null from onCreateView leaves creation to the inflater's default path.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 创建View并收集其皮肤属性的LayoutInflater工厂
 */
public class ThemeSkinInflaterFactory implements LayoutInflater.Factory {
    /**
     * When true, only views whose skin-namespace "enable" attribute is true are handled here. The
     * other two flags take effect only when the context is not a ThemeSkinContext.
     */
    public boolean requireSkinAttr = true;
    public boolean throwOnNonSkinContext = false;
    public boolean requireGlobalSkin = false;

    public ThemeSkinManager themeSkinManager;
    public InflaterHook skinAttrSupport;

    public ThemeSkinInflaterFactory(ThemeSkinManager themeSkinManager) {
        // The one-argument constructor takes the attribute hook from the ResourceCacheManager
        // singleton's config.
        this(themeSkinManager, ResourceCacheManager.getInstance().getConfig());
    }

    public ThemeSkinInflaterFactory(ThemeSkinManager themeSkinManager, InflaterHook skinAttrSupport) {
        this.themeSkinManager = themeSkinManager;
        this.skinAttrSupport = skinAttrSupport;
    }

    /**
     * Matches an optional sign followed by digits. Because matches() is used, the whole remainder
     * must be numeric.
     */
    public Pattern resourcePattern = Pattern.compile("^[-+]?[0-9]+");

    /**
     * 获取资源id
     */
    public int getResourceId(String attrValue) {
        // Drops the first character and parses the rest. For example, "@2131230721" gives
        // 2131230721, while "@color/red", null or "@" give 0. A digit run too large for an int
        // makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(attrValue) && attrValue.length() > 1) {
            String newValue = attrValue.substring(1);
            if (resourcePattern.matcher(newValue).matches()) {
                return Integer.valueOf(newValue);
            }
        }
        return 0;
    }

    /**
     * 判断属性值是不是皮肤属性
     */
    public boolean isSkinAttribute(String attrValue) {
        // Null is treated as not a skin attribute, so a null value yields false rather than an
        // exception.
        return attrValue != null ? attrValue.startsWith("@") : false;
    }

    /**
     * 创建View
     */
    public final View createSkinView(Context context, String name, AttributeSet attrs) {
        View view = null;
        try {
            // A name without a dot is a framework class, so android.view., android.widget. and
            // android.webkit. prefixes are tried. A dotted name is used as the full class name.
            if (-1 == name.indexOf('.')) {
                // 非用户自定义控件
                if ("View".equals(name)) {
                    // android.view.View
                    view = LayoutInflater.from(context).createView(name, "android.view.", attrs);
                }
                if (view == null) {
                    // android.widget.View
                    view = LayoutInflater.from(context).createView(name, "android.widget.", attrs);
                }
                if (view == null) {
                    // android.webkit.View
                    view = LayoutInflater.from(context)
                            .createView(name, "android.webkit.", attrs);
                }
            } else {
                // 自定义控件
                view = LayoutInflater.from(context).createView(name, null, attrs);
            }
            DebugLog.d("about to create " + name);
        } catch (Exception e) {
            // Any creation failure is logged and turned into null, which makes onCreateView return
            // null.
            DebugLog.e("error while create 【" + name + "】 : " + e.getMessage());
            view = null;
        }
        return view;
    }

    /**
     * 初始化皮肤属性
     */
    public ThemeSkinPair parseSkinAttributes(View view, AttributeSet attrs) {
        List<AttributeValue> attributeValues = new ArrayList<AttributeValue>();
        int attrCount = attrs.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);
            int resId = this.getResourceId(attrValue);

            // An attribute needs both the "@" prefix and a non-zero parsed id, so theme references
            // and named values are skipped.
            if (isSkinAttribute(attrValue) && resId != 0) {// 是皮肤属性,也就是带了@
                AttributeValue attributeValue = skinAttrSupport.createView(view, attrs, i,
                        attrName, resId);

                if (attributeValue != null) {
                    attributeValues.add(attributeValue);
                }
                DebugLog.i("attrName=" + attrName + ",attrValue=" + attrValue);
            }
        }
        // Returns null when nothing was collected, which tells onCreateView to return the plain
        // view without registering it.
        return ListUtils.isEmpty(attributeValues) ? null : themeSkinManager.createSkinPair(view,
                attributeValues);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        DebugLog.d("onCreateView: " + name + ", context: " + context.getClass().getName());

        // Returning null here leaves the view to the inflater's normal creation.
        if (requireSkinAttr) {
            if (!attrs.getAttributeBooleanValue("http://schemas.android.com/android/skin",
                    "enable", false)) {
                return null;
            }
        }

        View view = this.createSkinView(context, name, attrs);

        if (view == null) {
            return null;
        }

        ThemeSkinPair skinPair = this.parseSkinAttributes(view, attrs);
        if (skinPair == null) {
            return view;
        }

        // A ThemeSkinContext's own manager takes priority. Otherwise the pair goes to this
        // factory's manager, after the optional checks that may throw.
        if (context instanceof ThemeSkinContext) {
            ((ThemeSkinContext) context).getThemeSkinManager().addSkinPair(skinPair);
        } else {
            if (throwOnNonSkinContext) {
                throw new RuntimeException("context is not ContextThemeSkinWrapper !");
            }

            if (requireGlobalSkin) {
                if (!attrs.getAttributeBooleanValue("http://schemas.android.com/android/skin", "globalThemeSkinEnable", false)) {
                    throw new RuntimeException("AttributeSet is not globalThemeSkinEnable !");
                }
            }

            if (this.themeSkinManager != null) {
                themeSkinManager.addSkinPair(skinPair);
            } else {
                DebugLog.e("ThemeSkinInflaterFactory: mThemeSkinManager is null !");
            }
        }

        // 如果没准备完毕就应用皮肤
        if (!ResourceCacheManager.getInstance().isReady()) {
            skinPair.apply();
        }

        return view;
    }
}
