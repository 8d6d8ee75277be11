/*
 * Read-only record for a map place holding its name, its type as text and a separate integer type
 * code; nothing here ties the two type values together.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

public class GoogleMapItems {
    private String name;
    private String type;
    private int int_type;

    public GoogleMapItems(String name, String type, int int_type) {
        this.name = name;
        this.type = type;
        this.int_type = int_type;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public int getIntType() {return this.int_type;}
}
