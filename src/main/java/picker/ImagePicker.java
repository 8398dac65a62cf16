package picker;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system picker for one image; the picked image comes back to the activity's
 * onActivityResult under requestCode.
 */
public class ImagePicker {

    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
