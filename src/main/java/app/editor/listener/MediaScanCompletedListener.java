/*
 * Disconnects the scanner held by an EditActivity.MediaScanner once a media scan reports
 * completion, whatever path and uri it reports.
 */
package app.editor.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;

import live.sticker.sweet.selfies.footer.stack.EditActivity;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    private final EditActivity.MediaScanner connection;

    public MediaScanCompletedListener(EditActivity.MediaScanner connection) {
        this.connection = connection;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The connection is reached through the scanner field of the wrapper passed in at
        // construction.
        connection.scanner.disconnect();
    }
}
