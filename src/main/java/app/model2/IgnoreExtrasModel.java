/*
 * Empty Firebase model whose annotation makes database mapping ignore unmapped properties.
 */
package app.model2;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class IgnoreExtrasModel {

}
