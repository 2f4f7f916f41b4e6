// Stand-in for the kuloud library's text.SimpleTextWatcher: the same empty TextWatcher as listener.SimpleTextWatcher.
package com.kuloud.android.text;

public class SimpleTextWatcher extends com.kuloud.android.listener.SimpleTextWatcher {
}
