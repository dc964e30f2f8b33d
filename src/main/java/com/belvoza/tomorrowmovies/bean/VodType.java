/*
 * Models a response envelope whose data list holds categories: ret and msg carry the outcome and
 * message, and data holds one DataBean per category. DataBean keeps a select flag beside its t_
 * fields, so the same list can also record which entries are marked.
 */
package com.belvoza.tomorrowmovies.bean;

import java.util.List;

public class VodType {

    /**
     * ret and msg are plain values; nothing here checks ret before data is read, so callers decide
     * what counts as success.
     */
    private int ret;
    private String msg;
    /**
     * data starts null and stays null until setData is called, so iterating getData() needs a null
     * check.
     */
    private List<DataBean> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int t_id;
        private String t_name;
        private String t_enname;
        private String t_pid;
        private String t_sort;
        private String t_hide;
        private String t_tpl;
        private String t_tpl_list;
        private String t_tpl_vod;
        private String t_tpl_play;
        private String t_tpl_down;
        private String t_key;
        private String t_des;
        private String t_title;
        private String t_union;

        /**
         * This is the only constructor and it takes just a name and an id. Every other t_ field
         * stays null and select stays false until set, so new DataBean(name, 0) carries only those
         * two values.
         */
        public DataBean(String name,int id) {
            this.t_name = name;
            this.t_id = id;
        }

        /**
         * select is held per instance and is not one of the t_ fields. Marking one entry leaves
         * the others unchanged, so keeping a single selection means clearing the rest with
         * setSelect(false).
         */
        private boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getT_id() {
            return t_id;
        }

        public void setT_id(int t_id) {
            this.t_id = t_id;
        }

        public String getT_name() {
            return t_name;
        }

        public void setT_name(String t_name) {
            this.t_name = t_name;
        }

        public String getT_enname() {
            return t_enname;
        }

        public void setT_enname(String t_enname) {
            this.t_enname = t_enname;
        }

        /**
         * t_pid is text while t_id is an int, so matching a parent to its id needs a conversion,
         * such as String.valueOf(getT_id()).equals(getT_pid()).
         */
        public String getT_pid() {
            return t_pid;
        }

        public void setT_pid(String t_pid) {
            this.t_pid = t_pid;
        }

        public String getT_sort() {
            return t_sort;
        }

        public void setT_sort(String t_sort) {
            this.t_sort = t_sort;
        }

        public String getT_hide() {
            return t_hide;
        }

        public void setT_hide(String t_hide) {
            this.t_hide = t_hide;
        }

        public String getT_tpl() {
            return t_tpl;
        }

        public void setT_tpl(String t_tpl) {
            this.t_tpl = t_tpl;
        }

        public String getT_tpl_list() {
            return t_tpl_list;
        }

        public void setT_tpl_list(String t_tpl_list) {
            this.t_tpl_list = t_tpl_list;
        }

        public String getT_tpl_vod() {
            return t_tpl_vod;
        }

        public void setT_tpl_vod(String t_tpl_vod) {
            this.t_tpl_vod = t_tpl_vod;
        }

        public String getT_tpl_play() {
            return t_tpl_play;
        }

        public void setT_tpl_play(String t_tpl_play) {
            this.t_tpl_play = t_tpl_play;
        }

        public String getT_tpl_down() {
            return t_tpl_down;
        }

        public void setT_tpl_down(String t_tpl_down) {
            this.t_tpl_down = t_tpl_down;
        }

        public String getT_key() {
            return t_key;
        }

        public void setT_key(String t_key) {
            this.t_key = t_key;
        }

        public String getT_des() {
            return t_des;
        }

        public void setT_des(String t_des) {
            this.t_des = t_des;
        }

        public String getT_title() {
            return t_title;
        }

        public void setT_title(String t_title) {
            this.t_title = t_title;
        }

        public String getT_union() {
            return t_union;
        }

        public void setT_union(String t_union) {
            this.t_union = t_union;
        }
    }
}
