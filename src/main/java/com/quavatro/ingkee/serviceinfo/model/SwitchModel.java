/*
 * Holds one named switch setting as a Gson-mapped, serializable value read from the JSON keys
 * "name", "default" and "switch". Equality, hashing and the text form all use these same three
 * fields.
 */
package com.quavatro.ingkee.serviceinfo.model;

import com.google.gson.annotations.SerializedName;
import com.quavatro.ingkee.base.utils.ProguardKeep;

import java.io.Serializable;

/**
 * 开关模型
 */

public class SwitchModel implements Serializable, ProguardKeep {

    public SwitchModel() {
    }

    public SwitchModel(String name) {
        this.name = name;
    }

    @SerializedName("name")
    public String name = "";

    /**
     * The JSON keys "default" and "switch" are Java keywords, so the fields that hold them take a
     * trailing underscore.
     */
    @SerializedName
            ("default")
    public int
            default_ = 0;

    @SerializedName
            ("switch")
    public int
            switch_ = 0;


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || SwitchModel.class != o.getClass())
            return false;

        SwitchModel model = (SwitchModel) o;

        if (default_ != model.default_)
            return false;
        if (switch_ != model.switch_)
            return false;

        // Compares names null-safely: two null names are equal, but a null name and a non-null
        // name are not.
        return !(name != null ?
                !name.equals(model.name) : model.name != null);

    }

    @Override
    public int hashCode() {
        // Folds in the same three fields that equals checks, so equal models hash alike. For
        // example, a null name with default_ 1 and switch_ 2 gives 31 * (31 * 0 + 1) + 2 = 33.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + default_;
        result = 31 * result + switch_;
        return result;
    }

    @Override
    public String toString() {
        return "SwitchModel{" +
                "name='" + name + '\'' +
                ", default_=" + default_ +
                ", switch_=" + switch_ +
                '}';
    }
}
