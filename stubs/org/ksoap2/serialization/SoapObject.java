/*
 * A small working replacement for org.ksoap2.serialization.SoapObject (ksoap2-android, not served
 * by Maven Central): a named element with an ordered list of properties. A request is built with
 * addProperty; an answer is read with getProperty. A property's value is a String, or a nested
 * SoapObject named "anyType" for an element that holds elements, and toString prints
 * "name{prop=value; }" as ksoap2 does. Only the members the app uses are here.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {

    protected final String namespace;
    protected final String name;
    protected final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName(name);
        // The type stays unset here; the library sets it from the value's class.
        propertyInfo.setValue(value);
        return addProperty(propertyInfo);
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    public String getPropertyAsString(int index) {
        return properties.get(index).getValue().toString();
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(name + "{");
        for (PropertyInfo propertyInfo : properties) {
            buf.append(propertyInfo.getName()).append("=").append(propertyInfo.getValue()).append("; ");
        }
        buf.append("}");
        return buf.toString();
    }
}
