/*
 * Holds one category's name and image address, which are read through getters only.
 */
package com.bralerex.status.model;

public class CategoryImg {
    private String category;
    private String image_url;

    public String getCategory() {
        return category;
    }

    public String getImage_url() {
        return image_url;
    }
}
