package com.wellara.conn.core;

import android.app.Application;

import com.quavatro.ingkee.conn.config.ConnConfigManager;
import com.quavatro.ingkee.conn.config.UaHostRegistry;
import com.wellara.conn.core.rsa.InKeRsaManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.LoginManager;
import com.galleza.lovemoons.business.push.passthrough.PushModel;
import common.GsonProvider;
import o.BaseAppModule;
import o.PushEventBus;
import o.PushHandler;
import o.PushRepository;

/**
 * Module of o.ModuleManager that runs the long connection while a user is logged in: it starts
 * it on app create (if logged in) and on login, and shuts it down on logout. Where to connect
 * comes from the server's connection config (ConnConfigManager, asked at each start and every
 * 30 s once a user logged in), round-robin over its hosts. What the connection pushes (o.PushHandler, onto
 * o.PushEventBus) goes to o.PushRepository, which hands each push to the handler of its type.
 */
public class ConnModule extends BaseAppModule {
    private static volatile DefaultConnection connection;
    private volatile Application application;
    private static boolean configScheduled;

    static {
        PushEventBus.getInstance().addObserver((bus, json) ->
                PushRepository.getInstance().log(GsonProvider.gsonInstance().fromJson(json.toString(), PushModel.class)));
    }

    public static DefaultConnection getConnection() {
        return connection;
    }

    @Override
    public void onAppCreate(Application application) {
        this.application = application;
        if (LoginManager.getInstance().isLogin()) {
            start("app create");
        }
    }

    @Override
    public void onLogin() {
        start("login");
    }

    @Override
    public void onLogout() {
        synchronized (ConnModule.class) {
            if (connection != null) {
                connection.shutdown();
                connection = null;
            }
        }
    }

    private void start(String reason) {
        synchronized (ConnModule.class) {
            if (connection != null || application == null) {
                return;
            }
            LoginManager login = LoginManager.getInstance();
            if (!configScheduled) {
                configScheduled = true;
                ConnConfigManager.scheduleRefresh();
            }
            ConnConfigManager.requestConfig();
            ConnectionConfig config = new ConnectionConfig(login.getUid());
            config.addressProvider = UaHostRegistry::next;
            config.keyProvider = new InKeRsaManager(application);
            config.loginParams = () -> loginParams(login);
            ConnectionDefaults.install(config);
            connection = new DefaultConnection(config);
            connection.addListener(PushHandler.getInstance().setClient(connection));
            connection.connect(reason);
        }
    }

    private static JSONObject loginParams(LoginManager login) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", login.getUid());
            params.put("session", login.getSession());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }
}
