/*
 * Holds read-only values: display strings, a tag list, numeric type, level, mode and index, and
 * three flags. No setter or constructor assigns a field, so an instance made with new keeps the
 * defaults: empty title, type 3, level 4, mode 5, index 0, null strings and false flags.
 */
package app;

public class AnimInfo {
    private String name;
    private String title = "";
    private String redEnvelope;
    private String freeMsgCount;
    private String freeVideoCount;
    private String[] tags = new String[]{};
    private int type = 3;
    private int level = 4;
    private int mode = 5;
    private int index = 0;
    private boolean obtained;
    private boolean qualified;
    private boolean packageBean;

    public String getTitle() {
        return this.title;
    }

    public boolean isPackageBean() {
        return this.packageBean;
    }

    public String getRedEnvelope() {
        return this.redEnvelope;
    }

    public String getFreeVideoCount() {
        return this.freeVideoCount;
    }

    public int getMode() {
        return this.mode;
    }

    public String getFreeMsgCount() {
        return this.freeMsgCount;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean isQualified() {
        return this.qualified;
    }

    public String[] getTags() {
        // Returns a copy, so callers cannot change this object's tags. The array starts empty, so
        // an unchanged instance yields an empty array, not null.
        return this.tags.clone();
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public boolean isObtained() {
        return this.obtained;
    }

    public int getIndex() {
        return this.index;
    }
}
