/*
 * A BaseModel subclass that adds no fields or behaviour of its own.
 */
package internal;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

public class SimpleModel extends BaseModel {

}
