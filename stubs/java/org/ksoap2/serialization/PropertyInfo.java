// Stand-in for ksoap2-android's PropertyInfo, which no reachable registry serves: a named property.
package org.ksoap2.serialization;

public class PropertyInfo {
    String name;
    Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
