/*
 * Callback contract: report an event with data, and look up a player id by room id.
 */
package common;

/**
 * 统计上报接口
 */
public interface PlayerBiReporter {
    public void onBIReport(String event, String data);
    public String getPlayerId(String roomId);

}
