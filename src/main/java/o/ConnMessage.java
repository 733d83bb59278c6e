/*
 * Describes one connection message as a command code, a JSON payload and delivery settings,
 * created through the nested Builder. All fields are fixed at construction except state, which is
 * volatile so a write from one thread is visible to other threads.
 */
package o;

import com.wellara.conn.core.uint.UInt16;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ConnMessage {

    public final JSONObject json;
    public final UInt16 cmd;
    public volatile MessageState state;

    public final String name;
    public final int version;
    public final boolean ack;
    public final int maxRetries;
    public final int priority;

    public static Builder newBuilder(UInt16 cmd,JSONObject json) {
        return new Builder(cmd,json);
    }

    ConnMessage(UInt16 cmd,JSONObject json,MessageState state,String name,int version,boolean ack,int maxRetries,int priority) {
        this.json = json;
        this.cmd = cmd;
        this.state = state;

        this.name = name;
        this.version = version;
        this.ack = ack;
        this.maxRetries = maxRetries;
        this.priority = priority;
    }


    public static class Builder {

        /**
         * Shared by every Builder; getAndIncrement keeps generated names distinct even when
         * Builders are created on different threads.
         */
        private static final AtomicInteger idCounter = new AtomicInteger(0);

        private final UInt16 cmd;
        private final JSONObject json;

        /**
         * Only state has a setter, so ack, maxRetries, priority and version always keep these
         * defaults.
         */
        private boolean ack = false;
        private int maxRetries = 3;
        private int priority = 1;
        private int version = 3;
        /**
         * The name is assigned when the Builder is created, so the first Builder yields
         * conn-msg-0, and calling build twice gives two messages with the same name.
         */
        private String name = generateName();
        private MessageState state = MessageState.DEFAULT;

        Builder(UInt16 cmd,JSONObject json) {
            this.cmd = cmd;
            this.json = json;
        }

        private String generateName(){
            return "conn-msg-" + idCounter.getAndIncrement();
        }

        public Builder state(MessageState state){
            this.state = state;
            return this;
        }

        public ConnMessage build(){
            return new ConnMessage(this.cmd,this.json,this.state,this.name,this.version,this.ack,this.maxRetries,this.priority);
        }

    }

}
