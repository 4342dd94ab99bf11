/*
 * Base for tests that need the game's screen: each test gets a freshly set-up MainActivity in
 * main, and the game's messages are read back from Robolectric's captured log under tag Unity.
 * lastEmitted strips the CSharpBridge.Emit(...) wrapper and gives null when nothing was sent.
 */
package com.pridano.gyws.android;



import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Runs each test from a started MainActivity, as the game does, and reads what reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityTest {
    protected MainActivity main;

    @Before
    public void startMainActivity() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The log lines written under tag. */
    protected static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The messages sent to the game, as UnityPlayer's log lines. */
    protected static List<String> emitted() {
        return logged("Unity");
    }

    protected static String lastEmitted() {
        List<String> messages = emitted();
        // A line that isn't shaped as Emit(...) is returned unchanged.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).replaceAll("^CSharpBridge\\.Emit\\((.*)\\)$", "$1");
    }
}
