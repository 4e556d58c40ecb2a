package com.welsatec.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the engine stand-in (stubs/native/zdladder.c): each call the stand-in receives, as one
 * line ("OnConsole GetDay 2026-12-12"), printed and kept for the tests to read.
 */
public class EngineCalls {
    private static final List<String> calls = new ArrayList<>();

    public static synchronized void receive(String line) {
        System.out.println("engine: " + line);
        calls.add(line);
    }

    public static synchronized List<String> all() {
        return new ArrayList<>(calls);
    }

    public static synchronized void clear() {
        calls.clear();
    }
}
