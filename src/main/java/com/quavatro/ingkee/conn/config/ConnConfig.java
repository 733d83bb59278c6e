/*
 * Holds the connection configuration read from JSON through the Gson field names: the ua host
 * list, per-slot sa hosts with backup urls, and several timeouts. getUaHost and getSaSlotHost both
 * go through transIpList2RemoteSocketAddrs, which parses each "host:port" string with
 * trans2RemoteSocketAddr, drops entries that fail, and shuffles the rest. getSaBackupSlotUrl
 * groups the backup url lists by slot without parsing them. A missing or empty source list gives
 * an immutable empty collection rather than null.
 */
package com.quavatro.ingkee.conn.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.common.plugin.model.BaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.wellara.conn.core.ServerAddress;

import o.CollectionUtils;

public class ConnConfig extends BaseModel implements ProguardKeep {
    /**
     * Raw "host:port" strings. They are parsed again, and shuffled again, on every getUaHost call.
     */
    @SerializedName("uaip")
    public List<String> uaip;

    /**
     * If two entries share a slot number, the later one replaces the earlier in the maps built
     * below, because both builders use HashMap.put keyed by slot.
     */
    @SerializedName("slot_saip")
    public List<SaHost> slot_saip;

    // 连接ua超时
    @SerializedName("uaconnect_timeout")
    public int uaconnect_timeout;

    // 连接sa超时
    @SerializedName("saconnect_timeout")
    public int saconnect_timeout;

    // 如果配置了backup url的slot，它的连接超时时间
    @SerializedName("sa_backup_connect_timeout")
    public int sa_backup_connect_timeout;
    // 如果配置了backup url的slot，它的读超时时间
    @SerializedName("sa_backup_readtimeout")
    public int sa_backup_readtimeout;

    // 心跳间隔
    @SerializedName("heartbeat_interval")
    public int heartbeat_interval;

    @SerializedName("handshake_timeout")
    public int handshake_timeout;

    // ua登录过程超时时间
    @SerializedName("ua_login_timeout")
    public int ua_login_timeout;

    // 订阅请求超时时间
    @SerializedName("subscribe_timeout")
    public int subscribe_timeout;


    /**
     * @return key: slot, value: 由 "host:port" 解析出的地址
     */
    Map<Integer, List<ServerAddress>> getSaSlotHost() {
        // Returns the immutable Collections.emptyMap, so callers must not add to the result.
        if (CollectionUtils.isEmpty(slot_saip)) {
            return Collections.emptyMap();
        }

        Map<Integer, List<ServerAddress>> result = new HashMap<>();
        for (SaHost h : slot_saip) {
            List<ServerAddress> ips = transIpList2RemoteSocketAddrs(h.ip);
            // A slot whose ip entries all fail to parse is left out entirely, so an absent key
            // means no usable address for that slot.
            if (!CollectionUtils.isEmpty(ips)) {
                result.put(h.slot, ips);
            }
        }
        return result;
    }
    /**
     * 按slot获取后备url
     */
    public Map<Integer,List<String>> getSaBackupSlotUrl(){
        if (CollectionUtils.isEmpty(slot_saip)) {
            return Collections.emptyMap();
        }

        Map<Integer, List<String>> result = new HashMap<>();
        for (SaHost h : slot_saip) {
            List<String> backupUrl = h.backup_uri;
            // Slots with a null or empty backup_uri are omitted. The list reference itself is
            // stored, so it is shared with this config object.
            if (!CollectionUtils.isEmpty(backupUrl)) {
                result.put(h.slot, backupUrl);
            }
        }
        return result;
    }
    public List<ServerAddress> getUaHost() {
        return transIpList2RemoteSocketAddrs(uaip);
    }

    /**
     * 将List<String>的ip list 转成方便使用的  list (ServerAddress)
     */
    private List<ServerAddress> transIpList2RemoteSocketAddrs(List<String> ipList) {
        // Null or empty input returns the immutable empty list. getUaHost therefore gives an empty
        // list when uaip was absent from the JSON.
        if (CollectionUtils.isEmpty(ipList)) {
            return Collections.emptyList();
        }
        // Sized to the input count, which is the most entries that can survive parsing.
        List<ServerAddress> result = new ArrayList<>(ipList.size());
        for (String ip : ipList) {
            ServerAddress remoteSocketAddr = trans2RemoteSocketAddr(ip);
            if (remoteSocketAddr != null) {
                result.add(remoteSocketAddr);
            }
        }
        // Randomizes the order. Two calls on the same config can return the same addresses in
        // different orders.
        Collections.shuffle(result);
        return result;
    }

    private static ServerAddress trans2RemoteSocketAddr(String ip) {
        final String[] split = ip.split(":");
        if (split.length != 2) {
            return null;
        }

        try {
            // A non-numeric port such as "host:abc" throws NumberFormatException, which the catch
            // below turns into null.
            final int port = Integer.parseInt(split[1]);
            final String host = split[0];
            // Covers input like ":80", which splits into two parts but has an empty host.
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            return new ServerAddress(host, port);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return "ConnConfig{" +
                "uaip=" + uaip +
                ", slot_saip=" + slot_saip +
                ", uaconnect_timeout=" + uaconnect_timeout +
                ", saconnect_timeout=" + saconnect_timeout +
                ", sa_backup_connect_timeout=" + sa_backup_connect_timeout +
                ", sa_backup_readtimeout=" + sa_backup_readtimeout +
                ", heartbeat_interval=" + heartbeat_interval +
                ", handshake_timeout=" + handshake_timeout +
                ", ua_login_timeout=" + ua_login_timeout +
                ", subscribe_timeout=" + subscribe_timeout +
                '}';
    }

    /**
     * 用于存储slot配置的ip信息(一个slot可以有多个ip)
     */
    public static class SaHost implements ProguardKeep {
        /**
         * slot_id
         */
        @SerializedName("slot")
        public int slot;
        /**
         * 例子：IP:port
         */
        @SerializedName("ip")
        public List<String> ip;
        /**
         * 后备url
         */
        @SerializedName("backup_uri")
        public List<String> backup_uri;

        @Override
        public String toString() {
            return "SaHost{" +
                    "slot=" + slot +
                    ", ip=" + ip +
                    ", backup_uri=" + backup_uri +
                    '}';
        }
    }

}
