package o;

import java.util.concurrent.Executor;

public interface MediaSessionController extends SessionComponent {
     String getName();

     Integer getVersion();

     /**
      * Each listener is given together with an executor; removeListener takes the listener alone.
      */
     void addListener(Executor executor, SessionListener listener);


     void removeListener(SessionListener listener);
}
