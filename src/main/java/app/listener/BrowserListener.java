/*
 * Adapts a URL and an Android Context into an ActionDispatcher action listener, and onAction
 * passes both, with the triggering event, to BrowserView.BrowserOpener.open.
 */
package app.listener;

import android.content.Context;

import base.ActionEvent;
import app.diary.dialog.ActionDispatcher;
import app.diary.dialog.DialogHelper;

import com.bw.diary.widget.BrowserView;

public final class BrowserListener implements ActionDispatcher.ActionListener {
    public final String url;
    public final Context context;

    public BrowserListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onAttach(ActionEvent event) {
        // Attaching is delegated to DialogHelper, with this listener and the attaching event.
        DialogHelper.attachListener(this,event);
    }

    @Override
    public final void onAction(ActionEvent event) {
        BrowserView.BrowserOpener.open(this.url, this.context, event);
    }
}
