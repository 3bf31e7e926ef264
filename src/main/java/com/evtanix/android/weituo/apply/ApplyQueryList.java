/*
 * List view that writes its first visible position into the private AbsListView field
 * mResurrectToPosition through reflection when it is detached from its window, then runs the
 * normal detach. On Android 10, detected by release string or SDK level, it invokes Class.forName
 * and Class.getDeclaredField reflectively; if that succeeds it detaches and returns. If it fails,
 * the error is logged and the code falls through to plain reflection on AbsListView.class.
 */
package com.evtanix.android.weituo.apply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.Logger2;

public class ApplyQueryList extends ListView {

    public ApplyQueryList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ApplyQueryList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApplyQueryList(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        if ("Q".equalsIgnoreCase(android.os.Build.VERSION.RELEASE) || "10".equalsIgnoreCase(android.os.Build.VERSION.RELEASE) || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
            // Android 10 上通过 Class 自身的反射方法获取 AbsListView 的字段，失败时再走普通反射
            try {
                Method m = Class.class.getDeclaredMethod("forName", new Class[]{String.class});
                Class cls = (Class) m.invoke(null, new Object[]{"android.widget.AbsListView"});
                Method realForName = Class.class.getDeclaredMethod("getDeclaredField", String.class);
                Field fl = (Field) realForName.invoke(cls, "mResurrectToPosition");
                fl.setAccessible(true);
                // This is the adapter position of the top visible row; for example, it is 12 when
                // rows 0 to 11 are scrolled out of view.
                int value = getFirstVisiblePosition();
                fl.set(this, value);
                super.onDetachedFromWindow();
                return;
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        // Every failure here is only logged, and super.onDetachedFromWindow below runs whether or
        // not the field write succeeded.
        try {
            Field resurrectToPosition =
                    AbsListView.class.getDeclaredField("mResurrectToPosition");
            resurrectToPosition.setAccessible(true);
            int value = getFirstVisiblePosition();
            resurrectToPosition.set(this, value);
        } catch (NoSuchFieldException e) {
            Logger2.logException(e);
        } catch (IllegalAccessException e) {
            Logger2.logException(e);
        }catch (Exception ex){
            Logger2.logException(ex);
        }
        super.onDetachedFromWindow();
    }
}
