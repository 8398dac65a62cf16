/*
 * Receives the template downloader's results for the edit activity. A finished result closes the
 * editor with result code 324. An applied template becomes the activity's state before initEditor
 * builds the editor from it.
 */
package app.editor.listener;

import android.content.Intent;

import app.download.TemplateDownloader;
import live.sticker.sweet.selfies.animator.utils.dragswipe.TemplateEdit;
import live.sticker.sweet.selfies.footer.stack.EditActivity;
import live.sticker.sweet.selfies.transport.popup.program.TextTemplate;

public class TemplateApplyListener implements TemplateDownloader.Callback {
    public final EditActivity activity;

    public TemplateApplyListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finishWithResult(String path) {
        activity.setResult(324, new Intent());
        activity.finish();
    }

    @Override
    public void applyTemplate(TemplateEdit templateEdit) {
        activity.templateEdit = templateEdit;
        for (int i = 0; i < templateEdit.getTextTemplateList().size(); i++) {
            TextTemplate temp = templateEdit.getTextTemplateList().get(i);
            // Each font string loses its first 10 characters; a string shorter than 10 throws
            // StringIndexOutOfBoundsException.
            temp.setFonts(temp.getFonts().substring(10));
        }
        activity.baseBitmap = templateEdit.getBackground();
        activity.backgroundPath = templateEdit.getPathOnline();
        // initEditor runs after baseBitmap and backgroundPath are set, so it sees the new
        // template.
        activity.initEditor();
    }
}
