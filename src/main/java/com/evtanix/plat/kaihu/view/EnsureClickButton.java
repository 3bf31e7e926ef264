/*
 * Intercepts the listener the framework builds for an android:onClick attribute and swaps in a
 * listener that finds the named handler method itself. setOnClickListener recognises that listener
 * by its class name, reads its private method-name field by reflection and wraps the name in
 * MethodNameClickListener; any other listener, or null, passes through unchanged. On the first
 * click the new listener walks the view's Context chain for a public method that takes a View,
 * caches the method and its owner, and invokes it on every click.
 */
package com.evtanix.plat.kaihu.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EnsureClickButton extends Button {
    public EnsureClickButton(Context context) {
        super(context);
    }

    public EnsureClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnsureClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Replaces the framework's android:onClick listener with one that resolves the handler method itself
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        if (l != null) {
            String listenerClassName = l.getClass().getName();
            if ("android.view.View$DeclaredOnClickListener".equals(listenerClassName)) {
                Class<?> listenerClass = l.getClass();
                try {
                    // If the field is absent or cannot be read, the exception is logged and the
                    // original listener is kept.
                    Field mMethodNameField = listenerClass.getDeclaredField("mMethodName");
                    mMethodNameField.setAccessible(true);
                    String methodName = (String) mMethodNameField.get(l);
                    if (methodName != null) {
                        l = new MethodNameClickListener(this, methodName);
                    }
                } catch (Exception e) {
                    Log.w("EnsureClickButton", e.getMessage());
                }
            }
        }
        super.setOnClickListener(l);
    }

    public static class MethodNameClickListener implements OnClickListener {
        private final View view;
        private final String methodName;
        /**
         * Both stay null until the first click resolves them; a failed search leaves them null, so
         * the next click searches again.
         */
        private Object handlerTarget;

        private Method handlerMethod;

        public MethodNameClickListener(@NonNull View view, @NonNull String methodName) {
            this.view = view;
            this.methodName = methodName;
        }

        @Override
        public void onClick(@NonNull View v) {
            if (handlerMethod == null) {
                resolveMethod(view.getContext(), methodName);
            }

            try {
                // The clicked view is passed as the single argument, matching the View parameter
                // the lookup required.
                handlerMethod.invoke(handlerTarget, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not execute method for android:onClick", e);
            }
        }

        @NonNull
        private void resolveMethod(@Nullable Context context, @NonNull String name) {
            // Each pass checks the current context and then steps to a ContextWrapper's base, so a
            // theme wrapper is tried before the Activity it wraps; a context that is not a wrapper
            // ends the walk.
            while (context != null) {
                try {
                    if (!context.isRestricted()) {
                        // getMethod matches only public methods, inherited ones included, and
                        // throws when none exists; the empty catch turns that into a move to the
                        // next context.
                        Method method = context.getClass().getMethod(methodName, View.class);
                        if (method != null) {
                            handlerMethod = method;
                            handlerTarget = context;
                            return;
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    if (handlerMethod == null && !context.isRestricted() && context instanceof Activity) {
                        Method method = context.getClass().getMethod(methodName, View.class);
                        if (method != null) {
                            handlerMethod = method;
                            handlerTarget = context;
                            return;
                        }
                    }
                } catch (Exception e) {
                }

                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                } else {
                    break;
                }
            }

            // The resource entry name is added only when the view has an id, so the message
            // identifies which view declared the missing handler.
            int id = view.getId();
            String idText = id == View.NO_ID ? "" : " with id '"
                    + view.getContext().getResources().getResourceEntryName(id) + "'";
            throw new IllegalStateException("Could not find method " + methodName
                    + "(View) in a parent or ancestor Context for android:onClick "
                    + "attribute defined on view " + view.getClass() + idText);
        }
    }
}
