package com.renrira.ssms.app.model;

/**
 * A menu the server grants the user; its id is the key of the role's menu map, which gives the
 * screen it opens.
 */
public class Menu {
    private String id;
    private String label;
    private boolean highlight;
    /**
     * Set through setAppMenu, unlike the other fields, which only have getters.
     */
    private AppMenu appMenu;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public AppMenu getAppMenu() {
        return appMenu;
    }

    public void setAppMenu(AppMenu appMenu) {
        this.appMenu = appMenu;
    }
}
