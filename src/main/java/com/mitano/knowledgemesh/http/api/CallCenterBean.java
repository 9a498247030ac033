/*
 * Holds one customer-service contact; all three fields are final, set once by the constructor and
 * only read after.
 */
package com.mitano.knowledgemesh.http.api;

/**
 * One customer-service contact: its name, phone number and service hours.
 */
public final class CallCenterBean {

    private final String name;
    private final String phone;
    private final String time;

    /**
     * Takes the values as given; none is checked for null.
     */
    public CallCenterBean(String name, String phone, String time) {
        this.name = name;
        this.phone = phone;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }
}
