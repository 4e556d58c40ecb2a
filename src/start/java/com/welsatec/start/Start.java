/*
 * Runs the game activity under Robolectric as a console driver: main runs this class's one test
 * through JUnit and exits with 0 or 1. The test creates the activity, then reads commands until
 * end of input and dispatches each one. After every command, settle drains the main looper and
 * prints any new toast, open dialog and started activity, so the output narrates the game's
 * reactions. At end of input the activity goes through pause, stop and destroy.
 */
package com.welsatec.start;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welsatec.ladder.GameActivity;
import com.welsatec.ladder.R;
import com.welsatec.util.JniProxy;
import com.zeus.stub.server.SdkServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game on Robolectric, its Android host here, with the SDK server stand-in, then
 * hands on each line of standard input as the engine or the player would:
 * an engine call by name ("onGameRequest 10"), "touch DOWN 100 200", "back", or "type TEXT"
 * (into the open input dialog, then its confirm button).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Running through JUnitCore lets RobolectricTestRunner build its Android environment
        // around the test.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code tells a calling script whether the run failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        SdkServer.start();
        // With storage mounted, getExternalFilesDir returns a folder rather than null, which
        // JniProxy.GetStoragePath relies on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup drives the activity through create, start and resume, so the game is running
        // before any command.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Runs what startup posted, such as the SDK's first network answers, before input is read.
        settle(game.get());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            // A blank line splits into one empty word and is skipped.
            if (words[0].isEmpty()) {
                continue;
            }
            try {
                handOn(game.get(), words, line.trim());
            } catch (Exception e) {
                System.out.println("! " + line + ": " + e);
            }
            // Settles after every command, including one that failed.
            settle(game.get());
        }
        // Runs the shutdown lifecycle so the game's pause and destroy paths run as well.
        game.pause().stop().destroy();
        settle(game.get());
    }

    private static void handOn(GameActivity activity, String[] words, String line) throws Exception {
        switch (words[0]) {
            case "touch":
                long now = SystemClock.uptimeMillis();
                // Accepts a number or a MotionEvent constant name; for example, "down" becomes
                // ACTION_DOWN, which is 0.
                int action = words[1].matches("\\d+") ? Integer.parseInt(words[1])
                        : MotionEvent.class.getField("ACTION_" + words[1].toUpperCase()).getInt(null);
                // Down time and event time are both now, words[2] and words[3] are x and y, and
                // meta state is 0.
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                        Float.parseFloat(words[2]), Float.parseFloat(words[3]), 0));
                break;
            case "back":
                // Down and up are both sent, as a real key press delivers both to the activity.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                // Reports when the back press made the game finish itself.
                if (activity.isFinishing()) {
                    System.out.println("(the game is finishing)");
                }
                break;
            case "type":
                // Takes the latest dialog Robolectric recorded, which must be the AlertDialog
                // holding the input field.
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                if (dialog == null || !dialog.isShowing()) {
                    System.out.println("(no input dialog is open)");
                    break;
                }
                ((EditText) dialog.findViewById(R.id.editText_prompt)).setText(line.substring(4).trim());
                // The text after the word "type" is set in the field first, so the positive
                // button's handler reads it.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Dismissed explicitly, so a later type command does not find this dialog still
                // showing.
                dialog.dismiss();
                break;
            default:
                // Any other first word is treated as the name of a JniProxy method.
                engineCall(words);
        }
    }

    /** Calls JniProxy's engine-facing method of that name and argument count. */
    private static void engineCall(String[] words) throws Exception {
        // The first method whose name and parameter count both match is used, so for onEventRecord
        // the number of words picks the overload.
        for (Method method : JniProxy.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(words[0]) && types.length == words.length - 1) {
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Only int and String parameters are converted; for example, "onEventRecord
                    // lvl k v 30" calls the four-argument overload with duration 30.
                    values[i] = types[i] == int.class ? Integer.valueOf(words[i + 1]) : words[i + 1];
                }
                Object answer = method.invoke(null, values);
                // void methods return null and print nothing, while the boolean queries print
                // their answer.
                if (answer != null) {
                    System.out.println(words[0] + " -> " + answer);
                }
                return;
            }
        }
        System.out.println("(no engine call " + words[0] + " with " + (words.length - 1) + " arguments)");
    }

    /**
     * Lets the main looper run what the game and the SDK's network answers post, for a moment,
     * then shows the new toast, the open dialog and each activity the game started.
     */
    private static void settle(GameActivity activity) throws InterruptedException {
        CharSequence lastToast = ShadowToast.getTextOfLatestToast();
        // Fifteen rounds of idling with a 40 ms sleep give background network threads about 600 ms
        // to post answers for the next idle to run.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // Compared with the toast text seen before settling, so only a toast with new text is
        // printed.
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("(toast: " + toast + ")");
        }
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("(dialog open: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle() + ")");
        }
        // getNextStartedActivity consumes each intent, so every one is printed once.
        for (Intent opened; (opened = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // A chooser wraps the real intent in EXTRA_INTENT; in that case the inner action, type
            // and stream are printed instead of the outer intent's data.
            Intent inner = opened.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("(opens: " + opened.getAction() + " " + (inner == null ? opened.getData()
                    : inner.getAction() + " " + inner.getType() + " " + inner.getParcelableExtra(Intent.EXTRA_STREAM)) + ")");
        }
    }
}
