/*
 * Offers a facade over a long-lived connection layer through a static singleton that is configured
 * with its inner Builder. install stores the Application context and builds a ConnOptions from the
 * session, connection factory, params provider, environment and current TimeoutConfig values, then
 * hands it to ConnectionManager. Address lists, string configs and timeouts live in static stores
 * that refresh replaces and cleanCache empties. Outgoing messages go through a lazily created
 * MessageSender, observers register with MessageDispatcher, and topic subscriptions are tracked in
 * a concurrent map keyed by topic id.
 */
package com.wellara.facade;

import android.app.Application;
import android.content.Context;

import com.wellara.conn.core.rsa.InKeRsaManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import common.AddressStore;
import common.AlternateProtocol;
import common.ApkSession;
import common.ConnLauncher;
import common.ConnListener;
import common.ConnLogger;
import o.ConnMessage;
import common.ConnOptions;
import common.Connection;
import common.ConnectionEnv;
import common.ConnectionFactory;
import common.ConnectionManager;
import common.DefaultConnection;
import common.DefaultProtocol;
import common.Environment;
import common.ListenerRegistry;
import o.MessageCallback;
import o.MessageDispatcher;
import common.MessageSender;
import common.ServerAddress;
import common.StringConfigStore;
import common.TaggedConnListener;
import common.TimeoutConfig;
import common.TopicSubscriber;
import common.ValueProvider;

import org.json.JSONObject;

/**
 * 长连接api门面
 */

public class InKeConnFacade {
    private static final String TAG = InKeConnFacade.class.getSimpleName();
    private static final InKeConnFacade INSTANCE = new InKeConnFacade();
    private MessageSender sender;
    private Application mContext;
    private ConnLauncher connLauncher;
    private Map<String, TopicSubscriber> mSubscribers;
    /**
     * Round-robin counter shared by every call of the address provider built in install.
     */
    private AtomicInteger sIndex = new AtomicInteger(0);

    private InKeConnFacade() {
        mSubscribers = new ConcurrentHashMap<>();
    }

    public static InKeConnFacade getInstance() {
        return INSTANCE;
    }

    /**
     * 建造者模式
     *
     * @return builder
     */
    public Builder Builder() {
        return new Builder(this);
    }

    /**
     * Sets up with an ApkSession for uid, the default environment and connection factory, and no
     * extra listeners; the given paramsProvider replaces the Builder default that throws on use.
     */
    public static void init(Application context, long uid, ValueProvider<JSONObject> paramsProvider) {
        // 是apk的用户session
        getInstance().Builder()
                .setSession(ApkSession.create(uid))
                .setParamsProvider(paramsProvider)
                .install(context);
    }

    /**
     * 完成建造者的安装
     *
     * @param options 配置信息
     */
    private void install(Application context, Builder options) {
        // Stored before the session check, so getContext returns this context even if install then
        // throws.
        this.mContext = context;
        final ApkSession apkSession = options.getSession();
        // 验证
        if (apkSession == null) {
            throw new IllegalStateException("apkSession is null~");
        }
        // Most TimeoutConfig values are scaled by 1000 here (10 becomes 10000) and read only once,
        // so a later refresh does not change the options already handed over; packetLossTime is
        // copied unscaled and maxReconnectTime is fixed at 120.
        final ConnOptions configInfo = new ConnOptions(apkSession);
        configInfo.connectionFactory = options.getConnFactory();
        configInfo.rsaManager = new InKeRsaManager(mContext);

        // 连接超时
        configInfo.connectTimeout = TimeoutConfig.connectTimeout.getValue() * 1000;
        // 包丢失时间
        configInfo.packetLossTime = TimeoutConfig.packetLossTime.getValue();
        // 包间隔时间
        configInfo.heartbeatInterval = TimeoutConfig.heartbeatInterval.getValue() * 1000;
        // 启动请求超时
        configInfo.startRequestTimeout = TimeoutConfig.startRequestTimeout.getValue() * 1000;
        // 重连超时时间
        configInfo.reconnectTimeout = TimeoutConfig.reconnectTimeout.getValue() * 1000;
        // 最大重连时长
        configInfo.maxReconnectTime = 120;
        // 轮询选取服务地址
        configInfo.addressProvider = () -> {
            // Read on every call, so addresses set later by refresh are used at the next pick; a
            // null or empty list yields null.
            final List<ServerAddress> packageBeens = AddressStore.getAddresses();
            if (packageBeens == null || packageBeens.size() < 1) {
                return null;
            }
            // incrementAndGet starts at 1, so with three addresses successive picks use indexes 1,
            // 2, 0, 1 and so on.
            return packageBeens.get(sIndex.incrementAndGet() % packageBeens.size());
        };
        configInfo.paramsProvider = options.getParamsProvider();
        configInfo.environment = options.getEnvironment();
        ConnectionManager.getInstance().init(this.mContext, configInfo);
    }

