/*
 * Empty subclass of CommonFragment that adds no members of its own.
 */
package app.base;

import app.common.CommonFragment;

public class AppBaseFragment extends CommonFragment {
}
