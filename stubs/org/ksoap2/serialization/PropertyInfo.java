/*
 * A small working replacement for org.ksoap2.serialization.PropertyInfo (ksoap2-android, not
 * served by Maven Central): the name, value and type of one property of a SoapObject. Only the
 * members the app uses are here.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    public String name;
    public Object value;
    public Object type;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
