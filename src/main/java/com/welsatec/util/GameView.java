package com.welsatec.util;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The surface the engine draws into, on its GL thread. On dense screens it renders at a smaller
 * size (SetSizeScale) that the system scales up; ScreenToLogic turns a screen coordinate into
 * one of that surface.
 */
public class GameView extends GLSurfaceView {
    private int mScaleNum = 1;
    private int mScaleDen = 1;

    public GameView(Context app, Activity activity) {
        super(app);
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                // This runs on the GL thread, as OnDrawFrame does; the engine sees the surface
                // size, not the view's.
                g.OnSurfaceChanged(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                g.OnDrawFrame();
            }
        });
    }

    /**
     * The sizes use integer math, multiplying before dividing. Example: 1080 x 1920 with num 2 and
     * den 3 gives 720 x 1280. ScreenToLogic reuses the same ratio, so the two must stay together.
     */
    public void SetSizeScale(int width, int height, int num, int den) {
        mScaleNum = num;
        mScaleDen = den;
        getHolder().setFixedSize(width * num / den, height * num / den);
    }

    public float ScreenToLogic(float value) {
        // Example: at 2/3, screen x 300 becomes surface x 200. Before SetSizeScale it is 1/1, so
        // the value passes through unchanged.
        return value * mScaleNum / mScaleDen;
    }
}
