package common;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

/** An answer whose content stands under "data" (RequestClient.fetchAt). */
public class WrappedModel<E> extends BaseModel {
    public E data;
}
