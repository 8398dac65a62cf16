package app.editor.listener;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens (editor, lists, share): a plain AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
