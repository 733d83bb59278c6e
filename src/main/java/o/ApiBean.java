/*
 * Plain data holder whose public fields are read and written directly; the five-argument
 * constructor fills only the first five strings, leaving text, newUserPackage, packages and
 * entries null until assigned.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public class ApiBean {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String text;
    public String newUserPackage;
    public ArrayList<String> packages;
    public List<BeanEntries.Entry> entries;

    public ApiBean() {
    }

    public ApiBean(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