    /**
     * 刷新配置，refresh整个配置～
     *
     * @param config 配置
     */
    public void refresh(Config config) {
        // A null config leaves every store unchanged; otherwise addresses, string configs and all
        // seven timing values are replaced together.
        if (config == null) {
            return;
        }
        AddressStore.setAddresses(config.addresses);
        StringConfigStore.update(config.stringConfigs);
        TimeoutConfig.update(config.connectTimeout, config.packetLossTime, config.heartbeatInterval, config.startRequestTimeout, config.reconnectTimeout, config.maxReconnectTime, config.retryInterval);
    }

    /**
     * Empties the same three stores that refresh fills.
     */
    public void cleanCache() {
        AddressStore.clear();
        StringConfigStore.clear();
        TimeoutConfig.clear();
    }

    /**
     * 长连接启动器
     *
     * @return launcher
     */
    public ConnLauncher getLauncher() {
        // Created on first use and then reused, so syncHistoryMsg and other callers share one
        // launcher and its connection.
        if (connLauncher == null) {
            connLauncher = new ConnLauncher();
        }
        return connLauncher;
    }

    /**
     * 消息分发器
     *
     * @param msg msg
     */
    public void send(ConnMessage msg) {
        // The sender is created on the first message and reused for later ones.
        if (sender == null) {
            sender = new MessageSender();
        }
        sender.send(msg);
    }

    public void registerMsgObserver(String productId, String msgType, MessageCallback callback) {
        MessageDispatcher.getInstance().register(productId, msgType, callback);
    }

    public void unRegisterMsgObserver(MessageCallback callback) {
        MessageDispatcher.getInstance().unregister(callback);
    }

    public static Context getContext() {
        return getInstance().mContext;
    }

    /**
     * 订阅主题
     *
     * @param topicId 主题名称id
     * @return boolean
     */
    public synchronized boolean subscribe(String topicId) {
        // A topic already present returns false without starting a second subscriber; the method
        // is synchronized so two subscribe calls cannot both create one for the same id.
        final TopicSubscriber topicConsumer = mSubscribers.get(topicId);
        if (topicConsumer != null) {
            return false;
        }
        TopicSubscriber consumer = new TopicSubscriber(topicId);
        consumer.start();
        mSubscribers.put(topicId, consumer);
        return true;
    }

    /**
     * 取消订阅
     *
     * @param topicId 主题id
     * @return boolean
     */
    public boolean unSubscribe(String topicId) {
        // The remove on the concurrent map is atomic, so only one caller gets the subscriber back
        // and stops it; an unknown id returns false.
        final TopicSubscriber remove = mSubscribers.remove(topicId);
        if (remove == null) {
            return false;
        }
        remove.stop();
        return true;
    }

    public Map<String, TopicSubscriber> getSubscribers() {
        // Returns the live map itself, so callers see later subscribe and unSubscribe changes.
        return mSubscribers;
    }

