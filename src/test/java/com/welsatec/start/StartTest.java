/*
 * Feeds a fixed script on standard input to Start.run and checks that each line reached the
 * engine: a rename request typing Bob, a touch, and a game-start request. Standard input is
 * replaced only for the run and restored in finally, so other tests keep the real stream.
 */
package com.welsatec.start;

import com.welsatec.ladder.GameTestBase;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;

public class StartTest extends GameTestBase {

    @Test
    public void startHandsEachLineOn() throws Exception {
        InputStream in = System.in;
        System.setIn(new ByteArrayInputStream("onGameRequest 4\ntype Bob\ntouch DOWN 10 20\nonGameRequest 10\n"
                .getBytes(StandardCharsets.UTF_8)));
        try {
            new Start().run();
        } finally {
            System.setIn(in);
        }
        // The touch is reported with pointer id 0, and the SDK log shows that the run ended with
        // onDestroy.
        assertTrue(engine().containsAll(java.util.Arrays.asList("OnConsole onResume ", "OnInputText Bob 3",
                "onTouch 0 0 10.0 20.0", "OnConsole Publish_channel official")));
        assertTrue(logs("AresSDK").contains("onDestroy"));
    }
}
