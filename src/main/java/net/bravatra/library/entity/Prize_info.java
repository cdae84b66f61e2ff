/*
 * Holds one prize record as three strings: time, name and price. price is text, so no numeric
 * checks apply here.
 */
package net.bravatra.library.entity;

public class Prize_info extends ReflectEntity {
    private String time;
    private String name;
    private String price;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
