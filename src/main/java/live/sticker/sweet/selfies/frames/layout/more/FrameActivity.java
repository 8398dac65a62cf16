/*
 * Shows the wdactivity_frame layout and nothing else; no views are looked up or wired.
 */
package live.sticker.sweet.selfies.frames.layout.more;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cover.maker.face.sweet.sefies.R;

public class FrameActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wdactivity_frame);
    }
}
