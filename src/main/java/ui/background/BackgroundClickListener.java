/*
 * Click handler for a background screen button chosen by index: index 0 opens the image picker
 * with request code 232, and any other index acts as the back button.
 */
package ui.background;

import android.view.View;

import cover.maker.face.sweet.sefies.R;

import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;

import picker.ImagePicker;

public final class BackgroundClickListener implements View.OnClickListener {
    public final int index;
    public final BackgroundActivity activity;

    public BackgroundClickListener(BackgroundActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        // The index is fixed when the listener is built, so one instance always performs the same
        // action.
        switch (index) {
            case 0:
                activity.getString(R.string.file_provider_name);
                ImagePicker.pickImage(activity, 232);
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
