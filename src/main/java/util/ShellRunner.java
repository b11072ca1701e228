package util;

import androidx.emoji2.text.w_2;

/** Holds the app's one privileged shell. */
public final class ShellRunner {

    public static final w_2 instance = new w_2();
}
