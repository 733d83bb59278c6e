package common;

/**
 * One country of the country picker: its display name and the pinyin that orders the list and
 * gives its section letter.
 */
public class CountryBean {
    public String name;
    public String pinyin;
}
