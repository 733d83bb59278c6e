package o;

import com.quavatro.ingkee.serviceinfo.model.ServiceInfoModel;
import com.quavatro.ingkee.serviceinfo.model.SwitchModel;

import java.util.HashMap;
import java.util.Map;

/**
 * One environment's loaded service info: its host and its switches by name.
 */
final class ServiceInfoStore {
    private final String host;
    private final Map<String, SwitchModel> switches = new HashMap<>();

    ServiceInfoStore(ServiceInfoModel model) {
        this.host = model.host;
        if (model.switches != null) {
            for (SwitchModel switchModel : model.switches) {
                switches.put(switchModel.name, switchModel);
            }
        }
    }

    /** Null when the service info has no switch of that name. */
    SwitchModel getSwitchModel(String name) {
        return switches.get(name);
    }

    String getHost() {
        return host;
    }

    void release() {
        switches.clear();
    }
}
