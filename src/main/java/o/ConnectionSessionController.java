/*
 * Declares a session component that reports a name and version and registers or removes connection
 * listeners, each registered with an executor.
 */
package o;

import com.wellara.conn.core.ConnectionListener;

import java.util.concurrent.Executor;

public interface ConnectionSessionController extends SessionComponent {
     String getName();

     Integer getVersion();

     void addListener(Executor executor, ConnectionListener listener);


     void removeListener(ConnectionListener listener);
}
