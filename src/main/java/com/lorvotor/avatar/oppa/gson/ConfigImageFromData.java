package com.lorvotor.avatar.oppa.gson;

import com.google.gson.Gson;

import java.util.List;

/**
 * The items file of one tab (its {@code nexturl} / {@code nextBurl} asset): the pictures or
 * colours the tab offers, each with the parts that go with it.
 */
public class ConfigImageFromData {

    private List<ItemsBean> items;

    /**
     * Gson fills the private fields by their names, so each field name must match its JSON key. An
     * absent key leaves its field null, or 0 for an int. Malformed JSON throws
     * JsonSyntaxException.
     */
    public static ConfigImageFromData objectFromData(String json) {
        return new Gson().fromJson(json, ConfigImageFromData.class);
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /** One item of the tab. */
    public static class ItemsBean {

        private String log;
        private String icon;
        private int tips;
        private String islock;
        /**
         * Stays null when the item lists no colours, so readers must check before use.
         */
        private List<Integer> color;
        private List<ItemBean> item;

        public String getLog() {
            return log;
        }

        public String getIcon() {
            return icon;
        }

        public int getTips() {
            return tips;
        }

        /** "true" when the item must be unlocked first (a JSON boolean reads as its text). */
        public String getIslock() {
            return islock;
        }

        public List<Integer> getColor() {
            return color;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /** A part placed together with its item. */
        public static class ItemBean {

            private String icon;
            private int tips;
            private List<Integer> color;
            /**
             * A missing "edit" key reads as false.
             */
            private boolean edit;

            public String getIcon() {
                return icon;
            }

            public int getTips() {
                return tips;
            }

            public List<Integer> getColor() {
                return color;
            }

            public boolean isEdit() {
                return edit;
            }
        }
    }
}
