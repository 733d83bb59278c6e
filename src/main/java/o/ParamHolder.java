/*
 * Entry is a mutable name/value pair of strings, both null until set; ParamHolder only nests it.
 */
package o;

public class ParamHolder {

    public static class Entry {
        private String name;
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
