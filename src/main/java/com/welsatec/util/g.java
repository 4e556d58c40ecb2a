package com.welsatec.util;

/**
 * The engine's entry points (libzdladder).
 */
public class g {

    /** A named message to the engine, such as a switch or a result. */
    public static native void OnConsole(String key, String value);

    /** Hands the result code to the engine for the given item. */
    public static native void f(int item, int code);

    /** The engine's code for the given name. */
    public static native int i(int name);

    /** Asks the engine a yes-or-no question (27: does it take the back press). */
    public static native boolean b(int question);

    /**
     * Each native method throws UnsatisfiedLinkError if called before the engine's library is
     * loaded. GameView calls OnSurfaceChanged and OnDrawFrame on the GL thread.
     */
    public static native void onTouch(int action, int id, float x, float y);

    /** Text the player typed into an input dialog. */
    public static native void OnInputText(String text, int length);

    /** The size of the surface the engine draws into. */
    public static native void OnSurfaceChanged(int width, int height);

    /** Draws one frame. */
    public static native void OnDrawFrame();
}
