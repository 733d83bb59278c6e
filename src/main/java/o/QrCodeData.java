/*
 * Gson model whose url field maps the qr_code_url key.
 */
package o;

import com.google.gson.annotations.SerializedName;

public class QrCodeData {

    public static class QrCode {
        public String text = "";
        @SerializedName("qr_code_url")
        public String url;
    }
}
