/*
 * A label with its menus and only getters, so its values come from the deserialised user context.
 */
package com.renrira.ssms.app;

import com.renrira.ssms.app.model.Menu;

import java.util.List;

public class MenuGroup {
    private String label;
    private List<Menu> menus;

    public String getLabel() {
        return label;
    }

    public List<Menu> getMenus() {
        return menus;
    }
}
