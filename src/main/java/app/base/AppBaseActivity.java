/*
 * Empty subclass of CoreActivity that adds no members of its own.
 */
package app.base;

import app.core.CoreActivity;

public class AppBaseActivity extends CoreActivity {
}
