/*
 * Posted 300 ms after a link is parsed. It opens the soft keyboard for the title field of the
 * parse callback's activity.
 */
package com.dalvero.caffeed.activity;

class ShowKeyboardRunnable implements Runnable {
    final PublishLinkParseCallback parent;

    ShowKeyboardRunnable(PublishLinkParseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.inputMethodManager.showSoftInput(parent.activity.mEtTitle, 0);
    }
}
