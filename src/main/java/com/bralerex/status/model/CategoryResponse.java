/*
 * Wraps the category list in its msg field, which is read through a getter only.
 */
package com.bralerex.status.model;

import java.util.ArrayList;

public class CategoryResponse {
    private ArrayList<CategoryImg> msg;

    public ArrayList<CategoryImg> getMsg() {
        return msg;
    }
}
