/*
 * Drives GameActivity under Robolectric through launch, touch, key, lifecycle and engine-request
 * paths, then checks what reached the engine call log and the SDK log tags. Each test calls
 * launch() from the base class, which builds the activity and waits for the SDK login. The engine
 * side is seen only through engine(), logs() and Robolectric shadows. Input dialogs are driven by
 * clicking their buttons and then letting settle() run the looper.
 */
package com.welsatec.ladder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welsatec.util.JniProxy;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameActivityTest extends GameTestBase {

    @Test
    public void launchWiresTheEngineToLadder() {
        GameActivity activity = launch();
        // Launching must already have resumed the engine once; the lifecycle test below counts a
        // second such line after another resume.
        assertTrue(engine().contains("OnConsole onResume "));
        // Once the activity is launched, the proxy answers request -1 with true.
        assertTrue(JniProxy.onGameRequest(-1));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyUnreadableStorageEndsTheGame() {
        // A read-only mount is still readable, so the game must keep running. Only the removed
        // state below finishes the activity and shows the exit toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(launch().isFinishing());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertTrue(launch().isFinishing());
        assertEquals("无法读取存储空间，游戏即将退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void denseScreenScalesTouches() {
        // At the xxhdpi qualifier the raw point 300, 600 reaches the engine as 200.0, 400.0, two
        // thirds on both axes. Action 0 and pointer id 7 pass through unchanged.
        launch().onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 600));
        assertEquals(Collections.singletonList("onTouch 0 7 200.0 400.0"), touches());
    }

    @Test
    public void touchesReportThePointersOfTheirAction() {
        GameActivity activity = launch();
        // DOWN and, next, MOVE report every pointer, with actions 0 and 2 and ids 7 and 8.
        activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20, 30, 40));
        activity.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41));
        // Pointer index 1 is packed into the action bits, so only the second pointer (id 8 at 32,
        // 42) is reported, with the masked action 5.
        activity.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                12, 22, 32, 42));
        // With no index shifted in, the index is 0, so only pointer 7 at 13, 23 is reported, with
        // action 6.
        activity.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 13, 23, 33, 43));
        // Cancel adds no touch line, which is why the expected list has six entries.
        activity.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 14, 24, 34, 44));
        assertEquals(Arrays.asList("onTouch 0 7 10.0 20.0", "onTouch 0 8 30.0 40.0",
                "onTouch 2 7 11.0 21.0", "onTouch 2 8 31.0 41.0",
                "onTouch 5 8 32.0 42.0", "onTouch 6 7 13.0 23.0"), touches());
    }

    @Test
    public void lifecycleIsHandedOnToLadder() {
        GameActivity activity = launch();
        // Pausing through to resuming again produces the second engine onResume that is counted at
        // the end.
        game.pause().stop().restart().resume();
        activity.onNewIntent(new Intent("again"));
        activity.onActivityResult(5, 0, null);
        game.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        activity.onRequestPermissionsResult(9, new String[0], new int[0]);
        game.pause().stop().destroy();
        // Each lifecycle step, including the restart's second onStart and onResume, reaches the
        // SDK log tag in call order. The intent, activity result and permission result carry their
        // arguments.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onNewIntent Intent { act=again }", "onActivityResult 5 0", "onConfigurationChanged 1",
                "onRequestPermissionResult 9", "onPause", "onStop", "onDestroy"), logs("AresSDK"));
        assertEquals(2, engine().stream().filter("OnConsole onResume "::equals).count());
    }

    @Test
    public void backKeyIsTheEnginesToTake() {
        GameActivity activity = launch();
        // onKeyDown returns false for both back and menu, and neither call sends anything to the
        // engine, as the next check shows.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(engine().contains("b 27"));
        // Only a full down and up pair through dispatchKeyEvent sends b 27 to the engine and then
        // finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(engine().contains("b 27"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void engineRequestsOpenPagesAndShare() {
        GameActivity activity = launch();
        // Each request starts one activity, and getNextStartedActivity consumes it, so the checks
        // must follow the request order.
        JniProxy.onGameRequest(2);
        assertEquals(Uri.parse("http://studio.example/games/"), shadowOf(activity).getNextStartedActivity().getData());
        JniProxy.onGameRequest(1);
        assertEquals(Uri.parse("market://details?id=com.welsatec.ladder"),
                shadowOf(activity).getNextStartedActivity().getData());
        // Request 6 starts a chooser that wraps a share intent; its stream is share.jpg under the
        // proxy's storage path.
        JniProxy.onGameRequest(6);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new java.io.File(JniProxy.GetStoragePath() + "share.jpg")),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void inputDialogsHandTheTextToTheEngine() {
        launch();
        // Each pair is a request code and the string resource that its dialog must show as its
        // title.
        int[][] requests = {{4, R.string.rename}, {60, R.string.input_message}, {61, R.string.input_message},
                {62, R.string.input_message}};
        for (int[] request : requests) {
            JniProxy.onGameRequest(request[0]);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(game.get().getString(request[1]), shadowOf(dialog).getTitle());
            // Cancelling must close the dialog and send nothing; the check after the loop confirms
            // that no OnInputText arrived.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            settle();
            assertFalse(dialog.isShowing());
        }
        assertFalse(engine().toString().contains("OnInputText"));
        // Whitespace-only text sends nothing. Surrounding spaces are trimmed, and the engine gets
        // the name with its length: "  Bob " becomes Bob 3.
        assertEquals("", type(4, "   "));
        assertEquals("OnInputText Bob 3", type(4, "  Bob "));
    }

    /** Types text into the dialog that the request opens and confirms it: what reached the engine. */
    private String type(int request, String text) {
        // Marks the current log size, so only lines added by this request are returned, joined by
        // newlines; the result is empty when nothing arrived.
        int from = engine().size();
        JniProxy.onGameRequest(request);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_prompt)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Uses settle rather than await, because the blank case must show that nothing arrives.
        settle();
        return String.join("\n", engine().subList(from, engine().size()));
    }

    private static java.util.List<String> touches() {
        java.util.List<String> touches = new java.util.ArrayList<>(engine());
        // Keeps only touch lines, on a copy, so the engine log itself is left unchanged.
        touches.removeIf(line -> !line.startsWith("onTouch"));
        return touches;
    }

    /** A touch of pointers 7, 8, ... at the given x, y pairs. */
    private static MotionEvent touch(int action, float... xy) {
        // The integer division pairs up the values; an odd trailing value is ignored.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids start at 7, so in the expected lines an id never equals its pointer index; index
            // 0 reports id 7.
            properties[i].id = 7 + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The pointer count comes from the arrays, x and y precision are 1, and the other fields
        // are 0.
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
