/*
 * Limits how many times a keyed action may run by counting runs per key in one of three scopes:
 * the current process, the installed app version, or permanently. The outer class only bundles an
 * action, its limit, key and scope. Each LifeSpan constant keeps its own counts, in a map for the
 * process scope and in a separate SharedPreferences file for each of the other two. Checking does
 * not count, so callers call canExecute before running and incExecuteTimes afterwards.
 */
package com.quavatro.ingkee.mechanism.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import o.AppContextHolder;
import common.AppInfo;
import common.KeyEncoder;

/**
 * 生命周期：进程、应用版本(每次更新视为新的生命周期)， 永久
 */

public class ExecuteControl {

    public Runnable action;
    public int maxTimes;
    public String key;
    public LifeSpan span;

    /**
     * 根据生命周期定义
     */
    public enum LifeSpan {
        /*ProcessLifeCycle 每次进程启动都会从0开始计次*/
        ProcessLifeCycle {
            // Counts live only in memory and restart at zero with each process; every access locks
            // on this constant, and the nested getExecuteTimes calls re-enter the same lock.
            private final Map<String, Integer> executeFlags = new HashMap<>();

            @Override
            boolean canExecute(String key, int maxTimes) {
                synchronized (this) {
                    // For example, with maxTimes 1 the first check sees 0 < 1 and passes; after
                    // one increment it sees 1 < 1 and fails.
                    return getExecuteTimes(key) < maxTimes;
                }
            }

            @Override
            void incExecuteTimes(String key) {
                synchronized (this) {
                    this.executeFlags.put(key, getExecuteTimes(key) + 1);
                }
            }

            @Override
            int getExecuteTimes(String key) {
                synchronized (this) {
                    return this.executeFlags.containsKey(key) ? this.executeFlags.get(key) : 0;
                }
            }
        },
        /*SameAppVersion 计次按应用版本区分，版本更新后重新计次*/
        SameAppVersion {
            // All enum constants are created together when LifeSpan is first used, so
            // AppContextHolder must already hold a context by then, even if only ProcessLifeCycle
            // is used.
            private final SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("ExecuteControl.LifeSpan.AppVersion", Context.MODE_PRIVATE);

            @Override
            boolean canExecute(String key, int maxTimes) {
                return getExecuteTimes(key) < maxTimes;
            }

            @Override
            void incExecuteTimes(String key) {
                this.prefs.edit().putInt(transKey(key), getExecuteTimes(key) + 1).apply();
            }

            @Override
            int getExecuteTimes(String key) {
                return this.prefs.getInt(transKey(key), 0);
            }

            String transKey(String key) {
                // Appending the version code gives each app version its own entry, so after an
                // update reads find no entry and start again from 0; entries for older versions
                // stay in the file.
                return KeyEncoder.encode(key + "-" + AppInfo.getVersionCode());
            }
        },
        /*Forever 永久保存*/
        Forever {
            private final SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("ExecuteControl.LifeSpan.Forever", Context.MODE_PRIVATE);

            @Override
            boolean canExecute(String key, int maxTimes) {
                return getExecuteTimes(key) < maxTimes;
            }

            @Override
            void incExecuteTimes(String key) {
                this.prefs.edit().putInt(transKey(key), getExecuteTimes(key) + 1).apply();
            }

            @Override
            int getExecuteTimes(String key) {
                return this.prefs.getInt(transKey(key), 0);
            }

            String transKey(String key) {
                return KeyEncoder.encode(key);
            }
        };

        /*某个key是否允许运行*/
        abstract boolean canExecute(String key, int maxTimes);

        /*计次+1*/
        abstract void incExecuteTimes(String key);

        /*获取某个key的计数*/
        abstract int getExecuteTimes(String key);
    }

    @Override
    public String toString() {
        return "ExecuteControl{" +
                "action=" + action +
                ", maxTimes=" + maxTimes +
                ", key='" + key + '\'' +
                ", span=" + span +
                '}';
    }
}
