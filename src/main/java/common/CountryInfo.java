/*
 * Plain data holder for a country's names and short name, with a selection flag, printed field by
 * field by toString.
 */
package common;

/**
 * 国家信息实体类
 */
public class CountryInfo {

    public String name;
    public String codeName;
    public String pName;
    public String shortName;
    public boolean isSelected = false;

    @Override
    public String toString() {
        return "CountryInfo [name=" + this.name + ", codeName=" + this.codeName + ", pName=" + this.pName + ", shortName=" + this.shortName + ", isSelected=" + this.isSelected + "]";
    }
}
