/*
 * Plain holder for a purchase's subject, integer price and unit.
 */
package com.solvilix.biz.common.model;

public class PurchaseItem {

    private int price;

    private String subject;

    /**
     * Stays empty unless the three-argument constructor or setUnit sets it, so the two-argument
     * constructor never leaves it null.
     */
    private String unit = "";

    public PurchaseItem(String subject, int price) {
        this.subject = subject;
        this.price = price;
    }

    public PurchaseItem(String subject, String unit, int price) {
        this.subject = subject;
        this.unit = unit;
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public String getSubject() {
        return subject;
    }

    public String getUnit() {
        return unit;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
