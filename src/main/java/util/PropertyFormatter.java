package util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import melmevan.com.ezhairprovider.model.Property;

/** One line of a customer's pet: name, sex, kind, fur, body type, colour, weight, birthday, remark. */
public final class PropertyFormatter {

    private PropertyFormatter() {
    }

    /** The parts that are set, joined by " / "; empty when there is nothing to show. */
    public static String format(Property property) {
        if (property == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        add(parts, property.getName());
        if (property.getSex() != null) {
            parts.add(property.getSex() ? "公" : "母");
        }
        add(parts, property.getPropertyCategory() == null ? null : property.getPropertyCategory().getName());
        add(parts, property.getPropertyFur() == null ? null : property.getPropertyFur().getName());
        add(parts, property.getPropertyBodytype() == null ? null : property.getPropertyBodytype().getName());
        add(parts, property.getColor());
        add(parts, property.getWeight());
        add(parts, property.getBirthday());
        add(parts, property.getRemark());
        return TextUtils.join(" / ", parts);
    }

    private static void add(List<String> parts, String value) {
        if (!TextUtils.isEmpty(value)) {
            parts.add(value);
        }
    }
}
