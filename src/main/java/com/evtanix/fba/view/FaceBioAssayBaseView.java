/*
 * Abstract SurfaceView base that registers itself as its own surface callback and keeps a checker
 * controller and a face configuration for subclasses. The controller starts as a fresh instance
 * and may be replaced. The config has no default: it must be set before getConfig is read,
 * otherwise getConfig ends in an exception. Both setters reject null arguments.
 */
package com.evtanix.fba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.CheckerController;
import unnamed.FaceConfig;
import unnamed.Intrinsics;

public abstract class FaceBioAssayBaseView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Created with the view, so subclasses can call it before any configuration exists.
     */
    private CheckerController checkerController = new CheckerController();
    protected FaceConfig config;

    protected final CheckerController getCheckerController() {
        return checkerController;
    }

    protected final void setCheckerController(CheckerController checkerController) {
        Intrinsics.checkNotNullParameter(checkerController, "<set-?>");
        this.checkerController = checkerController;
    }

    protected final FaceConfig getConfig() {
        FaceConfig faceConfig = config;
        if (faceConfig != null) {
            return faceConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("config");
        // Ensures the method never returns normally: if the helper returned, throwing null raises
        // a NullPointerException.
        throw null;
    }

    protected final void setConfig(FaceConfig config) {
        Intrinsics.checkNotNullParameter(config, "<set-?>");
        this.config = config;
    }

    public FaceBioAssayBaseView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Every constructor wires the surface lifecycle callbacks, so subclasses only implement
        // the callback methods.
        getHolder().addCallback((SurfaceHolder.Callback) this);
        // 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS; the setting is deprecated and ignored on
        // Android 3.0 and later.
        getHolder().setType(3);
    }


    public FaceBioAssayBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        getHolder().addCallback((SurfaceHolder.Callback) this);
        getHolder().setType(3);
    }


    public FaceBioAssayBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        getHolder().addCallback((SurfaceHolder.Callback) this);
        getHolder().setType(3);
    }

}
