/*
 * Mutable location value holding place names, codes and coordinates as strings, plus a cache time
 * in milliseconds.
 */
package o;

public class IKLocation {
    public String city = "";
    public String province = "";
    /**
     * Coordinates default to the string "200" rather than being empty like the name and code
     * fields.
     */
    public String latitude = "200";
    public String longitude = "200";
    public String cityCode = "";
    public String adCode = "";
    public String country = "";
    public String originCountry = "";
    public String district = "";
    /**
     * 30000 ms is 30 seconds; toString leaves this field out.
     */
    public long cacheTimeMillis = 30000L;

    @Override
    public String toString() {
        return "IKLocation{" +
                "city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", adCode='" + adCode + '\'' +
                ", country='" + country + '\'' +
                ", originCountry='" + originCountry + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
