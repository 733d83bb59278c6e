package core;

/** Posted with the answer to the page's "isAlipayInstalled" question: code 1 installed, 0 not. */
public class AlipayInstalledEvent {
    public final int code;

    public AlipayInstalledEvent(int code) {
        this.code = code;
    }
}
