package com.mitano.knowledgemesh.ui.popup;

/**
 * The rows of a {@link ListPopup}.
 */
public final class PopupData {

    private PopupData() {}

    /** One row: the value it stands for and the name it shows. */
    public static final class Item {

        public final String id;
        public final String name;

        public Item(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
