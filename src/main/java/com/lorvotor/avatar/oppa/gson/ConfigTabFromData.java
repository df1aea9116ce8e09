/*
 * Parses an editor's tab config with Gson into a tree of plain beans. The top-level items object
 * holds the sence lists, the default face parts (DefBean, each with its own nested parts) and the
 * tabs (ItemBeanX). Gson fills the private fields by reflection, matching each field name to a
 * JSON key, so renaming a field silently stops that key from being read. Any key absent from the
 * file leaves its field null, or 0 for an int.
 */
package com.lorvotor.avatar.oppa.gson;

import com.google.gson.Gson;

import java.util.List;

/**
 * An editor's tab config ({@code xml/config1.json}, {@code xml/config2.json}): the sence lists
 * the face view needs, the default face and the tabs.
 */
public class ConfigTabFromData {

    private ItemsBean items;

    /**
     * Builds a fresh Gson on each call; malformed JSON throws JsonSyntaxException, and null or
     * empty input returns null rather than an empty config.
     */
    public static ConfigTabFromData objectFromData(String json) {
        return new Gson().fromJson(json, ConfigTabFromData.class);
    }

    public ItemsBean getItems() {
        return items;
    }

    /** The content of the config. */
    public static class ItemsBean {

        /**
         * Each sence list is a JSON array of ints boxed to Integer; a missing array stays null,
         * not empty, so a reader must check before iterating.
         */
        private List<Integer> sencePosYanBai;
        private List<Integer> sencePosYanZhu;
        private List<Integer> sencePosAndColoursImage;
        private List<Integer> listFairbChange;
        private List<Integer> listFairbChangeHsb;
        private List<Integer> listTabSenceMoreThanOne;
        private List<Integer> listTabSenceSenceMoreThanOne;
        private List<Integer> listTabSenceOnLast;
        /**
         * Read from a JSON array of string arrays, one inner list per entry.
         */
        private List<List<String>> listTitleStyle;
        private List<DefBean> def;
        private List<ItemBeanX> item;

        public List<Integer> getSencePosYanBai() {
            return sencePosYanBai;
        }

        public List<Integer> getSencePosYanZhu() {
            return sencePosYanZhu;
        }

        public List<Integer> getSencePosAndColoursImage() {
            return sencePosAndColoursImage;
        }

        public List<Integer> getListFairbChange() {
            return listFairbChange;
        }

        public List<Integer> getListFairbChangeHsb() {
            return listFairbChangeHsb;
        }

        public List<Integer> getListTabSenceMoreThanOne() {
            return listTabSenceMoreThanOne;
        }

        public List<Integer> getListTabSenceSenceMoreThanOne() {
            return listTabSenceSenceMoreThanOne;
        }

        public List<Integer> getListTabSenceOnLast() {
            return listTabSenceOnLast;
        }

        public List<List<String>> getListTitleStyle() {
            return listTitleStyle;
        }

        public List<DefBean> getDef() {
            return def;
        }

        public List<ItemBeanX> getItem() {
            return item;
        }

        /** One part of the default face, placed on tab {@code tab} (the tab's position). */
        public static class DefBean {

            /**
             * Held as text: Gson also reads a JSON number here as its digits, so a reader must
             * parse it to get the tab position.
             */
            private String tab;
            private String icon;
            /**
             * The b fields give the second ("b") style's image and colours beside the first
             * style's icon and color.
             */
            private String iconb;
            private List<Integer> color;
            private List<Integer> colorb;
            /**
             * An absent tips key reads as 0.
             */
            private int tips;
            private List<ItemBean> item;

            public String getTab() {
                return tab;
            }

            public String getIcon() {
                return icon;
            }

            public String getIconb() {
                return iconb;
            }

            public List<Integer> getColor() {
                return color;
            }

            public List<Integer> getColorb() {
                return colorb;
            }

            public int getTips() {
                return tips;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            /** A part placed together with its default part. */
            public static class ItemBean {

                private String icon;
                private String iconb;
                private List<Integer> color;
                private List<Integer> colorb;
                private int tips;

                public String getIcon() {
                    return icon;
                }

                public String getIconb() {
                    return iconb;
                }

                public List<Integer> getColor() {
                    return color;
                }

                public List<Integer> getColorb() {
                    return colorb;
                }

                public int getTips() {
                    return tips;
                }
            }
        }

        /** One tab of the editor. */
        public static class ItemBeanX {

            private String title;
            private String icon;
            private String log;
            /**
             * nexturl names the tab's items file in the first style, and nextBurl names the one
             * for the second ("b") style.
             */
            private String nexturl;
            private String nextBurl;
            /**
             * edit, delete and tips are all text as read from JSON; converting them to a boolean
             * or number is left to whoever reads this bean.
             */
            private String edit;
            private String delete;
            private String tips;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getLog() {
                return log;
            }

            public String getNexturl() {
                return nexturl;
            }

            public String getNextBurl() {
                return nextBurl;
            }

            public String getEdit() {
                return edit;
            }

            public String getDelete() {
                return delete;
            }

            public String getTips() {
                return tips;
            }
        }
    }
}