    public void syncHistoryMsg(String content) {
        // Sends only over an existing, connected connection; otherwise the content is dropped
        // without notice, and the outcome of a send is only logged.
        final Connection sender = getLauncher().getConnection();
        if (sender == null || !sender.isConnected()) {
            return;
        }

        sender.send(content, new Connection.SendCallback() {
            @Override
            public void onFailure(int requestCode, Throwable cause) {
                ConnLogger.error(TAG, "syncHistoryMsg send failed", cause);
            }

            @Override
            public void onSuccess() {
                ConnLogger.info(TAG, "syncHistoryMsg send success");
            }
        });
    }

    /**
     * 配置
     */
    public static class Config {
        /**
         * refresh passes these fields as they are to AddressStore, StringConfigStore and
         * TimeoutConfig.update.
         */
        public int connectTimeout;
        public int packetLossTime;
        public int heartbeatInterval;
        public int startRequestTimeout;
        public int reconnectTimeout;
        public int maxReconnectTime;
        public int retryInterval;
        public List<ServerAddress> addresses;
        public String[] stringConfigs;
    }

    /**
     * 建造者模式
     */
    public class Builder {
        private ApkSession session;
        /**
         * 环境
         */
        private Environment environment = Environment.DEFAULT;
        private boolean initialized = false;
        /**
         * This default throws IllegalStateException whenever params are requested, so a real
         * provider has to be set with setParamsProvider.
         */
        private ValueProvider<JSONObject> paramsProvider = new ValueProvider<JSONObject>() {
            @Override
            public JSONObject get() {
                throw new IllegalStateException("配置原子参数~，需要自行实现");
            }
        };
        /**
         * Runs for each connection created and reads useAlternateProtocol and listeners at that
         * moment, so listeners added after install still reach later connections. Listeners are
         * attached in order: the TaggedConnListener, the registry listener, then user listeners in
         * the order added.
         */
        private ConnectionFactory connFactory = new ConnectionFactory() {
            @Override
            public Connection create(ConnectionEnv env) {
                // 增加环境
                Connection sender = new DefaultConnection(env);
                sender.setProtocol(useAlternateProtocol ? new AlternateProtocol() : new DefaultProtocol());
                sender.addListener(new TaggedConnListener("Connection"));
                sender.addListener(ListenerRegistry.getInstance().createListener(sender));
                if (listeners != null) {
                    for (ConnListener notifier : listeners) {
                        sender.addListener(notifier);
                    }
                }
                return sender;
            }
        };
        private boolean useAlternateProtocol = false;

        public Builder(InKeConnFacade facade) {
            this.facade = facade;
        }

        /**
         * The list is created on the first add; as a copy-on-write list it can take new listeners
         * while the factory iterates it.
         */
        public Builder addListener(ConnListener receiver) {
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
            }

            listeners.add(receiver);
            return this;
        }

        private List<ConnListener> listeners = null;

        private InKeConnFacade facade;

        public ApkSession getSession() {
            return session;
        }

        public Builder setSession(ApkSession session) {
            this.session = session;
            return this;
        }

        /**
         * 获取当前使用的环境
         *
         * @return 环境
         */
        public Environment getEnvironment() {
            return environment;
        }

        /**
         * 修改环境
         *
         * @param environment 环境
         * @return self
         */
        public Builder setEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        /**
         * 获取参数原子的提供者
         *
         * @return 参数原子
         */
        public ValueProvider<JSONObject> getParamsProvider() {
            return paramsProvider;
        }

        /**
         * 设置参数实例化
         *
         * @param paramsProvider 参数原子
         * @return self
         */
        public Builder setParamsProvider(ValueProvider<JSONObject> paramsProvider) {
            this.paramsProvider = paramsProvider;
            return this;
        }

        /**
         * 获取长连接工厂
         *
         * @return factory
         */
        public ConnectionFactory getConnFactory() {
            return connFactory;
        }

        /**
         * 安装～
         *
         * @param context 上下文环境
         */
        public void install(Application context) {
            // Delegates to the facade that created this Builder, which throws
            // IllegalStateException if no session was set.
            facade.install(context, this);
        }
    }
}
